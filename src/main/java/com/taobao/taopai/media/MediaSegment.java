package com.taobao.taopai.media;

/**
 * A piece of a media file on a timeline: the file, where it starts on the timeline, and the part of the file
 * that plays (all times in microseconds).
 */
public class MediaSegment {
    public String path;
    public long startTime;
    public long inPoint;
    public long outPoint;
}
