package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed news that the user followed a ding, or stopped following it. */
public class FocusStatusChanged implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Boolean isFocus;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                isFocus = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
