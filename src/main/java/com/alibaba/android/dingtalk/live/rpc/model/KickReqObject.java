package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: KickReqObject. */
public class KickReqObject {
}
