package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: ReportReqObject. */
public class ReportReqObject {
}
