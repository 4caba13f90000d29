/*
 * Click handler that confirms ending the conference: it closes the dialog through its builder,
 * logs the confirmation and calls endConf.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$18 implements DialogInterface.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;
    /**
     * The builder of the dialog being handled; the DialogInterface argument is not used.
     */
    final DDAppCompatAlertDialog.Builder builder;

    TeleVideoPowerfulConfActivity$18(TeleVideoPowerfulConfActivity activity, DDAppCompatAlertDialog.Builder builder) {
        super();
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismissDialog();
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Confirm end conf.");
        // The dialog is dismissed first, so it is already gone when endConf runs.
        this.activity.endConf();
    }
}
