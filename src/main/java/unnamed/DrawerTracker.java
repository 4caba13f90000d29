package unnamed;

import android.app.Activity;
import android.util.Log;

/** Records the calendar screens' user actions in the log. */
public final class DrawerTracker {
    private static final String TAG = "DrawerTracker";

    private DrawerTracker() {
    }

    /** Records that the user left a calendar screen, saved or not. */
    public static void track(Activity activity, boolean saved) {
        Log.i(TAG, "leave " + (activity == null ? "null" : activity.getClass().getSimpleName()) + " saved=" + saved);
    }

    /** Records a switch of a calendar setting. */
    public static void trackToggle() {
        Log.i(TAG, "toggle");
    }

    /** Records a reset of the calendar settings. */
    public static void trackReset() {
        Log.i(TAG, "reset");
    }
}
