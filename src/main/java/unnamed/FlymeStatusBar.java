package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Dark (or light) icons on the status bar, for screens with a light (or dark) top. */
public final class FlymeStatusBar {
    private FlymeStatusBar() {
    }

    public static void setDarkStatusBar(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
