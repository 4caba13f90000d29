package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar1;

import unnamed.Logger4;
import unnamed.OrgInfo;
import unnamed.PreferenceStore;
import unnamed.ResultCallback3;

final class HomeActivity$24 implements ResultCallback3 {
    final HomeActivity this$0;

    HomeActivity$24(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onResult(Object obj) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        int badgeCount = 0;
        OrgInfo orgInfo = (OrgInfo) obj;
        // showSpaceRedDot is true only when the "my_show_cspace" config is on, the space has not been visited,
        // and the space red-dot preference (default true) is still set.
        boolean showSpaceRedDot = MainModuleInterface.getInstance().getConfigBoolean("contact", "my_show_cspace", false) ? ContactInterface.getInstance().hasVisitedSpace(this.this$0.getApplicationContext(), false, true) ? false : PreferenceStore.getBoolean("pref_key_show_dingspace_reddot", true) : false;
        // badgeCount is the count and dotValue the dot value. The default dotValue of 1 keeps a dot.
        int dotValue = 1;
        if (orgInfo != null && orgInfo.hasNew && orgInfo.hasBadge) {
            DDStringBuilder append = DDStringBuilderProxy.getDDStringBuilder();
            append.append(String.valueOf(orgInfo.hasNew)).append(",");
            append.append(String.valueOf(orgInfo.hasBadge)).append(",");
            Logger4.info("general", "MineTab", append.toString());
            // A badgeCount of 3 gives setBadge(5, 3, 3); a count of 0 gives (0, 1).
            if (orgInfo.badgeCount > 0) {
                badgeCount = orgInfo.badgeCount;
                dotValue = orgInfo.badgeCount;
            }
        } else if (!ContactInterface.getInstance().hasMineRedDot() && !showSpaceRedDot) {
            dotValue = 0;
        }
        this.this$0.bottomTab.getButton(4).setBadge(5, badgeCount, dotValue);
    }
}
