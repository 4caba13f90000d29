package unnamed;

import android.util.Log;

/**
 * Log of the chat screens: joins the given parts into one line under the tag "im_chat".
 */
public final class ChatLogger {
    private static final String TAG = "im_chat";

    private ChatLogger() {
    }

    public static void log(String tag, Object... parts) {
        Log.i(TAG, tag + " " + join(parts));
    }

    public static void log(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void logParts(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void warn(Object... parts) {
        Log.w(TAG, join(parts));
    }

    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
