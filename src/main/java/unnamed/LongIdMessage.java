/*
 * Holds a single Long decoded from field id 1. decode casts the value and ignores every other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class LongIdMessage implements MsgPackDecodable {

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
