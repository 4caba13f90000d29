package com.alibaba.android.dingtalk.live.rpc.model;

/** The answer to the anchor's link-mic call (anchorId) for the artc server: its channel, request id and payload, for the live's conversation and uuid. */
public final class CallAnswerReqObject {
    public String channelId;
    public String requestId;
    public byte[] data;
    public String cid;
    public String uuid;
    public int anchorId;
}
