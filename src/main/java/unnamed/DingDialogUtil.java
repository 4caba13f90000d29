package unnamed;

import android.app.Activity;

/** The dialogs of the ding screens. */
public final class DingDialogUtil {
    private DingDialogUtil() {
    }

    /** The dialog that asks before a ding is deleted; the listener runs on delete. */
    public static DingDeleteDialog createDeleteDialog(Activity activity, String message, SafeClickListener listener) {
        return new DingDeleteDialog(activity, message, listener);
    }
}
