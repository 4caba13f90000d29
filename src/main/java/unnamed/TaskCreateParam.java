package unnamed;

/** What the task create page is opened with: the conversation and message a task is made from. */
public class TaskCreateParam {
    public String cid;
    public String mid;
}
