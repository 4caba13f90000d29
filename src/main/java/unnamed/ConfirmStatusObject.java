package unnamed;

/** The new confirmation state of a received ding, from a push. */
public class ConfirmStatusObject {
    public long dingId;
    public int status;

    public ConfirmStatusObject(ConfirmStatusChanged changed) {
        if (changed != null) {
            dingId = ValueUtils.parseOrDefault(changed.dingId, 0L);
            status = ValueUtils.parseOrDefault(changed.newStatus, 0);
        }
    }
}
