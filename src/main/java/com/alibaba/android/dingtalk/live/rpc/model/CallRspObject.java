package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: CallRspObject. */
public class CallRspObject {
}
