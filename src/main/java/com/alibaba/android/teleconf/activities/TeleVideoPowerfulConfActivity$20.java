/*
 * Confirm handler for the retry dialog. The beJoining flag, captured when the dialog was built,
 * picks what is retried: joining the conference again, or running watchOrPublish again on the
 * window at index 0.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$20 implements DialogInterface.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;
    final DDAppCompatAlertDialog.Builder builder;
    /**
     * True when a join is to be retried; false means a publish.
     */
    final boolean beJoining;

    TeleVideoPowerfulConfActivity$20(TeleVideoPowerfulConfActivity activity, DDAppCompatAlertDialog.Builder builder, boolean beJoining) {
        super();
        this.activity = activity;
        this.builder = builder;
        this.beJoining = beJoining;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismissDialog();
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Confirm retry");
        // Without a presenter nothing is retried, though the dialog has already been dismissed and
        // the confirmation logged.
        if(this.activity.presenter != null) {
            if(this.beJoining) {
                ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Confirm retry join");
                this.activity.presenter.joinConference(false, false);
            } else {
                // A publish retry always targets window index 0. If the presenter returns null for
                // that index, the retry is skipped and only the earlier log lines remain.
                TeleVideoUserWindowObject userWindowObject = this.activity.presenter.getWindow(0);
                if(userWindowObject != null) {
                    ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Confirm retry publish");
                    this.activity.presenter.watchOrPublish(userWindowObject, false);
                }
            }
        }

    }
}
