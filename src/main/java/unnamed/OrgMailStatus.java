package unnamed;

/** An organization's mail state from the back end: status 0 has no mail domain yet, others have one bound. */
public class OrgMailStatus {
    public Long orgId;
    public Integer status;
}
