package com.alibaba.android.dingtalkim.monitor;

/** The IM businesses whose outcomes are monitored (the monitor point is the name). */
public enum BizType {
    GROUP_MEMBER_MANAGER
}
