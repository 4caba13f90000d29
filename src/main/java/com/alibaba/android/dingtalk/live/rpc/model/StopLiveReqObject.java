package com.alibaba.android.dingtalk.live.rpc.model;

/** A request to stop a live: its conversation, its uuid and the nickname the stop is shown under. */
public final class StopLiveReqObject {

    public String cid;
    public String liveUuid;
    public String nickname;
}
