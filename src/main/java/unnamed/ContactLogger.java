/*
 * Every method is a static wrapper around android.util.Log, and no state is kept, so nothing has
 * to be called first. Methods that take one text and no tag mostly write under "contact"; those
 * taking a tag and parts build the message with LogText.of and write under the caller's tag. The
 * action methods write under "event", and the click methods put "click " in front. The level
 * follows the method family: info for the log, info and event methods, debug for debug, warn for
 * warn, and error for the error methods including trackError.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Logger of the contact, organisation and sign-in screens. The first argument of a log method is
 * its tag and the rest the message (a format with its arguments, or parts that are joined); event,
 * click and trace methods name a user action and log it under the tag "event".
 */
public final class ContactLogger {
    /**
     * This is the tag of the single-text methods; "user_info" and "business_profile" are the only
     * other fixed tags used here.
     */
    private static final String TAG = "contact";
    private static final String EVENT = "event";

    private ContactLogger() {
    }

    /**
     * log(String) and logText(String) write the same line.
     */
    public static void log(String text) {
        Log.i(TAG, text);
    }

    /**
     * log, info, logInfo and logFormat are interchangeable: all four hand the parts unchanged to
     * LogText.of and write at info level.
     */
    public static void log(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void logInfo(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void logFormat(String tag, Object... parts) {
        Log.i(tag, LogText.of(parts));
    }

    public static void logText(String text) {
        Log.i(TAG, text);
    }

    /**
     * The text goes first to LogText.of, ahead of args, under the fixed "user_info" tag.
     */
    public static void logUserInfo(String text, Object... args) {
        Log.i("user_info", LogText.of(text, args));
    }

    public static void logBusinessProfile(String text) {
        Log.i("business_profile", text);
    }

    /**
     * debug and logDebug write the same lines at debug level, with the same two forms.
     */
    public static void debug(String text) {
        Log.d(TAG, text);
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, LogText.of(parts));
    }

    public static void logDebug(String text) {
        Log.d(TAG, text);
    }

    public static void logDebug(String tag, Object... parts) {
        Log.d(tag, LogText.of(parts));
    }

    public static void warn(String text) {
        Log.w(TAG, text);
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, LogText.of(parts));
    }

    public static void logWarn(String text) {
        Log.w(TAG, text);
    }

    public static void error(String text) {
        Log.e(TAG, text);
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }

    public static void logError(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }

    /**
     * trackError only writes an error-level line, exactly like error and logError.
     */
    public static void trackError(String tag, Object... parts) {
        Log.e(tag, LogText.of(parts));
    }

    /**
     * trace, logEvent, event and logEventFormat write the same line, with the action name passed
     * to LogText.of ahead of its parts.
     */
    public static void trace(String name, Object... parts) {
        Log.i(EVENT, LogText.of(name, parts));
    }

    public static void logEvent(String name, Object... parts) {
        Log.i(EVENT, LogText.of(name, parts));
    }

    /**
     * The context is not read; only the name is logged.
     */
    public static void logEvent(Context context, String name) {
        Log.i(EVENT, name);
    }

    public static void event(String name, Object... parts) {
        Log.i(EVENT, LogText.of(name, parts));
    }

    public static void logEventFormat(String name, Object... parts) {
        Log.i(EVENT, LogText.of(name, parts));
    }

    public static void trackEvent(String name) {
        Log.i(EVENT, name);
    }

    /**
     * The context is not read; name, args and flag are joined by LogText.of in that order.
     */
    public static void trackContextEvent(Context context, String name, String args, boolean flag) {
        Log.i(EVENT, LogText.of(name, args, flag));
    }

    public static void recordEvent(String name) {
        Log.i(EVENT, name);
    }

    /**
     * The "click " prefix sets taps apart from other actions that share the "event" tag.
     */
    public static void logClick(String name, Object... parts) {
        Log.i(EVENT, "click " + LogText.of(name, parts));
    }

    public static void logClickEvent(String name) {
        Log.i(EVENT, "click " + name);
    }

    public static void logClickFormat(String name, Object... parts) {
        Log.i(EVENT, "click " + LogText.of(name, parts));
    }

    public static void trackClick(String name) {
        Log.i(EVENT, "click " + name);
    }
}
