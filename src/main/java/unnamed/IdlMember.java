package unnamed;

/** A member of an org creation request, as the back end takes it. */
public class IdlMember {
    public String name;
    public Long type;
    public Long uid;
    public String mobile;
    public String avatar;
    public Boolean isAdmin;
    public String jobDesc;
}
