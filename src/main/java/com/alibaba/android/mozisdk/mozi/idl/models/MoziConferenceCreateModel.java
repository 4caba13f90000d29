package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

/** The request to create a conference: its type, title, business type, callees and the conversation it starts from. */
public class MoziConferenceCreateModel {
    public String confType;
    public String title;
    public String bizType;
    public String callerNick;
    public String conversationId;
    public Long startTime;
    public List<MoziConfUserModel> calleeList;
}
