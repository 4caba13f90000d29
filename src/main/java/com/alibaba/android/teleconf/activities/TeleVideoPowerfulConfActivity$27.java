/*
 * Cancel-button handler for the video conference prompt. It dismisses through the DialogInterface
 * argument rather than a builder, then logs and ends the conference.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$27 implements DialogInterface.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$27(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The prompt is closed before endConf runs.
        dialog.dismiss();
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Cancel video conf.");
        this.activity.endConf();
    }
}
