/*
 * Decodes the pushed count of receivers who finished a task, field by field, with the index of
 * each call choosing the field.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed number of receivers who finished a task. */
public class TaskFinishCountChange implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Integer count;
    @FieldId(3)
    public Long timestamp;

    @Override
    public void decode(int index, Object value) {
        // Index 2 is the count and 3 the timestamp, the reverse of TaskFinishPush. Unknown indexes
        // are ignored, and a value of the wrong type throws ClassCastException.
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                count = (Integer) value;
                break;
            case 3:
                timestamp = (Long) value;
                break;
            default:
                break;
        }
    }
}
