package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

/**
 * The environment switch of the bank login pages: a debuggable build may pick its server in the
 * preferences; and toasts for their errors.
 */
public final class EnvChecker {
    private EnvChecker() {
    }

    /** True when the app is a debuggable build. */
    public static boolean isEnabled(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }
}
