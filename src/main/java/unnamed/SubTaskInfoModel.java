package unnamed;

/** A task's sub-task facts as the server sends them: its parent task, how many sub-tasks and how many are finished. */
public class SubTaskInfoModel {
    public Long parentId;
    public Integer subTaskCount;
    public Integer finishedCount;
}
