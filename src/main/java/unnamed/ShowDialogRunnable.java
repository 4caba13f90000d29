/*
 * Runnable that shows the builder's dialog only if AppUtils reports the activity as still alive,
 * so a dialog posted for later is skipped once its activity has gone.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/**
 * 显示dialog的Runnable
 */
public final class ShowDialogRunnable implements Runnable {
    final Activity activity;
    final DDAppCompatAlertDialog.Builder builder;

    public ShowDialogRunnable(Activity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void run() {
        if (AppUtils.isActivityAlive(this.activity)) {
            this.builder.show();
        }
    }
}
