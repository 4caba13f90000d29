package com.alibaba.android.dingtalk.live.msg.common;

/** A live channel message (type 103) that says how many people have come into the live in all. */
public class JoinPowerMessage extends PowerMessage {
    public int totalCount;
}
