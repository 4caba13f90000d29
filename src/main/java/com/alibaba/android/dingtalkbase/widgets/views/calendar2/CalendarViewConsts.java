package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

public final class CalendarViewConsts {
    /** Whether the calendar shows a whole month or one week. */
    public enum CALENDAR_VIEW_TYPE {
        MONTH,
        WEEK
    }

    private CalendarViewConsts() {
    }
}
