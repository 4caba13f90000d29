/*
 * Decodable organization info holding name, id, contact details and a member list under ids 1 to
 * 6; other ids are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class IdentifyOrgInfo implements MsgPackDecodable {
    @FieldId(1)
    public String orgName;
    @FieldId(2)
    public Long orgId;
    @FieldId(3)
    public String contact;
    @FieldId(4)
    public String phone;
    @FieldId(5)
    public String email;
    @FieldId(6)
    public List<IdentifyMember> members;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.orgName = (String) obj;
                return;
            case 2:
                // orgId has to arrive as a Long; an Integer value would throw ClassCastException
                // here.
                this.orgId = (Long) obj;
                return;
            case 3:
                this.contact = (String) obj;
                return;
            case 4:
                this.phone = (String) obj;
                return;
            case 5:
                this.email = (String) obj;
                return;
            case 6:
                // Unchecked cast: member elements are checked to be IdentifyMember only when read.
                this.members = (List) obj;
                return;
            default:
                return;
        }
    }
}
