package unnamed;

/** A receiver finished a task: the task, when, and how many have finished it now. */
public class TaskFinishPushData {
    public long dingId;
    public long timestamp;
    public int count;
}
