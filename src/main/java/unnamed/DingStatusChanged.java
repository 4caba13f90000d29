/*
 * Carries a pushed operation-status change for a batch of ding ids; decode fills the field whose
 * @FieldId equals the index.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/** The pushed operation state of dings (normal, deleted, cleared). */
public class DingStatusChanged implements MsgPackDecodable {
    @FieldId(1)
    public List<Long> dingIds;
    @FieldId(2)
    public Integer oldStatus;
    @FieldId(3)
    public Integer newStatus;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingIds = (List<Long>) value;
                break;
            case 2:
                oldStatus = (Integer) value;
                break;
            case 3:
                newStatus = (Integer) value;
                break;
            // Unknown indexes are ignored rather than rejected, and the other fields keep their
            // values.
            default:
                break;
        }
    }
}
