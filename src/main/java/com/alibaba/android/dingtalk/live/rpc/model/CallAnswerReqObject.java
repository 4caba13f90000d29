package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: CallAnswerReqObject. */
public class CallAnswerReqObject {
}
