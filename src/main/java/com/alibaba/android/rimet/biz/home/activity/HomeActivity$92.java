package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeActivity$92 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$92(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Rebuilds the tabs on every broadcast received; the intent is not read.
        HomeActivity.refreshTabAndPage(this.activity);
    }
}
