package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: LeaveChannelReqObject. */
public class LeaveChannelReqObject {
}
