/*
 * Gives the installed app's versionName, read through the package manager of the app context, as
 * the value for this fast-config rule. It returns null if the app's own package is not found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** A fast-config rule on the app's version name. */
public final class VersionMatcher extends AbstractRuleMatcher {
    @Override
    public String getRuleName() {
        Context context = AppContextHolder.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
