/*
 * Decodable pair of a String key and an Integer value, set by decode from field ids 1 and 2.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class KeyValueModel implements MsgPackDecodable {
    @FieldId(1)
    public String key;
    @FieldId(2)
    public Integer value;

    /**
     * Other ids are ignored; value stays null if id 2 never arrives.
     */
    @Override
    public final void decode(int fieldId, Object fieldValue) {
        switch (fieldId) {
            case 1:
                this.key = (String) fieldValue;
                return;
            case 2:
                this.value = (Integer) fieldValue;
                return;
            default:
                return;
        }
    }
}
