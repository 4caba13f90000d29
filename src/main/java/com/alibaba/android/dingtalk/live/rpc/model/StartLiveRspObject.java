package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.StartLiveResponse;

/** The answer to starting a live: the new live's uuid and the URL to push the stream to. */
public final class StartLiveRspObject {

    public String liveUuid;
    public String liveUrl;

    public static StartLiveRspObject fromIdl(StartLiveResponse idl) {
        if (idl == null) {
            return null;
        }
        StartLiveRspObject object = new StartLiveRspObject();
        object.liveUuid = idl.liveUuid;
        object.liveUrl = idl.liveUrl;
        return object;
    }
}
