package unnamed;

/**
 * One day's entry of the calendar widget, as the calendar service lists it: its time, type,
 * status, title, description and count.
 */
public class CalendarDayEntry {
    public long time;
    public int type;
    public int status;
    public String title;
    public String desc;
    public int count;
}
