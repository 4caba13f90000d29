/*
 * Holds a string key, an id, a count and a map of Long keys to Integer counts, filled one field at
 * a time by decode; unknown field numbers are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class KeyedCounts implements MsgPackDecodable {
    @FieldId(1)
    public String key;
    @FieldId(2)
    public Long id;
    @FieldId(3)
    public Integer count;
    @FieldId(4)
    public Map<Long, Integer> countsByKey;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.key = (String) value;
                break;
            case 2:
                this.id = (Long) value;
                break;
            case 3:
                this.count = (Integer) value;
                break;
            case 4:
                // Unchecked cast: entry types are not checked here.
                this.countsByKey = (Map<Long, Integer>) value;
                break;
        }
    }
}
