package unnamed;

import android.content.Context;
import android.os.Build;

/** Whether this device can show the app's dark theme (the system's night mode exists from Android 10). */
public final class DarkThemeSupport {
    private DarkThemeSupport() {
    }

    public static boolean isSupported(Context context) {
        return context != null && Build.VERSION.SDK_INT >= 29;
    }
}
