/*
 * Negative action of the retry dialog: it dismisses the dialog through its builder, logs the
 * cancellation and ends the conference through the controller.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

import unnamed.ConfLogger;

final class TeleVideoControllerConfActivity$19 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder val$builder;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$19(TeleVideoControllerConfActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.this$0 = activity;
        this.val$builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.val$builder.dismiss();
        ConfLogger.info(TeleVideoControllerConfActivity.TAG, "Cancel retry");
        // With no controller the dialog just closes and the conference is left untouched.
        if (this.this$0.confController != null) {
            this.this$0.confController.endConference(false);
        }
    }
}
