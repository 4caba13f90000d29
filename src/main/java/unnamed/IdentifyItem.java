package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class IdentifyItem implements MsgPackDecodable {
    @FieldId(1)
    public String reasonCode;

    @FieldId(2)
    public String reasonContent;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.reasonCode = (String) value;
                return;
            case 2:
                this.reasonContent = (String) value;
                return;
            default:
                return;
        }
    }
}
