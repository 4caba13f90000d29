package unnamed;

/** An org as the back end's org service takes and answers it (creation request and result). */
public class IdentityUser {
    public Long orgId;
    public String orgName;
    public String corpId;
    public Integer industryCode;
    public String industryName;
    public String inviteCode;
    public String regionKey;
    public Integer orgSource;
    public String scaleInfo;
    public String logoMediaId;
    public String tipMessage;
    public IdlExtra extra;
    /** The join QR code shown while the org was being created: who asked to join through it joins. */
    public String x;
}
