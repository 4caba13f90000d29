/*
 * The push payload names a ding whose pop-ups should close, with a timestamp and a pop-up type;
 * decode stores each value in the field whose @FieldId equals the index.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed news that the pop-ups of a ding are to close. */
public class DisappearPopup implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Long timestamp;
    @FieldId(3)
    public Integer type;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                timestamp = (Long) value;
                break;
            case 3:
                type = (Integer) value;
                break;
            default:
                break;
        }
    }
}
