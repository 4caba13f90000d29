package unnamed;

import java.util.List;

/** The members of one kind of access entry of a folder or file, with the entry's id and detail. */
public class AclMembersModel {
    public long aclId;
    public String detail;
    public List<AclMember> members;
    public long type;
}
