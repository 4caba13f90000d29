package unnamed;

import java.util.HashMap;

/**
 * The calendar widget's cache: the event of each day, keyed by {@link #getKey(CalendarBean)}.
 */
public class CalendarBeanMap extends HashMap<String, CalendarDayEntry> {

    /** "year-month-day" of the day (month as Calendar counts it); null for no day. */
    public static String getKey(CalendarBean bean) {
        if (bean == null) {
            return null;
        }
        return bean.year + "-" + bean.month + "-" + bean.day;
    }

    /** The cached event of the day, or null. */
    public CalendarDayEntry getByDate(CalendarBean bean) {
        String key = getKey(bean);
        return key == null ? null : get(key);
    }
}
