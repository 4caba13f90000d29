/*
 * Holds a row of count data decoded by field number: an id, a title, a total count, a map from
 * Long keys to Integer counts, and a label.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class ItemCounts implements MsgPackDecodable {
    @FieldId(1)
    public Long rowId;
    @FieldId(2)
    public String title;
    @FieldId(3)
    public Integer count;
    @FieldId(4)
    public Map<Long, Integer> countsByKey;
    @FieldId(5)
    public String label;

    @Override
    public final void decode(int fieldId, Object value) {
        // Field numbers other than 1 to 5 are ignored.
        switch (fieldId) {
            case 1:
                this.rowId = (Long) value;
                break;
            case 2:
                this.title = (String) value;
                break;
            case 3:
                this.count = (Integer) value;
                break;
            case 4:
                // The map cast is unchecked, so wrong key or value types surface only when entries
                // are read.
                this.countsByKey = (Map<Long, Integer>) value;
                break;
            case 5:
                this.label = (String) value;
                break;
        }
    }
}
