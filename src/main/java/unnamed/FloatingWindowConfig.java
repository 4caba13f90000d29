package unnamed;

import android.os.Build;

/**
 * Whether the floating window needs the user's overlay permission: from Android 6 on, a window
 * over other apps is allowed only once the user grants it in the settings.
 */
public final class FloatingWindowConfig {

    private FloatingWindowConfig() {
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
