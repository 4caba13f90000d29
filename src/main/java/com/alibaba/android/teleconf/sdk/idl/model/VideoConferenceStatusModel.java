package com.alibaba.android.teleconf.sdk.idl.model;

public class VideoConferenceStatusModel {
    public String conferenceId;
    public int status;
    public Object uid;
}
