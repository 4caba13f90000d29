/*
 * Joins each call's parts into one string and sends it to the installed Logger, or to the platform
 * log at the call's priority. d maps to DEBUG, i, log and info to INFO, w and warn to WARN, and e,
 * error and logError to ERROR. A Logger receives only the tag and the text, never the priority.
 */
package com.alibaba.android.mozisdk.utils;

import android.util.Log;

/**
 * Log front of the conference SDK. Every level goes to the {@link Logger} set by the app
 * ({@link #setLogger}); without one it goes to android.util.Log.
 */
public final class DDLog {

    public interface Logger {
        void log(String tag, String content);
    }

    /**
     * volatile so a logger set on one thread is seen on others; print reads it once into a local,
     * so a concurrent setLogger(null) between the check and the call cannot cause a null
     * dereference.
     */
    private static volatile Logger sLogger;

    private DDLog() {
    }

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    private static void print(int priority, String tag, Object... parts) {
        // Each part goes through StringBuilder.append(Object), so a null part prints as "null" and
        // a null array gives empty text; d("T", "n=", 3) logs "n=3".
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        String content = sb.toString();
        Logger logger = sLogger;
        if (logger != null) {
            logger.log(tag, content);
        } else {
            // Only this fallback path replaces a null tag with "DDLog"; a Logger receives the null
            // tag unchanged.
            Log.println(priority, tag == null ? "DDLog" : tag, content);
        }
    }

    public static void d(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void i(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void w(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    public static void e(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    public static void log(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    public static void logError(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }
}
