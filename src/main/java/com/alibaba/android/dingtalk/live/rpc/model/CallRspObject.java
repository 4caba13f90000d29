package com.alibaba.android.dingtalk.live.rpc.model;

/** The answer to a link-mic call: the artc server's result that the back end carries. */
public final class CallRspObject {
    public ArtcResultObject artcResultObject;

    /** The back end's answer carries no fields: the call has no artc result. */
    public static CallRspObject fromIdl(unnamed.EmptyDecodeMessage idl) {
        return idl == null ? null : new CallRspObject();
    }
}
