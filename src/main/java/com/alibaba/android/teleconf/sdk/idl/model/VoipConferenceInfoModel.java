package com.alibaba.android.teleconf.sdk.idl.model;

/** A VoIP conference as the server describes it: its id, title, caller and the member to pull in. */
public class VoipConferenceInfoModel {
    public String conferenceId;
    public String title;
    public Long callerId;
    public Long calleeId;
    public Long startTime;
    public String callerNick;
    public String avatarMediaId;
    public java.util.List<Long> calleeIds;
}
