/*
 * Reply to a password reset, holding the new PSK and a result code decoded from tags 1 and 2;
 * other tags are ignored and any field not sent stays null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ResetPassResultModel implements MsgPackDecodable {
    @FieldId(1)
    public String newPsk;

    @FieldId(2)
    public Integer resultCode;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.newPsk = (String) value;
                return;
            case 2:
                this.resultCode = (Integer) value;
                return;
            default:
                return;
        }
    }
}
