package unnamed;

import android.app.Activity;

/** The up button of the sign-in verify screens: leaves the screen for the one before. */
public final class ea {
    private ea() {
    }

    public static void a(Activity activity) {
        activity.finish();
    }
}
