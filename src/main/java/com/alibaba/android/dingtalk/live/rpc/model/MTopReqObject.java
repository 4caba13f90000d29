package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: MTopReqObject. */
public class MTopReqObject {
}
