package com.alibaba.android.dingtalk.livebase.model;

/** New live activity for the user: how many red points to show. */
public final class LiveDynamicMsgObject {

    public int redPointCount;
}
