/*
 * Cancel handler for the recall dialog. It closes the dialog through the builder and logs, so no
 * member is added and the controls stay enabled.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$24 implements DialogInterface.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;
    /**
     * Builder of the same dialog; dismissDialog on it closes the dialog, and the DialogInterface
     * argument is unused.
     */
    final DDAppCompatAlertDialog.Builder builder;

    TeleVideoPowerfulConfActivity$24(TeleVideoPowerfulConfActivity activity, DDAppCompatAlertDialog.Builder builder) {
        super();
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismissDialog();
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Cancel recall clk");
    }
}
