// Stand-in for the maker's network library's log ALog: written to Android's log while it is on.
package anet.channel.util;

import android.util.Log;

public final class ALog {

    private static volatile boolean enabled = true;
    private static volatile boolean useTlog = true;

    private ALog() {
    }

    /** Turns the log on or off. */
    public static void a(boolean on) {
        enabled = on;
    }

    /** Whether the log goes to the app's own log file (tlog) rather than Android's. */
    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    /** An error: tag, message, sequence id, the throwable and the message's arguments. */
    public static void b(String tag, String message, String sequenceId, Throwable t, Object... args) {
        if (enabled) {
            Log.e(tag, "[seq:" + sequenceId + "] " + message, t);
        }
    }

    /** An error: tag, message and sequence id. */
    public static void b(String tag, String message, String sequenceId) {
        if (enabled) {
            Log.e(tag, "[seq:" + sequenceId + "] " + message);
        }
    }
}
