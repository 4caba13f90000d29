package com.alibaba.android.dingtalk.player;

import java.io.Serializable;

/** Where a video was left: its play position in milliseconds. */
public class VideoPlayerStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public int progress;
}
