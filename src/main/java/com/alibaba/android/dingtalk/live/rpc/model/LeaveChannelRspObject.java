package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.LeaveChannelResponse;

/** The answer to a link-mic command: the artc server's result that the back end carries. */
public final class LeaveChannelRspObject {

    public ArtcResultObject artcResultObject;

    public static LeaveChannelRspObject fromIdl(LeaveChannelResponse idl) {
        if (idl == null) {
            return null;
        }
        LeaveChannelRspObject object = new LeaveChannelRspObject();
        object.artcResultObject = ArtcResultObject.fromIdl(idl.payload);
        return object;
    }
}
