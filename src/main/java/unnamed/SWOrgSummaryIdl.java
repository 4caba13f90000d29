package unnamed;

import java.io.Serializable;

/** One organisation of a person's page summary, as the back end sends it. */
public class SWOrgSummaryIdl implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long orgId;
    public String orgName;
}
