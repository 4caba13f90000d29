package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pnf.dex2jar1;

final class HomeActivity$96 extends BroadcastReceiver {
    final/* synthetic */HomeActivity activity;

    HomeActivity$96(HomeActivity HomeActivity) {
        this.activity = HomeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // Any of the three config-ready actions triggers the same reload. A null intent or any
        // other action is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "action_config_switch_key_ready") || TextUtils.equals(action, "action_feature_switch_ready") || TextUtils.equals(action, "action_fast_config_ready")) {
                HomeActivity.refreshAdsSwitch(this.activity);
            }
        }
    }
}
