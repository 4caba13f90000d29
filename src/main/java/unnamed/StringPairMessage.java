/*
 * Holds a key and a value string from ids 1 and 2. Inside decode the parameter named value shadows
 * the field, so the field is reached through this.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class StringPairMessage implements MsgPackDecodable {
    @FieldId(1)
    public String key;

    @FieldId(2)
    public String value;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.key = (String)value;
                break;
            case 2:
                this.value = (String)value;
                break;
            default:
                break;
        }
    }
}
