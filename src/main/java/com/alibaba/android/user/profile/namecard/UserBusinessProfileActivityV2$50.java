/*
 * Handles the choice made in a dialog about an org employee's mobile number. Choice 0 copies
 * orgUserMobile to the clipboard with the chat_copy_is_success text. Any other choice passes the
 * employee object and a null second argument to access$21900.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.pnf.dex2jar1;

import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.ClipboardUtil;

final class UserBusinessProfileActivityV2$50 implements DialogInterface.OnClickListener {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;
    final /* synthetic */ OrgEmployeeExtensionObject val$orgUser;

    UserBusinessProfileActivityV2$50(UserBusinessProfileActivityV2 this$0, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = this$0;
        this.val$orgUser = orgEmployeeExtensionObject;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Only 0 copies; every other value of which takes the else branch.
        if (which == 0) {
            ClipboardUtil.copyText(this.activity, this.val$orgUser.orgUserMobile, AppContextHolder.getInstance().getContext().getString(R.string.chat_copy_is_success));
        } else {
            UserBusinessProfileActivityV2.access$21900(this.activity, this.val$orgUser, null);
        }
        // Dismiss follows both branches, so the dialog closes after any choice.
        dialog.dismiss();
    }
}
