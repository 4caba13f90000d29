package unnamed;

/** The pushed send state of a ding (0: sending, 1: sent, 2: failed). */
public class SendStatusObject {
    public long dingId;
    public int status;
}
