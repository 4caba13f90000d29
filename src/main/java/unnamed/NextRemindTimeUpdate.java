/*
 * Fills its three fields from decoded values by index, matching each FieldId. Any other index is
 * ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed time of the next remind of a ding. */
public class NextRemindTimeUpdate implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Long remindTime;
    @FieldId(3)
    public Integer type;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                // The casts throw ClassCastException if the value has another boxed type, such as
                // an Integer for this Long.
                dingId = (Long) value;
                break;
            case 2:
                remindTime = (Long) value;
                break;
            case 3:
                type = (Integer) value;
                break;
            default:
                break;
        }
    }
}
