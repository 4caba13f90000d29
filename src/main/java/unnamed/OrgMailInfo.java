package unnamed;

/** A mailbox that one of the user's organisations holds for the user: the org and the address. */
public class OrgMailInfo {
    public Long orgId;
    public String orgName;
    public String email;
}
