package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A titled group of calendar folders as the drawer shows it. */
public class CalendarFolderGroup {
    public long groupId;
    public String title;
    public boolean editable;
    public boolean expanded;
    public List<CalendarFolderObject> folders = new ArrayList<>();
}
