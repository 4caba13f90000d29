/*
 * A pushed task change with its alarm notice text, filled by the MsgPack decoder calling decode
 * once for each field id and value.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed modified task: the ding, the alarm notice text and its count. */
public class TaskUpdatedPushRaw implements MsgPackDecodable {
    @FieldId(1)
    public InvitationSilentModify ding;
    @FieldId(2)
    public String updateAlarmNotice;
    @FieldId(3)
    public Integer count;

    @Override
    public void decode(int index, Object value) {
        // Each id casts its value to the field annotated with it; ids other than 1 to 3 are
        // ignored.
        switch (index) {
            case 1:
                ding = (InvitationSilentModify) value;
                break;
            case 2:
                updateAlarmNotice = (String) value;
                break;
            case 3:
                count = (Integer) value;
                break;
            default:
                break;
        }
    }
}
