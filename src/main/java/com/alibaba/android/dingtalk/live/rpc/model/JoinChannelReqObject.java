package com.alibaba.android.dingtalk.live.rpc.model;

/** A link-mic command for the artc server, carried by the live back end: its channel, request id and payload, for the live's conversation and uuid. */
public final class JoinChannelReqObject {
    public String channelId;
    public String requestId;
    public byte[] data;
    public String cid;
    public String uuid;
}
