package unnamed;

/**
 * One record on an attendance timeline: its time, title and content, an optional label, and its
 * status (2: an exception, such as late or missing).
 */
public class AttendanceItem {
    public String time;
    public String title;
    public String content;
    public String label;
    public int status;
}
