package unnamed;

/** One of the device's own calendars (a row of the system calendar provider): its id, name and colour. */
public class SystemCalendarInfo {
    public long id;
    public String name;
    public int color;
}
