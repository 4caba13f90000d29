/*
 * Joins the parts with no separator, null printing as "null", and logs the result at info level.
 */
package unnamed;

import android.util.Log;

/** Log of the message encryption steps. */
public final class EncryptLogger {
    private EncryptLogger() {
    }

    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.i(tag, sb.toString());
    }
}
