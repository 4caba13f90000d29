package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.OrgManager;

final class HomeActivity$82 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$82(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs for every broadcast received; the intent is not read and the returned list is
        // discarded.
        OrgManager.getInstance().getOrgList();
    }
}
