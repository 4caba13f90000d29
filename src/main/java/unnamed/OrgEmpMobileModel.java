package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class OrgEmpMobileModel implements MsgPackDecodable {
    @FieldId(1)
    public String mobile;

    @FieldId(2)
    public String warnMsg;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.mobile = (String) value;
                return;
            case 2:
                this.warnMsg = (String) value;
                return;
            default:
                return;
        }
    }
}
