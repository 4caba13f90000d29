package com.alibaba.android.mozisdk.conf;

/** State of a conference renderer. */
public enum RenderState {
    Prepared,
    Rendering,
    Released
}
