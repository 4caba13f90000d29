package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Fields stay null when their id is absent, so check role and admin before unboxing them.
 */
public final class MemberStatus implements MsgPackDecodable {
    @FieldId(1)
    public Long userId;
    @FieldId(2)
    public Integer role;
    @FieldId(3)
    public Boolean admin;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.userId = (Long) obj;
                return;
            case 2:
                this.role = (Integer) obj;
                return;
            case 3:
                this.admin = (Boolean) obj;
                return;
            default:
                return;
        }
    }
}
