package com.alibaba.android.teleconf.sdk.idl.model;

/** One property of a meeting-room device, as text. */
public class DeviceProperty {
    public String property;
}
