/*
 * Decodable status of a reply: an integer code and a message; getCorpIds builds one locally with
 * code 200.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ResponseStatus implements MsgPackDecodable {
    @FieldId(1)
    public Integer code;
    @FieldId(2)
    public String message;

    /**
     * Unknown ids are ignored.
     */
    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.code = (Integer) value;
                return;
            case 2:
                this.message = (String) value;
                return;
            default:
                return;
        }
    }
}
