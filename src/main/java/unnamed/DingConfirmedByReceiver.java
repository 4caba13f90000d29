package unnamed;

import com.laiwang.idl.FieldId;

/**
 * The pushed news that a receiver confirmed a ding: the ding, the receiver, the ding's owner, how
 * the receiver confirmed, the unconfirmed count left and the total.
 */
public class DingConfirmedByReceiver implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public String receiverId;
    @FieldId(3)
    public Long uid;
    @FieldId(4)
    public Long ownerUid;
    @FieldId(5)
    public Integer confirmType;
    @FieldId(6)
    public Integer count;
    @FieldId(7)
    public Integer total;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                receiverId = (String) value;
                break;
            case 3:
                uid = (Long) value;
                break;
            case 4:
                ownerUid = (Long) value;
                break;
            case 5:
                confirmType = (Integer) value;
                break;
            case 6:
                count = (Integer) value;
                break;
            case 7:
                total = (Integer) value;
                break;
            default:
                break;
        }
    }
}
