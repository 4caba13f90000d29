package com.alibaba.android.dingtalk.live.rpc.model;

/** Live-room server model: LiveDetailObject. */
public class LiveDetailObject {
}
