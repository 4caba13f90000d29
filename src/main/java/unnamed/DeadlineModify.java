/*
 * Fills its boxed fields one at a time as decode is handed each field id and value.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed new deadline of a task ding. */
public class DeadlineModify implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Long deadline;
    @FieldId(3)
    public Integer type;

    @Override
    public void decode(int index, Object value) {
        // Each case must match its field's FieldId. A value of another type, such as an Integer
        // for dingId, throws ClassCastException.
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                deadline = (Long) value;
                break;
            case 3:
                type = (Integer) value;
                break;
            default:
                break;
        }
    }
}
