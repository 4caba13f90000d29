package com.alibaba.android.calendar.enumeration;

/**
 * Fixed rows of the calendar drawer; the value is the row's item id.
 */
public enum EnumCalendarDrawerSetting {
    ALI_MAIL("ali_mail");

    private final String value;

    EnumCalendarDrawerSetting(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
