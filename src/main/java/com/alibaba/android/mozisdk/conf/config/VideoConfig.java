package com.alibaba.android.mozisdk.conf.config;

/** Publishing settings of one video source: its resolution and its bitrate cap (0: none). */
public class VideoConfig {
    public VideoResolution resolution;
    public int maxBitrate;

    public VideoResolution getResolution() {
        return resolution;
    }
}
