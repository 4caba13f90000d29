package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: JoinChannelReqObject. */
public class JoinChannelReqObject {
}
