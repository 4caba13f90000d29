package unnamed;

/** The user finished a task on another device: the task, when, and how many have finished it now. */
public class TaskSelfFinishData {
    public long dingId;
    public long timestamp;
    public int count;
}
