package com.alibaba.android.mozisdk.conf;

/** Orientation of a member's video or a stream. */
public enum Orientation {
    Unknown,
    Horizontal,
    Vertical
}
