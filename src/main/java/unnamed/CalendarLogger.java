package unnamed;

import android.util.Log;

/**
 * Calendar logger: the pieces of one message, joined and written to Android's log.
 */
public final class CalendarLogger {
    static final String TAG = "Calendar";

    private CalendarLogger() {
    }

    public static void log(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        Log.i(TAG, sb.toString());
    }
}
