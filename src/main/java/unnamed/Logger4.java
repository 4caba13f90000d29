/*
 * Writes module log lines to Android's log: info calls go to Log.i, trace calls to Log.d and error
 * calls to Log.e. Each tag is built by tag() from an optional module and tag. Many methods (info,
 * logInfo, logWithModule, record, logError) only forward to log or error, so they behave alike.
 * newTrace and startTrace are separate from these: they start a Trace object from the doraemon
 * library and hand it to the caller.
 */
package unnamed;

import android.util.Log;

import com.alibaba.doraemon.trace.Trace;

/**
 * The app's module logger: each line names the module it comes from and its tag, and goes to
 * Android's log.
 */
public final class Logger4 {
    private Logger4() {
    }

    /**
     * For example, module "im" with tag "send" gives "im.send", "im" with a null tag gives "im",
     * and two nulls give "DingTalk".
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

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    /** A new trace of the tag, started now; its lines end with endTrace. */
    public static Trace newTrace(String tag) {
        // The trace is already started when it is returned, and the caller keeps it.
        return new Trace().startTrace(tag);
    }

    /**
     * Alias of newTrace, so it also returns a trace that is already started.
     */
    public static Trace startTrace(String tag) {
        return newTrace(tag);
    }

    public static void logInfo(String module, String tag, String msg) {
        log(module, tag, msg);
    }

    public static void logWithModule(String module, String tag, String msg) {
        log(module, tag, msg);
    }

    public static void record(String module, String tag, String msg) {
        log(module, tag, msg);
    }

    /**
     * Logs at debug level through Android's log; it does not write to a Trace object.
     */
    public static void trace(String module, String tag, String msg) {
        Log.d(tag(module, tag), String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.d(tag(null, tag), String.valueOf(msg));
    }

    public static void error(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag(null, tag), String.valueOf(msg));
    }

    public static void logError(String module, String tag, String msg) {
        error(module, tag, msg);
    }
}
