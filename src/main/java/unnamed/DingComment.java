package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed comment on a ding (added or deleted): the ding, the comment and the ding's comment count. */
public class DingComment implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Long commentId;
    @FieldId(3)
    public Integer count;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                commentId = (Long) value;
                break;
            case 3:
                count = (Integer) value;
                break;
            default:
                break;
        }
    }
}
