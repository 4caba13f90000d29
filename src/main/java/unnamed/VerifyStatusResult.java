/*
 * Decodable status result carrying a flag, an integer code and a message under ids 1 to 3. Other
 * ids are ignored, and boxed fields stay null when their id is never decoded.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class VerifyStatusResult implements MsgPackDecodable {
    @FieldId(1)
    public Boolean flag;
    @FieldId(2)
    public Integer code;
    @FieldId(3)
    public String message;

    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.flag = (Boolean) value;
                return;
            case 2:
                this.code = (Integer) value;
                return;
            case 3:
                this.message = (String) value;
                return;
            default:
                return;
        }
    }
}
