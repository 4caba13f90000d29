package unnamed;

/** How many receivers finished a task, as of the push's time. */
public class TaskFinishCountData {
    public long dingId;
    public int count;
    public long timestamp;
}
