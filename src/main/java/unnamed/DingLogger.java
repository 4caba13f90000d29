package unnamed;

import android.util.Log;

/** Trace log of the ding (urgent notice) part: joins the pieces of a message and writes them to the Android log. */
public final class DingLogger {
    private static final String TAG = "Ding";

    private DingLogger() {
    }

    public static void log(String... parts) {
        Log.d(TAG, join(parts));
    }

    public static void info(String... parts) {
        Log.i(TAG, join(parts));
    }

    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
