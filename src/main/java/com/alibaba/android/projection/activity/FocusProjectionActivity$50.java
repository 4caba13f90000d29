/*
 * Dialog button handler that dismisses the held builder's dialog and then finishes the activity,
 * so this choice leaves the projection screen entirely.
 */
package com.alibaba.android.projection.activity;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

final class FocusProjectionActivity$50 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$50(FocusProjectionActivity focusProjectionActivity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = focusProjectionActivity;
        this.builder = builder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.builder.dismiss();
        // The dialog is dismissed first, so it is no longer showing when the activity finishes.
        this.activity.finish();
    }
}
