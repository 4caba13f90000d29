package com.alibaba.dingtalk.telebase.models;

/** Where a quick call was started from; its number goes into the call's tracking arguments. */
public enum TelQuickStartSource {
    MSG_CHAT(1),
    CALL_LOG(2),
    SEARCH(3),
    CALL_SEARCH(4),
    JSAPI(5);

    private final int value;

    TelQuickStartSource(int value) {
        this.value = value;
    }

    /** The source's number. */
    public int valueOf() {
        return value;
    }
}
