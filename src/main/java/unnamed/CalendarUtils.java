package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Days and weeks of the calendar views; a week starts on the calendar's first day of the week. */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    public static boolean isSameDay(CalendarBean a, CalendarBean b) {
        return a != null && a.equals(b);
    }

    /** The first day of the week that holds the day. */
    private static Calendar weekStart(CalendarBean bean) {
        Calendar calendar = bean.toCalendar();
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar;
    }

    public static boolean isSameWeek(CalendarBean a, CalendarBean b) {
        return a != null && b != null && weekStart(a).getTimeInMillis() == weekStart(b).getTimeInMillis();
    }

    /** How many weeks the second day lies after the first (negative: before). */
    public static int getWeekOffset(CalendarBean from, CalendarBean to) {
        long days = Math.round((weekStart(to).getTimeInMillis() - weekStart(from).getTimeInMillis()) / 86400000d);
        return (int) (days / 7);
    }

    /** How many days the second day lies after the first (negative: before); -1 when one is missing. */
    public static int getOffset(CalendarBean from, CalendarBean to) {
        if (from == null || to == null) {
            return -1;
        }
        return (int) Math.round((to.getTimeMillis() - from.getTimeMillis()) / 86400000d);
    }

    /** The seven days of the week that holds the date (month zero-based). */
    public static List<CalendarBean> getWeekBeans(int year, int month, int day) {
        Calendar calendar = weekStart(new CalendarBean(year, month, day));
        List<CalendarBean> beans = new ArrayList<CalendarBean>(7);
        for (int i = 0; i < 7; i++) {
            beans.add(CalendarBean.fromCalendar(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return beans;
    }
}
