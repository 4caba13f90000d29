/*
 * Click listener that logs a close action under the tele_conf category and then dismisses the
 * dialog it was built with; nothing in the activity changes.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDBigTextDialog;
import com.pnf.dex2jar1;

import unnamed.Logger4;

final class TeleVideoControllerConfActivity$7 implements View.OnClickListener {
    final TeleVideoControllerConfActivity activity;
    final DDBigTextDialog dialog;
    
    TeleVideoControllerConfActivity$7(TeleVideoControllerConfActivity activity, DDBigTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Here logging comes before dismissal, which is the reverse of the confirm and cancel
        // listeners.
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "Close");
        dialog.dismiss();
    }
}
