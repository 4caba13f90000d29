package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import java.util.List;

/** Replays recommended when a live starts. */
public class RecommendRecordRspV2Object {
    public List<LiveInfoObject> records;

    /** The replays of the server's answer; null for none. */
    public static RecommendRecordRspV2Object fromIdl(unnamed.RecommendRecordResponse response) {
        if (response == null) {
            return null;
        }
        RecommendRecordRspV2Object object = new RecommendRecordRspV2Object();
        object.records = response.records;
        return object;
    }
}
