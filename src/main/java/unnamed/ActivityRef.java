/*
 * Pairs a topic post with its activity detail and a string map of extension data, each set by
 * decode under field ids 1 to 3.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class ActivityRef implements MsgPackDecodable {
    @FieldId(1)
    public CirclePostObject topic;
    @FieldId(2)
    public TopicDetailModel activity;
    @FieldId(3)
    public Map<String, String> extension;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.topic = (CirclePostObject) value;
                return;
            case 2:
                this.activity = (TopicDetailModel) value;
                return;
            case 3:
                // The raw Map cast does not check key or value types; non-String entries fail only
                // when an entry is later read as String.
                this.extension = (Map) value;
                return;
            default:
                return;
        }
    }
}
