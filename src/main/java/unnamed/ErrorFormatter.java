package unnamed;

import android.util.Log;

/**
 * Builds the log text of a failed call: what was called, the error code and reason, and the
 * cause's stack when there is one.
 */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(String action, String code, String reason, Throwable cause) {
        StringBuilder sb = new StringBuilder();
        sb.append(action).append(" failed, code: ").append(code).append(", reason: ").append(reason);
        if (cause != null) {
            sb.append(", exception: ").append(Log.getStackTraceString(cause));
        }
        return sb.toString();
    }
}
