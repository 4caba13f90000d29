package com.alibaba.android.dingtalk.circle.idl.object;

/** What a forwarded work-circle item is; the value goes to the server. */
public enum ForwardType {
    POST(0),
    TOPIC(1);

    private final int value;

    ForwardType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
