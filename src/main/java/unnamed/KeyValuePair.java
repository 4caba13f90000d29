/*
 * Receives a decoded string key, value, label and hint, one field id at a time. decode casts each
 * value to String, so a non-String value throws ClassCastException.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class KeyValuePair implements MsgPackDecodable {

    @FieldId(1) public String key;
    @FieldId(2) public String value;
    @FieldId(3) public String label;
    @FieldId(4) public String hint;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.key = (String) value;
                break;
            case 2:
                // this.value names the field; the bare value is the parameter being stored.
                this.value = (String) value;
                break;
            case 3:
                this.label = (String) value;
                break;
            case 4:
                this.hint = (String) value;
                break;
            default:
                break;
        }
    }
}
