package com.alibaba.android.teleconf.operation;

/** The floating windows of the call screens. */
public abstract class BaseFloatingManager {
    public enum FloatingType {
        FLOATING_CONF,
        FLOATING_VIDEO
    }
}
