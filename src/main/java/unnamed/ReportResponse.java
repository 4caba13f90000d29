package unnamed;

import com.laiwang.idl.FieldId;

/**
 * The back end's answer to a link-mic command: field 1 is the artc server's result.
 */
public final class ReportResponse implements MsgPackDecodable {

    @FieldId(1)
    public FlaggedBytesMessage payload;

    @Override
    public void decode(int fieldId, Object value) {
        if (fieldId == 1) {
            this.payload = (FlaggedBytesMessage) value;
        }
    }
}
