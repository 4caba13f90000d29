package unnamed;

import android.app.Activity;

/**
 * The view side of the app's screens that a presenter drives: the activity that hosts it, short
 * messages, and the loading dialog.
 */
public interface LiveEntryViewBase {
    Activity getHostActivity();

    void showToast(int textResId);

    void showLoadingDialog();

    void dismissLoadingDialog();

    /** Whether the screen is still there (not finishing or destroyed). */
    boolean isAlive();
}
