package unnamed;

import android.os.Build;

/** A fast-config rule on the OS version (for example "9"). */
public final class OsVersionMatcher extends AbstractRuleMatcher {
    @Override
    public String getRuleName() {
        return Build.VERSION.RELEASE;
    }
}
