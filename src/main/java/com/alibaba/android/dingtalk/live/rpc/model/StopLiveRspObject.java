package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: StopLiveRspObject. */
public class StopLiveRspObject {
}
