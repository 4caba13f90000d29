package unnamed;

import android.app.Activity;

/** The up button of the sign-in verify screens: leaves the screen for the one before. */
public final class UpNavigation {
    private UpNavigation() {
    }

    public static void navigateUp(Activity activity) {
        activity.finish();
    }
}
