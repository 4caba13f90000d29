package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.NestedPayloadMessage;

/** The answer to a link-mic command: the artc server's result that the back end carries. */
public final class CallAnswerRspObject {

    public ArtcResultObject artcResultObject;

    public static CallAnswerRspObject fromIdl(NestedPayloadMessage idl) {
        if (idl == null) {
            return null;
        }
        CallAnswerRspObject object = new CallAnswerRspObject();
        object.artcResultObject = ArtcResultObject.fromIdl(idl.payload);
        return object;
    }
}
