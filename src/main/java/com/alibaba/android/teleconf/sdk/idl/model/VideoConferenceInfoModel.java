package com.alibaba.android.teleconf.sdk.idl.model;

public class VideoConferenceInfoModel {
    public boolean action;
    public String conferenceId;
}
