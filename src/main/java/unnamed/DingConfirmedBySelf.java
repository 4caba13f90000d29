package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed news that the user confirmed a ding on another device. */
public class DingConfirmedBySelf implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            default:
                break;
        }
    }
}
