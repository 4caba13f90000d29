/*
 * Background step that runs after a successful contact verification. It saves the returned profile
 * under the profile's own uid, passes the profile extension to the mail module, refreshes the
 * unconcern service and starts a data sync. VerifyContactActivity$7$1 starts it on a thread from
 * AppUtils.newThread, so this work runs apart from the callback that received the profile.
 */
package com.alibaba.android.user.login;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.DataSyncManager;
import unnamed.UnconcernService;

final class VerifyContactActivity$7$1$1 implements Runnable {
    final UserProfileExtensionObject val$profile;
    final VerifyContactActivity$7$1 this$2;

    VerifyContactActivity$7$1$1(VerifyContactActivity$7$1 verifyContactActivity$7$1, UserProfileExtensionObject userProfileExtensionObject) {
        this.this$2 = verifyContactActivity$7$1;
        this.val$profile = userProfileExtensionObject;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserAccountManager.getInstance().saveProfile(this.val$profile, this.val$profile.uid);
        MailInterface.getInstance().onProfileExtensionUpdated(this.val$profile);
        UnconcernService.getInstance().refresh();
        DataSyncManager.getInstance().sync();
    }
}
