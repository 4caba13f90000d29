package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.AdCodes;

final class HomeActivity$91 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$91(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // The profile is reloaded before the refreshes that follow.
        this.activity.userProfile = UserAccountManager.getInstance().getUserProfile();
        this.activity.refreshOaTab();
        if (this.activity.bottomTab != null) {
            // Tab 0 passes sessionBadgeCount for both counts. Tab 3 passes 0, then
            // contactTotalCount.
            this.activity.bottomTab.getButton(0).setBadge(1, this.activity.sessionBadgeCount, this.activity.sessionBadgeCount);
            this.activity.bottomTab.getButton(3).setBadge(4, 0, this.activity.contactTotalCount);
        }
        AdsInterface.getInterfaceImpl().update(AdCodes.accountChange);
        this.activity.refreshActionButton();
        this.activity.updateOrgCount(null);
    }
}
