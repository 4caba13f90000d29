package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A folder's access entries as one list of members; an entry that names no one (such as safe mode, 5001) stands as one member with the entry's id. */
public final class AclList {
    private AclList() {
    }

    public static List<AclMember> fromModel(List<AclEntry> entries) {
        List<AclMember> members = new ArrayList<AclMember>();
        for (AclEntry entry : entries) {
            if (entry == null) {
                continue;
            }
            long type = entry.typeInfo == null ? 0L : NumberUtils.toLong(entry.typeInfo.value, 0L);
            boolean inherited = NumberUtils.toBoolean(entry.inherited, false);
            int level = NumberUtils.toInt(entry.level, 0);
            if (entry.roles != null && !entry.roles.isEmpty()) {
                members.addAll(AclMember.fromRoles(entry.roles, inherited, false, type, level));
            } else {
                AclMember member = new AclMember();
                member.id = NumberUtils.toLong(entry.aclId, 0L);
                member.type = type;
                member.inherited = inherited;
                member.level = level;
                members.add(member);
            }
        }
        return members;
    }
}
