package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed ding: the ding and the user's confirmation state of it. */
public class DingPushObject implements MsgPackDecodable {
    @FieldId(1)
    public InvitationSilentModify ding;
    @FieldId(2)
    public String confirmStatus;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                ding = (InvitationSilentModify) value;
                break;
            case 2:
                confirmStatus = (String) value;
                break;
            default:
                break;
        }
    }
}
