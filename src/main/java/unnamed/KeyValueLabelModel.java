/*
 * Holds a key, value and label set field by field by decode, each index matching its @FieldId.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class KeyValueLabelModel implements MsgPackDecodable {

    @FieldId(1)
    public String key;

    @FieldId(2)
    public String value;

    @FieldId(3)
    public String label;

    @Override
    public final void decode(int idx, Object value) {
        switch (idx) {
            case 1:
                this.key = (String) value;
                break;
            case 2:
                // The this. prefix is required because the parameter named value shadows the
                // field.
                this.value = (String) value;
                break;
            case 3:
                this.label = (String) value;
                break;
        }
    }
}
