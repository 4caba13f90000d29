package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.PreferenceStore;
import unnamed.SettingsStore;

final class HomeActivity$84 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$84(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getUserProfile();
        // The rights page opens only when a profile with overage data exists and the first
        // create-team tip dialog is not flagged as showing.
        if (!(userProfile == null || userProfile.userOverageObject == null)) {
            boolean isFirstShowing = SettingsStore.getInstance().getBoolean("com.alibaba.android.oa.view.FirstCreateTeamTipDialog.isShowing", false);
            if (!isFirstShowing) {
                AccountInterface.getInstance().openPage(this.activity, userProfile.userOverageObject.userRightsLevel);
            }
        }
        // These two steps always run: the guide flag is cleared, then an intent for the guide
        // action is handed to LocalBroadcastManager.
        PreferenceStore.putBoolean("pref.key.new.user.lifestyle.guide.is.show", false);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.new.user.lifestyle.guide"));
    }
}
