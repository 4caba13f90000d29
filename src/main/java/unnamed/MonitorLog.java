package unnamed;

import android.util.Log;

/**
 * Monitor points of the sync and live code: counters and failed calls, written to Android's log
 * under the tag "monitor".
 */
public final class MonitorLog {
    private static final String TAG = "monitor";

    private MonitorLog() {
    }

    public static void count(String module, String point, double value) {
        Log.i(TAG, "count " + module + "/" + point + " +" + value);
    }

    /** A failed call: the point (often the API's URL), the error code and the reason. */
    public static void report(String point, String code, String reason) {
        Log.w(TAG, "fail " + point + " code=" + code + " reason=" + reason);
    }
}
