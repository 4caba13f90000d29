package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed change of an organisation's management info as the server sends it: the org and its certification status. */
public class OrgManageInfoIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Integer authStatus;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                authStatus = (Integer) value;
                break;
            default:
                break;
        }
    }
}
