package unnamed;

import android.util.Log;

/** Writes a module's business log lines to Android's log, tagged with the module. */
public final class BizLogger {
    private BizLogger() {
    }

    public static void log(String module, String tag, String message) {
        Log.i(module, "[" + tag + "] " + message);
    }

    public static void info(String module, String tag, String message) {
        Log.i(module, "[" + tag + "] " + message);
    }

    public static void warn(String module, String message) {
        Log.w(module, message);
    }
}
