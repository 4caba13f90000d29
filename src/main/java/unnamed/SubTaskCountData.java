package unnamed;

/** The pushed number of sub-tasks of a task ding. */
public class SubTaskCountData {
    public long dingId;
    public int subTaskCount;
    /** How many of the sub-tasks are finished. */
    public int count;
}
