/*
 * Converts the display's Surface rotation constant to degrees, and folds any angle into 0..359.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * The display's rotation in degrees.
 */
public final class DisplayRotationUtil {
    private DisplayRotationUtil() {
    }

    /** 0, 90, 180 or 270; 0 when there is no window manager. */
    public static int getDisplayRotation(Context context) {
        // A null context also yields 0.
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The same angle in 0..359. */
    public static int normalizeRotation(int degrees) {
        // Java's % keeps the dividend's sign, so 360 is added before the second %. For -90 the
        // steps give -90, 270, 270; for 450 they give 90, 450, 90.
        return ((degrees % 360) + 360) % 360;
    }
}
