package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: RecommendRecordRspV2Object. */
public class RecommendRecordRspV2Object {
}
