package com.alibaba.android.dingtalkim.video;

/** A picked video's facts: its length (ms), size on screen, cover picture and file size (bytes). */
public class VideoExtendObject {
    public long duration;
    public int height;
    public String picUrl;
    public long size;
    public int width;
}
