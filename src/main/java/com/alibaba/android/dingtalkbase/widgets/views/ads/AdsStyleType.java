package com.alibaba.android.dingtalkbase.widgets.views.ads;

/** How an entry's badge shows: a red dot, or a number. */
public enum AdsStyleType {
    STYLE_REDDOT(1),
    STYLE_NUM(2);

    private final int value;

    AdsStyleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
