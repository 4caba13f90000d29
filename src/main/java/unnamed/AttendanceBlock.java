package unnamed;

import java.util.List;

/** A titled group of attendance records (one shift, say) in a day's attendance detail. */
public class AttendanceBlock {
    public String title;
    public List<AttendanceItem> items;
}
