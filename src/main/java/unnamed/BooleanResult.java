package unnamed;

import com.laiwang.idl.FieldId;

/**
 * The answer of a space call that only succeeds or fails: success, and on failure the error code
 * and message.
 */
public final class BooleanResult implements MsgPackDecodable {
    @FieldId(1)
    public Boolean success;
    @FieldId(2)
    public String code;
    @FieldId(3)
    public String message;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.success = (Boolean) value;
                return;
            case 2:
                this.code = (String) value;
                return;
            case 3:
                this.message = (String) value;
                return;
            default:
                return;
        }
    }
}
