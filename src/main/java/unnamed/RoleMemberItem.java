package unnamed;

/** A member of a cooperation folder's conversation with their role. */
public class RoleMemberItem {
    public Long userId;
    public Integer role;
}
