package unnamed;

/** A fast-config rule on the OS: this one is "android". */
public final class OsMatcher extends AbstractRuleMatcher {
    @Override
    public String getRuleName() {
        return "android";
    }
}
