package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed news that a ding was completed (ended by its sender). */
public class DingCompleted implements MsgPackDecodable {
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
