package unnamed;

import android.util.Log;

/**
 * Logger of the contact, profile and light-app screens. The first argument is the tag; the rest
 * is the message, a format with its arguments or parts that are joined. Events and clicks are
 * logged under the tag "event".
 */
public final class Logger {
    private static final String EVENT = "event";

    private Logger() {
    }

    public static void log(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void logInfo(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void debug(String text, Object... args) {
        Log.d("DingTalk", LogText.of(text, args));
    }

    public static void trace(String text) {
        Log.d("DingTalk", text);
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, LogText.of(parts));
    }

    public static void warn(String text) {
        Log.w("DingTalk", text);
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }

    public static void logError(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }

    public static void logErrorMessage(String text) {
        Log.e("DingTalk", text);
    }

    public static void click(String name) {
        Log.i(EVENT, "click " + name);
    }

    public static void logEvent(String name) {
        Log.i(EVENT, name);
    }

    public static void event(String name, Object... parts) {
        Log.i(EVENT, name + " " + LogText.of(parts));
    }
}
