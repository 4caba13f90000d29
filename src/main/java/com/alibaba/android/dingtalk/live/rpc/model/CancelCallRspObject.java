package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.CancelCallResponse;

/** The answer to a link-mic command: the artc server's result that the back end carries. */
public final class CancelCallRspObject {

    public ArtcResultObject artcResultObject;

    public static CancelCallRspObject fromIdl(CancelCallResponse idl) {
        if (idl == null) {
            return null;
        }
        CancelCallRspObject object = new CancelCallRspObject();
        object.artcResultObject = ArtcResultObject.fromIdl(idl.payload);
        return object;
    }
}
