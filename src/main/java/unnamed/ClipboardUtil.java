/*
 * Wraps one clipboard write: copy does the work, and copyText and copyToClipboard pass their
 * arguments straight to it.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/** Puts a text on the system clipboard, and shows the given message (if any) once it is there. */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    public static void copy(Context context, String text, String message) {
        // A null context or text, or a missing clipboard service below, ends the call with nothing
        // copied and no message.
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        // The toast appears only once the clip is set; a null or empty message skips it.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message);
        }
    }

    public static void copyText(Context context, String text, String message) {
        copy(context, text, message);
    }

    public static void copyToClipboard(Context context, String text, String message) {
        copy(context, text, message);
    }
}
