/*
 * Button handler of an upgrade dialog that first dismisses the dialog and then asks the enclosing
 * activity to retry the video conference through retryVideoConf.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;

final class TeleVideoControllerConfActivity$23 implements View.OnClickListener {
    final DDUpgradeDialog val$dialog;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$23(TeleVideoControllerConfActivity activity, DDUpgradeDialog dDUpgradeDialog) {
        this.this$0 = activity;
        this.val$dialog = dDUpgradeDialog;
    }

    @Override
    public final void onClick(View v) {
        this.val$dialog.dismiss();
        TeleVideoControllerConfActivity.retryVideoConf(this.this$0);
    }
}
