package com.alibaba.android.dingtalkim.video;

public class VideoExtendObject {
    public Object duration;
    public Object height;
    public Object picUrl;
    public Object size;
    public int width;
}
