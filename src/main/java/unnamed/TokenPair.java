/*
 * Decodable key and value string pair under ids 1 and 2; other ids are ignored and a non-string
 * value throws ClassCastException.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class TokenPair implements MsgPackDecodable {
    @FieldId(1)
    public String key;
    @FieldId(2)
    public String value;

    public final void decode(int fieldId, Object fieldValue) {
        switch (fieldId) {
            case 1:
                this.key = (String) fieldValue;
                return;
            case 2:
                this.value = (String) fieldValue;
                return;
            default:
                return;
        }
    }
}
