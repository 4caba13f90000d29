package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar1;

import unnamed.AdCodes;
import unnamed.Logger4;

/**
 * Dispatches several home broadcasts by action. Actions not listed here fall through with no
 * effect.
 */
final class HomeActivity$81 extends BroadcastReceiver {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$81(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        if ("com.workapp.HOMETAB_CLICKED".equals(intent.getAction())) {
            String tag = HomeActivity.TAG;
            // A missing tabID extra defaults to R.id.tab_conversation, which does not match, so it leads to
            // tab 0.
            if (R.id.tab_ding == intent.getIntExtra("tabID", R.id.tab_conversation)) {
                this.activity.switchToTab(1);
            } else {
                this.activity.switchToTab(0);
            }
            return;
        } else if ("com.workapp.show.jump_xpn_url".equals(intent.getAction())) {
            this.activity.handleXpnJumpUrl();
            return;
        } else if ("ding_view_switch_action".equals(intent.getAction())) {
            // This action is accepted but does nothing.
            return;
        } else {
            if ("pref_key_recommend_info_first_show_".equals(intent.getAction())) {
                AdsInterface.getInterfaceImpl().update(AdCodes.recommendInfo);
                return;
            } else if ("com.workapp.action.darkthemechange".equals(intent.getAction())) {
                boolean isDarkTheme = ThemeHelper.isDarkTheme();
                DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                builder.append("[home]onReceive:").append("com.workapp.action.darkthemechange").append(":").append(isDarkTheme);
                Logger4.log("general", HomeActivity.TAG, builder.toString());
                // Recreating rebuilds the activity so the new theme applies. The theme flag is
                // logged first.
                this.activity.recreate();
            }
        }
    }
}
