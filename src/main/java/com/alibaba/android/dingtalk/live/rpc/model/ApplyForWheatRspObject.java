package com.alibaba.android.dingtalk.live.rpc.model;

/** The answer to a request to link mic with the anchor: the artc server's result that the back end carries. */
public final class ApplyForWheatRspObject {
    public ArtcResultObject artcResultObject;
}
