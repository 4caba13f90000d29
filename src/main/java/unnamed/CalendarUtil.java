package unnamed;

import java.util.Calendar;

/** Day arithmetic of the calendar widget (months zero-based, as Calendar counts them). */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** The weekday of the date, as Calendar.DAY_OF_WEEK gives it (1 Sunday .. 7 Saturday). */
    public static int getDayOfWeek(int year, int month, int day) {
        return new CalendarBean(year, month, day).toCalendar().get(Calendar.DAY_OF_WEEK);
    }

    public static int getDaysInMonth(int year, int month) {
        return new CalendarBean(year, month, 1).toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
