package com.alibaba.android.dingtalk.live.rpc.model;

/** Starts a live in a conversation: its title, picture and link-mic settings, who is reminded and whether a replay is kept (recordSeenLevel 1). */
public class StartLiveReqObject {
    public String cid;
    public String title;
    public String nickname;
    public int codeLevel;
    public int isLandscape;
    public boolean enableLinkMic;
    public int dingRemindType;
    public int recordSeenLevel;
}
