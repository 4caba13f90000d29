package com.alibaba.android.calendar.enumeration;

/**
 * How the calendar shows its events; the value is what the settings store.
 */
public enum EnumCalendarMode {
    LIST(0),
    DIURNAL(1),
    FULL_MONTH(2);

    private final int value;

    EnumCalendarMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The mode stored under value; an unknown value is the default, DIURNAL. */
    public static EnumCalendarMode fromValue(int value) {
        for (EnumCalendarMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return DIURNAL;
    }
}
