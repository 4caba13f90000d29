package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;

/** The answer to stopping a live: the live's figures. */
public class StopLiveRspObject {
    public LiveStatisticsObject statistics;
}
