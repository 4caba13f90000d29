package com.alibaba.android.dingtalk.live.rpc.model;

/** The answer to a request to link mic with the anchor: the artc server's result that the back end carries. */
public final class ApplyForWheatRspObject {
    public ArtcResultObject artcResultObject;

    /** The back end's answer carries only the request's id: there is no artc result. */
    public static ApplyForWheatRspObject fromIdl(unnamed.LongIdMessage idl) {
        return idl == null ? null : new ApplyForWheatRspObject();
    }
}
