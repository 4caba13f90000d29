package unnamed;

import java.util.List;

/** The back end's answer to a conversation's members by role: success, code and message, and the members. */
public class RoleMembersResult {
    public Boolean success;
    public Long code;
    public String message;
    public List<RoleMemberItem> members;
}
