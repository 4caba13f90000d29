package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppUtils;

final class HomeActivity$8 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$8(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast can arrive after the activity is no longer valid, so validity and the
        // sub-header are checked first.
        if (AppUtils.isValid(this.activity) && this.activity.sessionSubHeader != null) {
            this.activity.sessionSubHeader.refresh();
        }
    }
}
