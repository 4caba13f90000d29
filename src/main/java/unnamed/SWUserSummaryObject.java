package unnamed;

import java.io.Serializable;

/** One organisation of a person's work profile, as the profile page shows it. */
public class SWUserSummaryObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId;
    public String orgName;

    /** Null for a null model; a missing org id becomes 0. */
    public static SWUserSummaryObject fromIdl(SWOrgSummaryIdl model) {
        if (model == null) {
            return null;
        }
        SWUserSummaryObject object = new SWUserSummaryObject();
        object.orgId = NumberUtils.orDefault(model.orgId, 0L);
        object.orgName = model.orgName;
        return object;
    }
}
