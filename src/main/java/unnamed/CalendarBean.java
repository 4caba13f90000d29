package unnamed;

import java.util.Calendar;

/** A day of the calendar views: year, month (zero-based, as Calendar counts) and day of month. */
public class CalendarBean {
    public int year;
    public int month;
    public int day;

    public CalendarBean(int year, int month, int day) {
        set(year, month, day);
    }

    /** The day of the given date; days out of the month's range roll into the next or last month. */
    public void set(int year, int month, int day) {
        Calendar calendar = CalendarFactory.newCalendar();
        calendar.clear();
        calendar.set(year, month, day);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static CalendarBean fromCalendar(Calendar calendar) {
        return new CalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarBean of(Calendar calendar) {
        return fromCalendar(calendar);
    }

    /** The start of the day, in the default time zone. */
    public Calendar toCalendar() {
        Calendar calendar = CalendarFactory.newCalendar();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** Sets the calendar's date to this day; its time of day stays. */
    public void copyToCalendar(Calendar calendar) {
        calendar.set(year, month, day);
    }

    public long getTimeMillis() {
        return toCalendar().getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarBean)) {
            return false;
        }
        CalendarBean other = (CalendarBean) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

}
