/*
 * Handles the recall choice in a member's options dialog. It records the click, logs it and
 * re-adds that member through the controller.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.pnf.dex2jar1;

import java.util.Arrays;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;

final class TeleVideoControllerConfActivity$22 implements DialogInterface.OnClickListener {
    final TeleVideoMemberObject val$member;
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$22(TeleVideoControllerConfActivity activity, TeleVideoMemberObject teleVideoMemberObject) {
        this.this$0 = activity;
        this.val$member = teleVideoMemberObject;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("video_control_conference_avatar_recall_click");
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "Recall user");
        if (this.this$0.confController != null) {
            // addMembers takes a list, so the single member is wrapped in a one-element list
            // before the call; a null controller skips it.
            this.this$0.confController.addMembers(Arrays.asList(new TeleVideoMemberObject[]{this.val$member}), true);
        }
    }
}
