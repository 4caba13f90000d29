package com.alibaba.android.dingtalk.ads.base.models;

import java.io.Serializable;

/** What an entry position shows (its id names the position): its version, priority, lifecycle and style. */
public class AdsPositionObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public long ver;
    public int priority;
    public AdsPositionLifecycleObject lifecycle;
    public AdsPositionStyleObject style;
}
