/*
 * Applies an updated profile extension. It stores the profile for the extension's own uid,
 * notifies mail of the change, clears the UnconcernService cache and resets the sync service, in
 * that order, all on whichever thread runs it.
 */
package com.alibaba.android.user.login;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import com.alibaba.wukong.sync.SyncService;
import unnamed.UnconcernService;

final class SignUpWithPwdActivity$20 implements Runnable {
    final /* synthetic */ SignUpWithPwdActivity this$0;
    final /* synthetic */ UserProfileExtensionObject val$profileExtension;

    SignUpWithPwdActivity$20(SignUpWithPwdActivity this$0, UserProfileExtensionObject userProfileExtensionObject) {
        this.this$0 = this$0;
        this.val$profileExtension = userProfileExtensionObject;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The uid comes from the extension itself, so that field decides which account is updated.
        UserAccountManager.getInstance().updateUserProfile(this.val$profileExtension, this.val$profileExtension.uid);
        MailInterface.getInstance().onProfileExtensionUpdated(this.val$profileExtension);
        UnconcernService.getInstance().clearCache();
        SyncService.getInstance().reset();
    }
}
