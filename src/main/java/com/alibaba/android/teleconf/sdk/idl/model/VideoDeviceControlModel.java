package com.alibaba.android.teleconf.sdk.idl.model;

/** A command to the meeting-room device of a video conference, aimed at one member or screen. */
public class VideoDeviceControlModel {
    public String conferenceId;
    public Long targetUid;
    public String command;
    public String value;
}
