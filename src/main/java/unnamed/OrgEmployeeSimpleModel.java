/*
 * Holds an employee's org id, uid, staff id and name as the decoder fills them, one decode call
 * per field id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class OrgEmployeeSimpleModel implements MsgPackDecodable {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Long uid;

    @FieldId(3)
    public String staffId;

    @FieldId(4)
    public String name;

    @Override
    public final void decode(int fieldId, Object value) {
        // Each id casts value to its field's type, so a payload value of another type throws
        // ClassCastException; a repeated id overwrites the earlier value.
        switch (fieldId) {
            case 1:
                this.orgId = (Long) value;
                return;
            case 2:
                this.uid = (Long) value;
                return;
            case 3:
                this.staffId = (String) value;
                return;
            case 4:
                this.name = (String) value;
                return;
            default:
                return;
        }
    }
}
