/*
 * Carries one Long read from field id 1; any other field id passed to decode leaves it untouched.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class LongValueMessage implements MsgPackDecodable {

    @FieldId(1)
    public Long id;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.id = (Long)value;
                break;
            default:
                break;
        }
    }
}
