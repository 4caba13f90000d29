package unnamed;

/** An organization's limit on distributed mail addresses: b, whether it is on; c, how many each member may have. */
public class OrgLimitSettings {
    public long orgId;
    public boolean b;
    public int c;
}
