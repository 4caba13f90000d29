package unnamed;

import java.util.List;

/** The calendar service's answer: the entries of the requested range. */
public class CalendarResponse {
    public List<CalendarItemRaw> items;
}
