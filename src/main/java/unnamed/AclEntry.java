package unnamed;

import java.util.List;

/**
 * One access entry: its kind (typeInfo.value, e.g. 1003 members, 1004 their sub-kind, 5001 safe
 * mode), its id, whether it comes from a parent folder, its level and the roles it grants.
 */
public class AclEntry {
    public TypeInfo typeInfo;
    public Long aclId;
    public Boolean inherited;
    public String detail;
    public Integer level;
    public List<AclRole> roles;

    /** The entry's kind. */
    public static class TypeInfo {
        public Long value;
        public String name;
    }

    /** A member granted a role: a person or a group, with the role's number. */
    public static class AclRole {
        public String memberId;
        public String name;
        public Integer memberType;
        public Integer roleType;
    }
}
