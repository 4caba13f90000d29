package unnamed;

/** One entry of the calendar service's answer, as the server sends it. */
public class CalendarItemRaw {
    public Long time;
    public Integer type;
    public Integer status;
    public String title;
    public String desc;
    public Integer count;
}
