/*
 * Runnable that shows the alert dialog held by the given builder at the moment it runs, not when
 * it is created.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.AppUtils;

final class FocusProjectionActivity$51 implements Runnable {
    final DDAppCompatAlertDialog.Builder builder;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$51(FocusProjectionActivity focusProjectionActivity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = focusProjectionActivity;
        this.builder = builder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A dialog needs a live activity window, so the show is skipped once AppUtils reports the
        // activity is no longer alive.
        if (AppUtils.isActivityAlive(this.activity)) {
            this.builder.show();
        }
    }
}
