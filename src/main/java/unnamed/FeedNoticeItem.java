/*
 * Holds one feed notice record, decoded field by field: decode gets a field index that matches a
 * @FieldId and casts the value into that field. Unknown indexes are skipped, and a value of the
 * wrong type throws ClassCastException. ProjectRedDotData stores this record as feedDot, where a
 * positive count shows as a number.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FeedNoticeItem implements MsgPackDecodable {
    @FieldId(1) public Integer count;
    @FieldId(2) public Long feedId;
    @FieldId(3) public Long noticeId;
    @FieldId(4) public Long timestamp;
    @FieldId(5) public String corpId;
    @FieldId(6) public String projectId;

    @Override
    public final void decode(int index, Object value) {
        switch (index) {
            case 1:
                count = (Integer) value;
                return;
            case 2:
                feedId = (Long) value;
                return;
            case 3:
                noticeId = (Long) value;
                return;
            case 4:
                timestamp = (Long) value;
                return;
            case 5:
                corpId = (String) value;
                return;
            case 6:
                projectId = (String) value;
                return;
            default:
                return;
        }
    }
}
