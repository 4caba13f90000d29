package unnamed;

/**
 * A change in who confirmed a ding: the ding, the receiver and the ding's owner, the confirmation
 * state, the unconfirmed count and the total; selfChange when it was the user's own confirmation.
 */
public class DingConfirmEvent {
    public long dingId;
    public long uid;
    public long ownerUid;
    public int status;
    public int count;
    public int total;
    public boolean selfChange;

    @Override
    public String toString() {
        return "DingConfirmEvent{dingId=" + dingId + ", uid=" + uid + ", count=" + count + ", total=" + total
                + ", selfChange=" + selfChange + '}';
    }
}
