package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.JoinChannelResponse;

/** The answer to a link-mic command: the artc server's result that the back end carries. */
public final class JoinChannelRspObject {

    public ArtcResultObject artcResultObject;

    public static JoinChannelRspObject fromIdl(JoinChannelResponse idl) {
        if (idl == null) {
            return null;
        }
        JoinChannelRspObject object = new JoinChannelRspObject();
        object.artcResultObject = ArtcResultObject.fromIdl(idl.payload);
        return object;
    }
}
