/*
 * A pushed task change; the MsgPack decoder fills the ding and count by calling decode once per
 * field id and value.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed changed task: the ding and its count. */
public class TaskUpdatedPush implements MsgPackDecodable {
    @FieldId(1)
    public InvitationSilentModify ding;
    @FieldId(2)
    public Integer count;

    @Override
    public void decode(int index, Object value) {
        // Ids follow the FieldId annotations; any other id is ignored.
        switch (index) {
            case 1:
                ding = (InvitationSilentModify) value;
                break;
            case 2:
                count = (Integer) value;
                break;
            default:
                break;
        }
    }
}
