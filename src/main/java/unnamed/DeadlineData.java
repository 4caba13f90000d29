package unnamed;

/** A task's new deadline, as a push gives it: the ding, the deadline (ms) and the kind of change. */
public class DeadlineData {
    public long dingId;
    public long deadline;
    public int type;

    @Override
    public String toString() {
        return "DeadlineData{dingId=" + dingId + ", deadline=" + deadline + ", type=" + type + "}";
    }
}
