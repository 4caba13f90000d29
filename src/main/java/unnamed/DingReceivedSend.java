package unnamed;

import com.laiwang.idl.FieldId;

/** A sent ding as the server lists it: the ding, who has read it, the count and the delivery state. */
public class DingReceivedSend implements MsgPackDecodable {
    @FieldId(1)
    public InvitationSilentModify ding;
    @FieldId(2)
    public Object readInfo;
    @FieldId(3)
    public Integer count;
    @FieldId(4)
    public Integer status;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                ding = (InvitationSilentModify) value;
                break;
            case 2:
                readInfo = value;
                break;
            case 3:
                count = (Integer) value;
                break;
            case 4:
                status = (Integer) value;
                break;
            default:
                break;
        }
    }
}
