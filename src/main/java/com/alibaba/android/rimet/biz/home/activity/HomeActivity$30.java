/*
 * Reacts only to account events whose data is a UserProfileObject. It reads the current user's
 * profile extension and hands it, together with the event, to HomeActivity$30$1 on a worker named
 * HomeActivity.TAG. Events that are null, carry no data or carry another type are ignored.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import unnamed.AccountHelper;
import unnamed.UserAccountManager;
import unnamed.AppUtils;

final class HomeActivity$30 implements AccountHelper.AccountListener {
    final HomeActivity this$0;

    HomeActivity$30(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onEvent(AccountHelper.EventMessage eventMessage) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        if (eventMessage != null && eventMessage.data != null && (eventMessage.data instanceof UserProfileObject)) {
            UserProfileExtensionObject userProfileExtensionObject = UserAccountManager.getInstance().getUserProfileExtension();
            AppUtils.createWorker2(HomeActivity.TAG).start(new HomeActivity$30$1(this, userProfileExtensionObject, eventMessage));
        }
    }
}
