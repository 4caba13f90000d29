package com.alibaba.android.mozisdk.conf;

/** Audio output route of a conference. */
public enum AudioType {
    Speaker,
    Receiver,
    WiredHeadset,
    Bluetooth
}
