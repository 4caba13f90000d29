package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pnf.dex2jar1;

final class HomeActivity$93 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$93(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // 0 is the default for a missing orgId, so both a missing extra and an explicit 0 are
        // ignored.
        long longExtra = intent.getLongExtra("orgId", 0);
        if (longExtra != 0) {
            this.activity.updateOrgTitle(longExtra, null);
        }
    }
}
