package unnamed;

/** A member of an organisation, as SearchInterface.getOrgUsers gives it. */
public class OrgUserModel {
}
