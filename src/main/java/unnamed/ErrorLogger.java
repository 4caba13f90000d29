package unnamed;

import android.util.Log;

/**
 * Logs the failures of the circle (work feed) code: an error code with its text, a failed
 * expectation, or a plain message.
 */
public final class ErrorLogger {
    private static final String TAG = "circle";

    private ErrorLogger() {
    }

    public static void log(String text) {
        Log.e(TAG, text);
    }

    public static void log(String code, String text) {
        Log.e(TAG, LogText.of(code, text));
    }

    public static void log(String where, String code, String reason) {
        Log.e(TAG, LogText.of(where, code, reason));
    }

    public static void logError(String where, String code, String reason) {
        Log.e(TAG, LogText.of(where, code, reason));
    }

    public static void logInfo(String code, String text) {
        Log.i(TAG, LogText.of(code, text));
    }

    /** Logs the message when the condition does not hold. */
    public static void ensure(boolean condition, String text) {
        if (!condition) {
            Log.e(TAG, text);
        }
    }

    public static void fail(String text) {
        Log.e(TAG, text);
    }
}
