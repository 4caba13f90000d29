package com.alibaba.android.calendar.base.interfaces;

/** The calendar's constants. */
public final class CalendarConst {
    private CalendarConst() {
    }

    /** Where an entry of the calendar comes from: a schedule, a daily report, attendance or a chat. */
    public enum CALENDAR_SOURCE {
        SCHEDULE(1), JOURNAL(2), ATTENDANCE(3), IM(4);

        private final int value;

        CALENDAR_SOURCE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
