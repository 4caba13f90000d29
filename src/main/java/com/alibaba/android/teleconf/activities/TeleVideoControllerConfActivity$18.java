/*
 * Positive action of a retry-join dialog: it dismisses the dialog through its builder, logs the
 * confirmation and asks the conference controller to join again.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

import unnamed.ConfLogger;

final class TeleVideoControllerConfActivity$18 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder val$builder;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$18(TeleVideoControllerConfActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.this$0 = activity;
        this.val$builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.val$builder.dismiss();
        ConfLogger.info(TeleVideoControllerConfActivity.TAG, "Confirm retry join");
        // With no controller the dialog simply closes and no join is attempted.
        if (this.this$0.confController != null) {
            this.this$0.confController.joinConference(true, false);
        }
    }
}
