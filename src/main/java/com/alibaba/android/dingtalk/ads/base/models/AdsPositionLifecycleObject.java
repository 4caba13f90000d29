package com.alibaba.android.dingtalk.ads.base.models;

import java.io.Serializable;

/** When a position's content goes away: a bit per lifecycle type (1 << AdsLifecycleType value). */
public class AdsPositionLifecycleObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int lifecycle;
}
