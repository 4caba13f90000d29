package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/** A request to the server to create a video conference. */
public class VideoConferenceCreateModel {
    public Long hostess;
    public Long callerId;
    public String callerNick;
    public List<Long> calleeIds;
    public Integer confType;
    public Integer calltype;
    public String conversationId;
    public String bizType;
    public String extInfo;
    public String extInfoJsonString;
    /** A reserved conference's start in seconds; 0 starts it now. */
    public Long startime;
    /** A reserved conference's length in seconds. */
    public Long duration;
    public String title;
    public Boolean enableDing;
}
