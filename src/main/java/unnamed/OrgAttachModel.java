package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class OrgAttachModel implements MsgPackDecodable {
    @FieldId(1)
    public Long templateId;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.templateId = (Long) value;
                return;
            default:
                return;
        }
    }
}
