package unnamed;

import java.util.List;

/** The members of an access list as a request left them, with the target they belong to. */
public class AclMemberResult {
    public List<AclMember> members;
    public boolean hasMore;
    public boolean fromCache;
    public long targetId;
    public int offset;

    public static AclMemberResult create(List<AclMember> members, boolean hasMore, boolean fromCache, long targetId, int offset) {
        AclMemberResult result = new AclMemberResult();
        result.members = members;
        result.hasMore = hasMore;
        result.fromCache = fromCache;
        result.targetId = targetId;
        result.offset = offset;
        return result;
    }
}
