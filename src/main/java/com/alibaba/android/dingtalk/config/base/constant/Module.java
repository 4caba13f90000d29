package com.alibaba.android.dingtalk.config.base.constant;

/** The modules of the server-pushed configuration: the first part of a setting's address. */
public enum Module {
    GENERAL;

    /** The module as the configuration stores it. */
    public String getValue() {
        return name().toLowerCase(java.util.Locale.US);
    }
}
