package com.alibaba.android.teleconf.sdk.idl.model;

public class VideoConferenceInfoModel {
    public String conferenceId;
    public Integer action;
}
