package unnamed;

/** A member of an org's detail, as the back end answers it. */
public class OrgMemberModel {
    public Long uid;
    public String name;
    public String mobile;
    public String avatarMediaId;
    public String jobName;
    public Boolean isAdmin;
}
