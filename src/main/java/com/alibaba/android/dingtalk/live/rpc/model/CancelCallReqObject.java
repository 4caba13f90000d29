package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: CancelCallReqObject. */
public class CancelCallReqObject {
}
