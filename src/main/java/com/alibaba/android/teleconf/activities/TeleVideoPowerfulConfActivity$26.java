/*
 * Confirm handler that logs and calls startVideoConf. Unlike $27, it does not dismiss the dialog
 * itself.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$26 implements DialogInterface.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$26(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Confirm start video");
        this.activity.startVideoConf();
    }
}
