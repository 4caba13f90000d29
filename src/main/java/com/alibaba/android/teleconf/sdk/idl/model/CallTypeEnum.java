package com.alibaba.android.teleconf.sdk.idl.model;

/** How a call is placed: the app's own VoIP, the system phone, or the company's business number. */
public enum CallTypeEnum {
    TYPE_VOIP(0),
    TYPE_SYS(1),
    TYPE_BIZ(2);

    private final int value;

    CallTypeEnum(int value) {
        this.value = value;
    }

    public int valueOf() {
        return value;
    }
}
