/*
 * Handles the end choice in a member's options dialog by recording the click and calling the
 * activity's endMemberConf. Unlike the other member actions, it holds no member and does no
 * controller check itself.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;

final class TeleVideoControllerConfActivity$26 implements DialogInterface.OnClickListener {
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$26(TeleVideoControllerConfActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("video_control_conference_avatar_end_click");
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "end user");
        TeleVideoControllerConfActivity.endMemberConf(this.this$0);
    }
}
