/*
 * Handles the switch-main-screen choice in a member's options dialog. It sends switchMainScreen
 * for the member's user id and, if the main-switch first-use guide is showing, hides it and
 * records that in preferences.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;
import unnamed.PreferenceStore;

final class TeleVideoControllerConfActivity$20 implements DialogInterface.OnClickListener {
    final TeleVideoMemberObject val$member;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$20(TeleVideoControllerConfActivity activity, TeleVideoMemberObject teleVideoMemberObject) {
        this.this$0 = activity;
        this.val$member = teleVideoMemberObject;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("video_control_conference_switch_user_click");
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "switch user");
        // Without a member or user there is no uid to target, so no command is sent, but the guide
        // is still handled below.
        if (!(this.val$member == null || this.val$member.getUser() == null)) {
            TeleVideoControllerConfActivity.sendControlCommand(this.this$0, this.val$member.getUser().uid, "switchMainScreen", null);
        }
        if (this.this$0.videoSwitchGuide != null && this.this$0.videoSwitchGuide.isShown()) {
            // 8 is View.GONE, so the guide stops taking layout space.
            this.this$0.videoSwitchGuide.setVisibility(8);
            // Writes false under the same key the guide click handler passes to showFirstGuide, so
            // the hidden state persists in preferences.
            PreferenceStore.putBoolean("video_switch_main_first_guide_key", false);
        }
    }
}
