/*
 * One video conference as the server lists it: the caller, the start, the business type, extra
 * info, and the room values needed to join (app id, nonce, timestamp, gslbs, token, session).
 */
package com.alibaba.android.teleconf.sdk.idl.model;

public class VideoConferenceInfoModel {
    public String conferenceId;
    public Integer action;
    public String title;
    public Long callerId;
    public String callerNick;
    public String avatarMediaId;
    public Long startTime;
    public String appId;
    public String conferenceNonce;
    public Long conferenceTimestamp;
    public java.util.List<String> gslbs;
    public String token;
    public String sessionId;
    public Integer bizType;
    public String bizExtInfo;
    public String extInfoJsonString;
    public Long confDuration;
    /** 1 when the conference asks joiners to start with the microphone off. */
    public Integer confMicStatus;
}
