package unnamed;

import java.util.List;

/** An org's detail (its info and members), as the back end answers it. */
public class OrgDetailModel {
    public IdentityUser orgInfo;
    public List<OrgMemberModel> members;
}
