package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed change of an invitation (a meeting ding): the ding and the alarm notice text. */
public class InvitationChange implements MsgPackDecodable {
    @FieldId(1)
    public InvitationSilentModify ding;
    @FieldId(2)
    public String updateAlarmNotice;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                ding = (InvitationSilentModify) value;
                break;
            case 2:
                updateAlarmNotice = (String) value;
                break;
            default:
                break;
        }
    }
}
