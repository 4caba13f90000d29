package unnamed;

/** A fast-config rule on the org that the user has open. */
public final class OrgMatcher extends AbstractRuleMatcher {
    private final long currentOrgId;

    public OrgMatcher(long currentOrgId) {
        this.currentOrgId = currentOrgId;
    }

    @Override
    public String getRuleName() {
        return String.valueOf(currentOrgId);
    }
}
