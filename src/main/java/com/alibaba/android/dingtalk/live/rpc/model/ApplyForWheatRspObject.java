package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: ApplyForWheatRspObject. */
public class ApplyForWheatRspObject {
}
