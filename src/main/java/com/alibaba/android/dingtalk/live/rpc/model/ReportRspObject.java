package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.ReportResponse;

/** The answer to a link-mic command: the artc server's result that the back end carries. */
public final class ReportRspObject {

    public ArtcResultObject artcResultObject;

    public static ReportRspObject fromIdl(ReportResponse idl) {
        if (idl == null) {
            return null;
        }
        ReportRspObject object = new ReportRspObject();
        object.artcResultObject = ArtcResultObject.fromIdl(idl.payload);
        return object;
    }
}
