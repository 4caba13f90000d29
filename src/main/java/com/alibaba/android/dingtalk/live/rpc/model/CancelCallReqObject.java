package com.alibaba.android.dingtalk.live.rpc.model;

/** A link-mic command about one fan (fansId) for the artc server: its channel, request id and payload, for the live's conversation and uuid. */
public final class CancelCallReqObject {
    public String channelId;
    public String requestId;
    public byte[] data;
    public String cid;
    public String uuid;
    public int fansId;
}
