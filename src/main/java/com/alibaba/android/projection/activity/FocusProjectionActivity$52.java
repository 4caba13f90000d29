/*
 * Dialog button handler that only dismisses the held builder's dialog and leaves the activity
 * open, unlike the handler that also finishes it.
 */
package com.alibaba.android.projection.activity;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

final class FocusProjectionActivity$52 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$52(FocusProjectionActivity focusProjectionActivity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = focusProjectionActivity;
        this.builder = builder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The DialogInterface and button index are ignored; the builder is dismissed directly.
        this.builder.dismiss();
    }
}
