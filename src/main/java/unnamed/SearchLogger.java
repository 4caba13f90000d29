package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The search module's log: lines go to Android's log and are kept until commit() hands them on. */
public final class SearchLogger {
    private static final String TAG = "search";
    static final List<String> pending = new ArrayList<String>();

    private SearchLogger() {
    }

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void log(String tag, String format, Object... args) {
        logWithTag(tag, format, args);
    }

    public static void logTagged(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void print(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logWithTag(String tag, String format, Object... args) {
        String line = args == null || args.length == 0 ? format : String.format(format, args);
        Log.i(tag, line);
        synchronized (pending) {
            pending.add(tag + ": " + line);
        }
    }

    /** A record point was reached: the lines kept so far are written out together and dropped. */
    public static void log() {
        commit();
    }

    public static void commit() {
        synchronized (pending) {
            if (!pending.isEmpty()) {
                Log.d(TAG, "commit " + pending.size() + " lines");
                pending.clear();
            }
        }
    }
}
