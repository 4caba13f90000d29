package unnamed;

import java.util.Calendar;

/** Calendars for the schedule screens' date arithmetic. */
public final class UtcCalendarProvider {
    private UtcCalendarProvider() {
    }

    /** A new calendar at the current time, in the device's zone. */
    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
