package unnamed;

import android.util.Log;

/**
 * Logger of the user-profile service and the space screens. logError's flag asks for the caller's
 * stack to be logged with the message.
 */
public final class LogUtils {
    private static final String TAG = "DingTalk";

    private LogUtils() {
    }

    public static void log(String text) {
        Log.i(TAG, String.valueOf(text));
    }

    public static void log(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void logError(String text, boolean withStack) {
        if (withStack) {
            Log.e(TAG, text, new Throwable());
        } else {
            Log.e(TAG, text);
        }
    }
}
