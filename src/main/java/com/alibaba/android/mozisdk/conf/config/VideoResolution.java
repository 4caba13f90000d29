package com.alibaba.android.mozisdk.conf.config;

/** Size and frame rate of a captured video. */
public final class VideoResolution {
    public int width;
    public int height;
    public int fps;

    public VideoResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
