package unnamed;

import android.util.Log;

/**
 * Logger of the mini-app and web-page runtime: a tag, then the message, a format with its
 * arguments or parts that are joined.
 */
public final class H5TraceLog {
    private H5TraceLog() {
    }

    public static void log(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void logModule(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void logWithModule(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void trace(String tag, Object... parts) {
        Log.d(tag, LogText.of(parts));
    }

    public static void traceWithCategory(String tag, Object... parts) {
        Log.d(tag, LogText.of(parts));
    }

    public static void traceError(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }

    public static void logError(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }
}
