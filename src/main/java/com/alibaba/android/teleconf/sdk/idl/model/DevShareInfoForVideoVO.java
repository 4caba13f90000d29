package com.alibaba.android.teleconf.sdk.idl.model;

/** How to project to the device of a video conference: its cast code. */
public class DevShareInfoForVideoVO {
    public String code;
}
