/*
 * Handles the cancel button of the end-conference dialog. It closes the dialog and logs the
 * cancellation, and leaves the conference and its controller untouched.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDBigTextDialog;
import com.pnf.dex2jar1;

import unnamed.ConfLogger;

final class TeleVideoControllerConfActivity$6 implements View.OnClickListener {
    /**
     * The activity reference is kept only alongside the dialog, and onClick never reads it.
     */
    final TeleVideoControllerConfActivity activity;
    final DDBigTextDialog dialog;
    
    TeleVideoControllerConfActivity$6(TeleVideoControllerConfActivity activity, DDBigTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dialog.dismiss();
        ConfLogger.log(TeleVideoControllerConfActivity.TAG, "Cancel end conf.");
    }
}
