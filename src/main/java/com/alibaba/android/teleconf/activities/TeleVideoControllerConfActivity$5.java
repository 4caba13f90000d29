/*
 * Handles the confirm button of the end-conference dialog. It closes the dialog, logs the
 * confirmation, and then asks the activity's conference controller to end the conference.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDBigTextDialog;
import com.pnf.dex2jar1;

import unnamed.ConfLogger;

final class TeleVideoControllerConfActivity$5 implements View.OnClickListener {
    final TeleVideoControllerConfActivity activity;
    final DDBigTextDialog dialog;
    
    TeleVideoControllerConfActivity$5(TeleVideoControllerConfActivity activity, DDBigTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dialog.dismiss();
        ConfLogger.log(TeleVideoControllerConfActivity.TAG, "Confirm end conf.");
        // If no controller is set, confirming only closes the dialog and logs, and nothing is
        // ended.
        if (this.activity.confController != null) {
            this.activity.confController.endConference(true);
        }
    }
}
