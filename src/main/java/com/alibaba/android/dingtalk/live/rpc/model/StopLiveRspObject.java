/*
 * Maps the server's stop-live reply to a model holding only its statistics; a null reply maps to
 * null.
 */
package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;

/** The answer to stopping a live: the live's figures. */
public class StopLiveRspObject {
    public LiveStatisticsObject statistics;

    public static StopLiveRspObject fromIdl(unnamed.StopLiveResponse idl) {
        if (idl == null) {
            return null;
        }
        StopLiveRspObject object = new StopLiveRspObject();
        // The statistics are converted by the shared mapper rather than kept in the reply's own
        // type.
        object.statistics = unnamed.LiveModelMapper.toLiveStatisticsObject(idl.statistics);
        return object;
    }
}
