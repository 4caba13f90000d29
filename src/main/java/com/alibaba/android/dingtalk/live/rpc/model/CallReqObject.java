package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: CallReqObject. */
public class CallReqObject {
}
