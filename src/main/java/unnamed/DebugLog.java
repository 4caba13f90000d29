package unnamed;

import android.util.Log;

/**
 * Debug log of the encryption-key code: joins the given parts into one line under the given tag.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        Log.d(tag, sb.toString());
    }
}
