/*
 * Holds one ding record, filled one field per decode call by its FieldId number, each value stored
 * by a plain cast. Fields that are never decoded keep their initial values: null for all but
 * identityType, which starts at 0. Unknown ids fall to default and are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * A ding as the server lists it: its id, sender, times, text, receivers, the user's role in it
 * (identityType: 1 sender, 2 receiver, 3 both) and the states the user sees.
 */
public class InvitationSilentModify implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Long senderId;
    @FieldId(3)
    public Long creatorUid;
    @FieldId(4)
    public Long ownerUid;
    @FieldId(5)
    public Long sendAt;
    @FieldId(6)
    public String content;
    @FieldId(7)
    public Long deadline;
    @FieldId(8)
    public List<Long> receiverUids;
    /**
     * The initial 0 matches none of the roles 1 to 3, so a record without field 9 carries no role.
     */
    @FieldId(9)
    public Integer identityType = 0;
    @FieldId(10)
    public Integer confirmStatus;
    @FieldId(11)
    public Integer finishStatus;
    @FieldId(12)
    public Integer unconfirmedCount;
    @FieldId(13)
    public Integer confirmedCount;
    @FieldId(14)
    public Integer dingStatus;
    /** When the ding reminds next (ms), for tasks and invitations. */
    @FieldId(15)
    public Long remindTime;
    /** 0 a plain ding, 1 a task, 2 a meeting, 3 a sub-task. */
    @FieldId(16)
    public Integer bizType;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        // Each cast must match the value's runtime type for that id. For example, field 5 arriving
        // as an Integer rather than a Long throws ClassCastException. Fields set by earlier calls
        // stay set.
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                senderId = (Long) value;
                break;
            case 3:
                creatorUid = (Long) value;
                break;
            case 4:
                ownerUid = (Long) value;
                break;
            case 5:
                sendAt = (Long) value;
                break;
            case 6:
                content = (String) value;
                break;
            case 7:
                deadline = (Long) value;
                break;
            case 8:
                // The cast cannot check elements, so a non-Long element fails only later, when it
                // is read as a Long.
                receiverUids = (List<Long>) value;
                break;
            case 9:
                identityType = (Integer) value;
                break;
            case 10:
                confirmStatus = (Integer) value;
                break;
            case 11:
                finishStatus = (Integer) value;
                break;
            case 12:
                unconfirmedCount = (Integer) value;
                break;
            case 13:
                confirmedCount = (Integer) value;
                break;
            case 14:
                dingStatus = (Integer) value;
                break;
            case 15:
                remindTime = (Long) value;
                break;
            case 16:
                bizType = (Integer) value;
                break;
            default:
                break;
        }
    }
}
