package unnamed;

/** A created task: its ding, the task and extras. */
public class SentResponse {
    public long dingId;
    public long taskId;
    public String extra;
}
