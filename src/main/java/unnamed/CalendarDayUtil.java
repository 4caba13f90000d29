package unnamed;

import java.util.Calendar;

/** Day arithmetic of the schedule screens, in the device's zone. */
public final class CalendarDayUtil {
    private CalendarDayUtil() {
    }

    public static long getTimeMillis(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    /** Midnight of the day that holds the time. */
    public static long getDayStartMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(Calendar calendar, long timeMillis) {
        return calendar != null && getDayStartMillis(calendar.getTimeInMillis()) == getDayStartMillis(timeMillis);
    }
}
