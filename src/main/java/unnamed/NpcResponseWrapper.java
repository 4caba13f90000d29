package unnamed;

import com.laiwang.idl.FieldId;

/**
 * MacQueryClientCallback forwards only message. status is decoded but not passed to its listener.
 */
public final class NpcResponseWrapper implements MsgPackDecodable {
    @FieldId(1)
    public ResponseStatus status;
    @FieldId(2)
    public String message;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.status = (ResponseStatus) obj;
                return;
            case 2:
                this.message = (String) obj;
                return;
            default:
                return;
        }
    }
}
