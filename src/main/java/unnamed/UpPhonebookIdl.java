package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class UpPhonebookIdl implements MsgPackDecodable {
    @FieldId(1)
    public String name;

    @FieldId(2)
    public String mobile;

    @FieldId(3)
    public Boolean isDelete;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.name = (String) value;
                return;
            case 2:
                this.mobile = (String) value;
                return;
            case 3:
                this.isDelete = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
