/*
 * Decodable member status with user id, role and admin flag under ids 1 to 3. Other ids are
 * ignored, and a wrong value type throws ClassCastException.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class MemberStatus implements MsgPackDecodable {
    @FieldId(1)
    public Long userId;
    @FieldId(2)
    public Integer role;
    @FieldId(3)
    public Boolean admin;

    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.userId = (Long) value;
                return;
            case 2:
                this.role = (Integer) value;
                return;
            case 3:
                this.admin = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
