package com.alibaba.android.teleconf.sdk.idl.model;

public class VideoConferenceInfoModel {
    public String conferenceId;
    public Integer action;
    public String title;
    public Long callerId;
    public String callerNick;
    public String avatarMediaId;
    public Long startTime;
}
