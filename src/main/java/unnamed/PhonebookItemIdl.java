/*
 * One phone book entry decoded from a payload: the user id, the mobile number, a tag and a
 * deletion flag, each set through decode.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class PhonebookItemIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public String mobile;

    @FieldId(3)
    public Integer tag;

    @FieldId(4)
    public Boolean isDelete;

    @Override
    public final void decode(int fieldId, Object value) {
        // Each call sets one field; a repeated id overwrites the earlier value. The value is cast
        // directly, so field 1 needs a Long and an Integer there would throw ClassCastException.
        switch (fieldId) {
            case 1:
                this.uid = (Long) value;
                return;
            case 2:
                this.mobile = (String) value;
                return;
            case 3:
                this.tag = (Integer) value;
                return;
            case 4:
                this.isDelete = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
