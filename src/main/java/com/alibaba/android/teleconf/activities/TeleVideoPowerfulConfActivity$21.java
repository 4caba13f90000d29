/*
 * Cancel handler for the retry dialog: declining the retry closes the dialog, logs and ends the
 * conference.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$21 implements DialogInterface.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;
    final DDAppCompatAlertDialog.Builder builder;

    TeleVideoPowerfulConfActivity$21(TeleVideoPowerfulConfActivity activity, DDAppCompatAlertDialog.Builder builder) {
        super();
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismissDialog();
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Cancel retry");
        // endConf is called with no presenter check, unlike the confirm path in $20, which does
        // nothing without a presenter.
        this.activity.endConf();
    }
}
