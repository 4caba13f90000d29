package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.KickResponse;

/** The answer to a link-mic command: the artc server's result that the back end carries. */
public final class KickRspObject {

    public ArtcResultObject artcResultObject;

    public static KickRspObject fromIdl(KickResponse idl) {
        if (idl == null) {
            return null;
        }
        KickRspObject object = new KickRspObject();
        object.artcResultObject = ArtcResultObject.fromIdl(idl.payload);
        return object;
    }
}
