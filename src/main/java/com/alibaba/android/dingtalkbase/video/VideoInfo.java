package com.alibaba.android.dingtalkbase.video;

/** A video file's frame size, its size in bytes and its length (seconds, and milliseconds). */
public class VideoInfo {
    public int width;
    public int height;
    public long size;
    public long duration;
    public long millisecondsDuration;
}
