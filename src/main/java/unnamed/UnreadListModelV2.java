package unnamed;

import java.util.List;

/** The server's unread dings and comments. */
public class UnreadListModelV2 {
    public UnreadCountModel countModel;
    public List<InvitationSilentModify> dings;
}
