package unnamed;

import android.app.Activity;

/** Screen orientation of an activity. */
public final class OrientationUtils {
    private OrientationUtils() {
    }

    /** Asks for the orientation (an ActivityInfo.SCREEN_ORIENTATION_* value); the system then changes the configuration. */
    public static void setOrientation(Activity activity, int orientation) {
        if (activity != null && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
