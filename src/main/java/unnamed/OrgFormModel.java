package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * Wire model of an organisation's application form: fields absent from the payload stay null;
 * unknown field ids are ignored.
 */
public final class OrgFormModel implements MsgPackDecodable {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public List<OrgFormItemModel> items;

    @Override
    @SuppressWarnings("unchecked")
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.orgId = (Long) value;
                return;
            case 2:
                this.items = (List<OrgFormItemModel>) value;
                return;
            default:
                return;
        }
    }
}
