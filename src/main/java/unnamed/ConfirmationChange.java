package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed confirmation of a ding: its state and how many receivers have not confirmed. */
public class ConfirmationChange implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Integer confirmStatus;
    @FieldId(3)
    public Integer unconfirmedCount;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                confirmStatus = (Integer) value;
                break;
            case 3:
                unconfirmedCount = (Integer) value;
                break;
            default:
                break;
        }
    }
}
