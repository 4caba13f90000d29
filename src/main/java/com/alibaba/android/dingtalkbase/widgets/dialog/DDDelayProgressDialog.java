/*
 * Delays a progress dialog. show posts a task on the main looper that, after the delay, opens a
 * DDProgressDialog, unless dismiss came first or the activity is finishing. dismiss sets a flag,
 * removes the pending task and closes the dialog if it opened, so work that ends within the delay
 * shows no dialog.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A progress dialog that shows only when the work takes longer than the delay. */
public class DDDelayProgressDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showTask;
    private DDProgressDialog dialog;
    /**
     * Once true, the show task does nothing, even if it still runs.
     */
    private boolean dismissed;

    private DDDelayProgressDialog(final Activity activity, final CharSequence title, final CharSequence message,
                                  final boolean cancelable) {
        showTask = new Runnable() {
            @Override
            public void run() {
                // Checking isFinishing keeps the dialog from being added to an activity that is
                // closing.
                if (!dismissed && activity != null && !activity.isFinishing()) {
                    dialog = DDProgressDialog.show(activity, title, message, true, cancelable);
                }
            }
        };
    }

    public static DDDelayProgressDialog show(Activity activity, CharSequence title, CharSequence message, long delayMillis,
                                             boolean cancelable) {
        DDDelayProgressDialog delayDialog = new DDDelayProgressDialog(activity, title, message, cancelable);
        delayDialog.handler.postDelayed(delayDialog.showTask, delayMillis);
        return delayDialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dismissed = true;
        handler.removeCallbacks(showTask);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
