package unnamed;

/** A task's sub-task facts on the client: its parent task (0: none), how many sub-tasks and how many are finished. */
public class SubTaskInfoObject {
    public long parentId;
    public int subTaskCount;
    public int finishedCount;
}
