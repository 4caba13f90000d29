/*
 * Handles the remove choice in a member's options dialog. It records the click, logs it and asks
 * the conference controller to kick that member.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;

final class TeleVideoControllerConfActivity$21 implements DialogInterface.OnClickListener {
    final TeleVideoMemberObject val$member;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$21(TeleVideoControllerConfActivity activity, TeleVideoMemberObject teleVideoMemberObject) {
        this.this$0 = activity;
        this.val$member = teleVideoMemberObject;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("video_control_conference_avatar_remove_click");
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "Kickout user");
        // A null controller makes the click do nothing beyond tracking and logging.
        if (this.this$0.confController != null) {
            this.this$0.confController.kickMember(this.val$member);
        }
    }
}
