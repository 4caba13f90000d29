package com.alibaba.android.mozisdk.conf.config;

/** Publishing settings of a conference: the camera's video and the screencast's video. */
public class PublishConfig {
    public VideoConfig camera;
    public VideoConfig screencast;
}
