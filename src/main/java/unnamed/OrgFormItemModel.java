package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model of one question of an organisation's application form: fields absent from the payload
 * stay null; unknown field ids are ignored.
 */
public final class OrgFormItemModel implements MsgPackDecodable {
    @FieldId(1)
    public Integer type;

    @FieldId(2)
    public String fieldKey;

    @FieldId(3)
    public String fieldName;

    @FieldId(4)
    public Boolean required;

    @FieldId(5)
    public Boolean i18n;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.type = (Integer) value;
                return;
            case 2:
                this.fieldKey = (String) value;
                return;
            case 3:
                this.fieldName = (String) value;
                return;
            case 4:
                this.required = (Boolean) value;
                return;
            case 5:
                this.i18n = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
