/*
 * Writes mail and circle log lines to Android's log under a tag that tag() builds from an optional
 * module and tag. Messages go through String.valueOf, so a null message prints as "null". The info
 * and logError variants only forward to log or error.
 */
package unnamed;

import android.util.Log;

/**
 * Mail and circle logger: a module, a tag and a message, written to Android's log.
 */
public final class Logger2 {
    private Logger2() {
    }

    /**
     * For example, module "mail" with tag "sync" gives "mail.sync", "mail" with a null tag gives
     * "mail", and two nulls give "DingTalk".
     */
    private static String tag(String module, String tag) {
        if (module == null) {
            return tag == null ? "DingTalk" : tag;
        }
        return tag == null ? module : module + "." + tag;
    }

    public static void log(String module, String tag, String msg) {
        Log.i(tag(module, tag), String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag(null, tag), String.valueOf(msg));
    }

    public static void info(String module, String tag, String msg) {
        log(module, tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(null, tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag(null, tag), String.valueOf(msg));
    }

    public static void logError(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * A Throwable argument selects this overload over log(String, String), so it logs at error
     * level, not info.
     */
    public static void log(String tag, Throwable t) {
        logException(tag, t);
    }

    public static void logException(String tag, Throwable t) {
        // String.valueOf(t) is the line's text, and passing t as well adds its stack trace.
        Log.e(tag(null, tag), String.valueOf(t), t);
    }
}
