package unnamed;

/** The pushed send state of a ding (0: sending, 1: sent, 2: failed). */
public class SendStatusObject {
    public long dingId;
    public int status;

    public SendStatusObject() {
    }

    public SendStatusObject(SendStatusChanged changed) {
        if (changed != null) {
            dingId = ValueUtils.parseOrDefault(changed.dingId, 0L);
            status = ValueUtils.parseOrDefault(changed.newStatus, 0);
        }
    }
}
