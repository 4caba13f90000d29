package unnamed;

/** A fast-config rule on the signed-in user's id. */
public final class UidMatcher extends AbstractRuleMatcher {
    @Override
    public String getRuleName() {
        return String.valueOf(UserAccountManager.getInstance().getCurrentUid());
    }
}
