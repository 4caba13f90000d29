package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** The status bar of a screen. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Dark status-bar text (for a light bar) or light text (for a dark one), from Android 6. */
    public static void setStatusBarDarkText(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
