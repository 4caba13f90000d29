package unnamed;

import android.util.Log;

/**
 * Logger of the face check, file and widget code: a tag and a message, written to Android's log.
 */
public final class LogUtil {
    private static final String TAG = "DingTalk";

    private LogUtil() {
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void log(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void d(String text) {
        Log.d(TAG, text);
    }

    public static void e(String text) {
        Log.e(TAG, text);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }
}
