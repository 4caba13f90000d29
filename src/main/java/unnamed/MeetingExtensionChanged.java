/*
 * Decodes a pushed meeting-extension message field by field: decode gets each field id with its
 * value and casts it into dingId (1) or extension (2), ignoring any other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

/** The pushed new extension values (key to value) of a meeting ding. */
public class MeetingExtensionChanged implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Map<String, String> extension;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                // A value that isn't a Long throws ClassCastException.
                dingId = (Long) value;
                break;
            case 2:
                extension = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
