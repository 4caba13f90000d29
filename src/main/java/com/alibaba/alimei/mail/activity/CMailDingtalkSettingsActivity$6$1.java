/*
 * Background task that persists the updated user profile through
 * UserAccountManager.saveUserProfile, keyed by the profile's uid. It runs on a new thread, away
 * from the thread that delivered the id-change result.
 */
package com.alibaba.alimei.mail.activity;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;

final class CMailDingtalkSettingsActivity$6$1 implements Runnable {
    final UserProfileExtensionObject profile;
    final CMailDingtalkSettingsActivity$6 outer;

    CMailDingtalkSettingsActivity$6$1(CMailDingtalkSettingsActivity$6 outer, UserProfileExtensionObject userProfileExtensionObject) {
        this.outer = outer;
        this.profile = userProfileExtensionObject;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserAccountManager.getInstance().saveUserProfile(this.profile, this.profile.uid);
    }
}
