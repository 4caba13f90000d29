package unnamed;

/** An entry of the user's calendar and where it comes from (a CalendarConst.CALENDAR_SOURCE value). */
public class CalendarObject {
    public int source;
}
