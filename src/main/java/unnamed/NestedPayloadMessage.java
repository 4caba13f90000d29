/*
 * Wraps one FlaggedBytesMessage from field id 1. decode expects the value to be already decoded
 * into that type, or the cast throws.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NestedPayloadMessage implements MsgPackDecodable {

    @FieldId(1)
    public FlaggedBytesMessage payload;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.payload = (FlaggedBytesMessage)value;
                break;
            default:
                break;
        }
    }

}
