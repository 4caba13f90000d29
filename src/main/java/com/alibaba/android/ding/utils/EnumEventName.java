package com.alibaba.android.ding.utils;

/** The events that the ding list's web page hears about dings, by the names the page knows. */
public enum EnumEventName {
    CREATE("create"),
    CONFIRM("confirm"),
    COMMENT_COUNT("commentCount"),
    STATUS_CHANGE("statusChange"),
    SEND_STATUS("sendStatus");

    private final String name;

    EnumEventName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
