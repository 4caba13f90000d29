/*
 * Cancel listener for the prompt. A dialog cancelled without any button is handled like declining:
 * it logs and ends the conference.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$28 implements DialogInterface.OnCancelListener {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$28(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Video conf canceled");
        this.activity.endConf();
    }
}
