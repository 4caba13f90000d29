package unnamed;

import android.util.Log;

/** The log of the face liveness checks. */
public final class LivenessLogger {
    private static final String TAG = "liveness";

    private LivenessLogger() {
    }

    public static void log(String text) {
        Log.w(TAG, text);
    }
}
