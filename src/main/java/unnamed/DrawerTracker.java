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

    /** Records that the mail calendar was shown or hidden from the drawer. */
    public static void onAliMailCalendarChecked() {
        Log.i(TAG, "mail calendar checked");
    }

    /** Records that a calendar of the device was shown or hidden from the drawer. */
    public static void onSystemCalendarChecked() {
        Log.i(TAG, "system calendar checked");
    }

    /** Records a tap on the drawer's mail sign-in row. */
    public static void onAliMailLoginClicked() {
        Log.i(TAG, "mail login clicked");
    }
}
