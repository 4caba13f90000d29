package unnamed;

import android.util.Log;

/** The log of the face liveness checks. */
public final class Logger8 {
    private static final String TAG = "liveness";

    private Logger8() {
    }

    public static void log(String text) {
        Log.w(TAG, text);
    }
}
