/*
 * Turns the roles of one access entry into flat member rows. fromRoles makes one AclMember per
 * non-null role and stamps every row with the entry's kind, level, inherited and sub-kind flags
 * passed in by its caller (AclList.fromModel passes false for subType). A null role list gives an
 * empty list, not null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A member of an access entry, with the entry's kind, level and whether it is inherited. */
public class AclMember {
    public long id;
    public String memberId;
    public String name;
    public int memberType;
    public int role;
    public boolean inherited;
    public boolean subType;
    public long type;
    public int level;

    /** The members that an entry's roles name. */
    public static List<AclMember> fromRoles(List<AclEntry.AclRole> roles, boolean inherited, boolean subType, long type, int level) {
        List<AclMember> members = new ArrayList<AclMember>();
        if (roles == null) {
            return members;
        }
        for (AclEntry.AclRole role : roles) {
            if (role == null) {
                continue;
            }
            AclMember member = new AclMember();
            member.memberId = role.memberId;
            // The member id is kept twice: as text, and parsed to a number with 0 as the fallback,
            // so a group id such as "cid_5" gives id 0.
            member.id = NumberUtils.parseLong(role.memberId, 0L);
            member.name = role.name;
            // A missing member type or role number becomes 0.
            member.memberType = role.memberType == null ? 0 : role.memberType;
            member.role = role.roleType == null ? 0 : role.roleType;
            member.inherited = inherited;
            member.subType = subType;
            member.type = type;
            member.level = level;
            members.add(member);
        }
        return members;
    }
}
