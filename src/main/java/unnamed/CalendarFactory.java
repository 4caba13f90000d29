package unnamed;

import java.util.Calendar;

/** A calendar set to now, by the server's clock, in the default time zone. */
public final class CalendarFactory {
    private CalendarFactory() {
    }

    public static Calendar newCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppUtils.currentTime());
        return calendar;
    }

    public static Calendar create() {
        return newCalendar();
    }

    public static Calendar getCalendar() {
        return newCalendar();
    }
}
