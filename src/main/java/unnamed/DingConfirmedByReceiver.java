package unnamed;

/**
 * The pushed news that a receiver confirmed a ding: the ding, the receiver, the ding's owner, how
 * the receiver confirmed, the unconfirmed count left and the total.
 */
public class DingConfirmedByReceiver {
    public Long dingId;
    public String receiverId;
    public Long uid;
    public Long ownerUid;
    public Integer confirmType;
    public Integer count;
    public Integer total;
}
