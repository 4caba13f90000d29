package com.alibaba.android.dingtalk.ads.base.type;

/** When a position's content goes away; the value is the bit it sets in a lifecycle. */
public enum AdsLifecycleType {
    LIFECYCLE_CLICK(0);

    private final int value;

    AdsLifecycleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
