// Stand-in for the app framework Doraemon's calendar factory.
package com.alibaba.doraemon.performance;

import java.util.Calendar;

public class CalendarProxy {

    /** A calendar set to now, in the default time zone and locale. */
    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
