package unnamed;

import java.util.List;

/**
 * A ding as the server lists it: its id, sender, times, text, receivers, the user's role in it
 * (identityType: 1 sender, 2 receiver, 3 both) and the states the user sees.
 */
public class InvitationSilentModify {
    public Long dingId;
    public Long senderId;
    public Long creatorUid;
    public Long ownerUid;
    public Long sendAt;
    public String content;
    public Long deadline;
    public List<Long> receiverUids;
    public Integer identityType = 0;
    public Integer confirmStatus;
    public Integer finishStatus;
    public Integer unconfirmedCount;
    public Integer confirmedCount;
    public Integer dingStatus;
}
