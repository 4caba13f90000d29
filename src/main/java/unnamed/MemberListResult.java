package unnamed;

import java.util.List;

/**
 * A list of a message's receivers, as the unread page's callbacks receive it.
 */
public class MemberListResult {
    public List<MemberEntry> members;
}
