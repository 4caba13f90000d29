/*
 * Topic summary filled by decode from ids 1 through 4 into boxed fields, which stay null when
 * absent.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class TopicSummaryModel implements MsgPackDecodable {
    @FieldId(4)
    public Integer count;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public Long topicId;
    @FieldId(1)
    public Integer rank;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.rank = (Integer) value;
                return;
            case 2:
                this.name = (String) value;
                return;
            case 3:
                this.topicId = (Long) value;
                return;
            case 4:
                this.count = (Integer) value;
                return;
            default:
                return;
        }
    }
}
