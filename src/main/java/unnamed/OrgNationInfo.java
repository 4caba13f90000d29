/*
 * Pairs an org id with a nation string. With no no-argument constructor, both values must be given
 * at creation; decode then overwrites them for ids 1 and 2 and ignores others.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class OrgNationInfo implements MsgPackDecodable {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public String nation;

    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.orgId = (Long) value;
                return;
            case 2:
                this.nation = (String) value;
                return;
            default:
                return;
        }
    }

    public OrgNationInfo(Long orgId, String nation) {
        this.orgId = orgId;
        this.nation = nation;
    }
}
