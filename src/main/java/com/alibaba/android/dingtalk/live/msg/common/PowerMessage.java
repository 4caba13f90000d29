package com.alibaba.android.dingtalk.live.msg.common;

/**
 * A message of the live message channel: its topic (the live's uuid), its type (10002 is a live
 * system message) and its payload.
 */
public class PowerMessage {
    public String topic;
    public int type;
    public byte[] data;
}
