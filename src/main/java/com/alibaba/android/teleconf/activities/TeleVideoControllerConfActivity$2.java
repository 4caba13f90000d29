/*
 * Handles the normal-mode button of the mode control dialog. It records the click, sends
 * switchScreenFrameworkMode with MODE_NORMAL to the current screen target, then closes the dialog.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import com.alibaba.android.teleconf.widget.ModeControlDialog;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;

final class TeleVideoControllerConfActivity$2 implements View.OnClickListener {
    final ModeControlDialog val$dialog;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$2(TeleVideoControllerConfActivity activity, ModeControlDialog modeControlDialog) {
        this.this$0 = activity;
        this.val$dialog = modeControlDialog;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("video_control_conference_mode_normal_click");
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "mode normal");
        // screenTargetId is read at click time, so a target that changed while the dialog was open
        // is the one addressed.
        TeleVideoControllerConfActivity.sendControlCommand(this.this$0, this.this$0.screenTargetId, "switchScreenFrameworkMode", TeleVideoControllerConfActivity.MODE_NORMAL);
        this.val$dialog.dismiss();
    }
}
