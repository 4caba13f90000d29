/*
 * Click handler that backs out of ending the conference. It closes the dialog through the builder
 * and logs.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$19 implements DialogInterface.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;
    final DDAppCompatAlertDialog.Builder builder;

    TeleVideoPowerfulConfActivity$19(TeleVideoPowerfulConfActivity activity, DDAppCompatAlertDialog.Builder builder) {
        super();
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // endConf is not called, so the conference keeps running, unlike the confirm path in $18.
        this.builder.dismissDialog();
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Cancel end conf.");
    }
}
