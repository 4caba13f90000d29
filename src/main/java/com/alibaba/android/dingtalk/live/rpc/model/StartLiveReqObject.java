package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: StartLiveReqObject. */
public class StartLiveReqObject {
}
