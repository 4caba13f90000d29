package unnamed;

import android.text.TextUtils;

/** The text of a failed call for a toast: the server's reason, else its code. */
public final class ErrorMessageHelper {
    private ErrorMessageHelper() {
    }

    public static String getMessage(String code, String reason) {
        if (!TextUtils.isEmpty(reason)) {
            return reason;
        }
        return code == null ? "" : code;
    }
}
