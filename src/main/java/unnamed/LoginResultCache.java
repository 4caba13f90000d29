package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Keeps the last sign-in result until a screen consumes it: a result that still names a web page
 * to visit (a further verification step) opens it.
 */
public final class LoginResultCache {
    private static IdentifyResult last;

    private LoginResultCache() {
    }

    public static synchronized void save(IdentifyResult result) {
        last = result;
    }

    /** Takes the kept result; true when it had a page to open, which is then opened. */
    public static boolean consume(Activity activity) {
        IdentifyResult result;
        synchronized (LoginResultCache.class) {
            result = last;
            last = null;
        }
        if (activity == null || result == null || TextUtils.isEmpty(result.webUrl)) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.webUrl)));
        return true;
    }
}
