/*
 * Decodable reply envelope of a status and a message string; MacQueryClientCallback passes only
 * the message on to its listener.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NpcResponseWrapper implements MsgPackDecodable {
    @FieldId(1)
    public ResponseStatus status;
    @FieldId(2)
    public String message;

    /**
     * Ids other than 1 and 2 are dropped.
     */
    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.status = (ResponseStatus) value;
                return;
            case 2:
                this.message = (String) value;
                return;
            default:
                return;
        }
    }
}
