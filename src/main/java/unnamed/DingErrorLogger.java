package unnamed;

import android.util.Log;

/** Error log of the ding (urgent notice) part: writes each failure with its code and reason to the Android log. */
public final class DingErrorLogger {
    private static final String TAG = "DingError";

    private DingErrorLogger() {
    }

    public static void log(String message, String code, String reason) {
        Log.e(TAG, message + " code=" + code + " reason=" + reason);
    }

    public static void logError(String message, String code, String reason) {
        log(message, code, reason);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logFailure(String message, String code, String reason) {
        log(message, code, reason);
    }

    public static void trackError(String message, String code, String reason) {
        log(message, code, reason);
    }
}
