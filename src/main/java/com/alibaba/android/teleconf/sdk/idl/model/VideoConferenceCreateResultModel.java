package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/** The server's answer to a create request: the new conference and the room's credentials. */
public class VideoConferenceCreateResultModel {
    public String conferenceId;
    public String appId;
    public String conferenceNonce;
    public Long conferenceTimestamp;
    public List<String> gslbs;
    public String token;
    public String sessionId;
}
