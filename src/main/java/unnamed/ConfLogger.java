package unnamed;

import android.util.Log;

/**
 * Logger of the conference and projection code: a tag and a message, written to Android's log.
 */
public final class ConfLogger {
    private ConfLogger() {
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void log(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, LogText.of(parts));
    }
}
