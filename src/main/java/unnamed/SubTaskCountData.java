package unnamed;

/** The pushed number of sub-tasks of a task ding. */
public class SubTaskCountData {
    public long dingId;
    public int count;
}
