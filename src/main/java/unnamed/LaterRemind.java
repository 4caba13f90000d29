/*
 * Receives a decoded message one field at a time, keeping the ding id, the remind time and the
 * content.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed "remind me later" of a ding: when to remind again. */
public class LaterRemind implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Long remindTime;
    @FieldId(3)
    public String content;

    @Override
    public void decode(int index, Object value) {
        // Ids match the @FieldId numbers; unknown ids are ignored, and a value of the wrong type
        // throws ClassCastException.
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                remindTime = (Long) value;
                break;
            case 3:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}
