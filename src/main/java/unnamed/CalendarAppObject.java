package unnamed;

import java.io.Serializable;

/**
 * A micro app shown in the calendar's settings header: its name, icon and the page it opens.
 */
public class CalendarAppObject implements Serializable {
    public String name;
    public String iconUrl;
    public String url;

    @Override
    public String toString() {
        return "CalendarAppObject{name=" + name + ", url=" + url + "}";
    }
}
