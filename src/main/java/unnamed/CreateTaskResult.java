package unnamed;

/** The server's answer to a created task: its ding, the task and extras. */
public class CreateTaskResult {
    public Long dingId;
    public Long taskId;
    public String extra;
}
