package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class OrgDeptSimpleModel implements MsgPackDecodable {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Long deptId;

    @FieldId(3)
    public String deptName;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.orgId = (Long) value;
                return;
            case 2:
                this.deptId = (Long) value;
                return;
            case 3:
                this.deptName = (String) value;
                return;
            default:
                return;
        }
    }
}
