package unnamed;

import android.app.Activity;

/** Leaving the ding create screen without sending: the page it was opened from is noted for the ding log. */
public final class DingExitHelper {
    private DingExitHelper() {
    }

    public static void exit(Activity activity, int dingFrom) {
        DingLogger.log("[DingCreate] exit without sending, from:", String.valueOf(dingFrom));
        DingTracker.track("ding_create_exit");
    }
}
