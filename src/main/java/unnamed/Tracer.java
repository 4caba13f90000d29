package unnamed;

import android.util.Log;

import java.util.Date;

/**
 * The app's trace log: each line goes to Android's log with its tag and the module that wrote it
 * ("im", "base", "ut", ...); spans time a piece of work.
 */
public final class Tracer {
    private Tracer() {
    }

    private static String line(String message, String module) {
        return "[" + module + "] " + message;
    }

    public static void log(String tag, String message, String module) {
        Log.i(tag, line(message, module));
    }

    public static void info(String tag, String message, String module) {
        Log.i(tag, line(message, module));
    }

    public static void trace(String tag, String message, String module) {
        Log.i(tag, line(message, module));
    }

    public static void debug(String tag, String message, String module) {
        Log.d(tag, line(message, module));
    }

    public static void error(String tag, String message, String module) {
        Log.e(tag, line(message, module));
    }

    public static void logError(String tag, String message, String module) {
        Log.e(tag, line(message, module));
    }

    /** Logs that the user was active at the time. */
    public static void record(Date time, int type, String uid, String module) {
        Log.i("Tracer", line("record type=" + type + " uid=" + uid + " at " + (time != null ? time.getTime() : 0L), module));
    }

    public static TraceSpan startSpan(String tag, String module) {
        TraceSpan span = new TraceSpan(tag, module);
        span.info("start");
        return span;
    }

    public static TraceSpan startTrace(String tag, String module) {
        return startSpan(tag, module);
    }

    public static void endSpan(TraceSpan span) {
        if (span != null) {
            span.end();
        }
    }

    public static void endTrace(TraceSpan span) {
        endSpan(span);
    }
}
