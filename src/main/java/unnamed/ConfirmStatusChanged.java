/*
 * Holds one decoded confirmation-state push. decode is called once per field index and casts the
 * raw value to that field's type, so a value of another type throws ClassCastException.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed confirmation state of a received ding. */
public class ConfirmStatusChanged implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Integer oldStatus;
    @FieldId(3)
    public Integer newStatus;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                oldStatus = (Integer) value;
                break;
            case 3:
                newStatus = (Integer) value;
                break;
            // Indexes this class does not know are skipped, so extra fields in a push are ignored.
            default:
                break;
        }
    }
}
