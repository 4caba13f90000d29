/*
 * Handles the unmute choice in a member's options dialog. It records the click, logs it and asks
 * the controller to unmute that member.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;

final class TeleVideoControllerConfActivity$25 implements DialogInterface.OnClickListener {
    final TeleVideoMemberObject val$member;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$25(TeleVideoControllerConfActivity activity, TeleVideoMemberObject teleVideoMemberObject) {
        this.this$0 = activity;
        this.val$member = teleVideoMemberObject;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("video_control_conference_avatar_unmute_click");
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "Unmute user");
        if (this.this$0.confController != null) {
            // false lifts the mute that the mute handler sets by passing true to this same method;
            // a null controller makes this a no-op.
            this.this$0.confController.muteMember(this.val$member, false);
        }
    }
}
