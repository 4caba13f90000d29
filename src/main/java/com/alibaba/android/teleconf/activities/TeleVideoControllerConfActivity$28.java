/*
 * Button handler for the projection warning dialog: it closes the dialog and stores false under
 * key_focus_projection_warning in preferences.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.pnf.dex2jar1;

import unnamed.PreferenceStore;

final class TeleVideoControllerConfActivity$28 implements View.OnClickListener {
    final DDUpgradeDialog val$dialog;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$28(TeleVideoControllerConfActivity activity, DDUpgradeDialog dDUpgradeDialog) {
        this.this$0 = activity;
        this.val$dialog = dDUpgradeDialog;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.val$dialog.dismiss();
        // The preference is written only from this button, so closing the dialog any other way
        // leaves the stored value unchanged.
        PreferenceStore.putBoolean("key_focus_projection_warning", false);
    }
}
