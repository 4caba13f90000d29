package unnamed;

import android.util.Log;

/** The web runtime's log: Android's. */
public final class RuntimeLog {
    private RuntimeLog() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
