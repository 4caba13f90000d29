package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times in the device's time zone: clock times, dates with and without the year,
 * weekdays, durations, and the relative times of lists (today's clock time, else the date).
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    private static String pattern(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatTime(long time) {
        return pattern("HH:mm", time);
    }

    public static String formatClock(long time) {
        return pattern("HH:mm", time);
    }

    public static String format24HourTime(long time) {
        return pattern("HH:mm", time);
    }

    public static String format12HourTime(long time) {
        return pattern("h:mm a", time);
    }

    public static String formatDate(long time) {
        return pattern("yyyy-MM-dd", time);
    }

    public static String formatDateWithYear(long time) {
        return pattern("yyyy-MM-dd", time);
    }

    public static String formatDateWithoutYear(long time) {
        return pattern("MM-dd", time);
    }

    public static String formatDay(long time) {
        return pattern("MM-dd", time);
    }

    public static String formatWeekday(long time) {
        return pattern("EEEE", time);
    }

    /** The weekday of an all-day event. */
    public static String formatAllDay(long time) {
        return pattern("EEE", time);
    }

    public static String formatDateTime(long time) {
        return pattern("yyyy-MM-dd HH:mm", time);
    }

    public static String format(long time) {
        return pattern("yyyy-MM-dd HH:mm", time);
    }

    /** Date and time; the year only when asked for or when it is not the current one. */
    public static String format(long time, boolean withYear) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return pattern(withYear || !thisYear ? "yyyy-MM-dd HH:mm" : "MM-dd HH:mm", time);
    }

    public static String formatLogTime(long time) {
        return pattern("yyyy-MM-dd HH:mm:ss.SSS", time);
    }

    /**
     * A list's time: today's clock time (with seconds if asked), else the date, without the year
     * when it is this year's and shortYear is set.
     */
    public static String formatTime(long time, boolean withSeconds, boolean shortYear) {
        if (isSameDay(time, System.currentTimeMillis())) {
            return pattern(withSeconds ? "HH:mm:ss" : "HH:mm", time);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (shortYear && then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return pattern("MM-dd", time);
        }
        return pattern("yyyy-MM-dd", time);
    }

    /** A length of time as H:mm:ss, or mm:ss under an hour; the sign is ignored. */
    public static String formatInterval(long interval) {
        long seconds = Math.abs(interval) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether the time is at most one year from now. */
    public static boolean isWithinOneYear(Calendar calendar) {
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, 1);
        return !calendar.after(limit);
    }
}
