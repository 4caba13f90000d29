package unnamed;

import android.os.Build;

/**
 * What this device can do for the projection screen.
 */
public final class ActivityStateUtils {

    private ActivityStateUtils() {
    }

    /** Screen capture for projection needs Android's MediaProjection (Android 5.0, API 21, on). */
    public static boolean isSupportedDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
