package unnamed;

import java.util.List;

/** The server's list of unread dings. */
public class UnreadListModel {
    public UnreadCountModel countModel;
    public List<InvitationSilentModify> dings;
}
