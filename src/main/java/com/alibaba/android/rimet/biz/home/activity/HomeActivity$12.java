/*
 * Runnable that sends one click-tracking event, labeled login_device_mainpage, for the current
 * tab.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import java.util.HashMap;

import unnamed.CallbackProxyFactory;
import unnamed.LoginUtils;

final class HomeActivity$12 implements Runnable {
    final HomeActivity activity;

    HomeActivity$12(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        HashMap property = new HashMap();
        // is_simulator is sent as the string "1" when LoginUtils reports a simulator and as "0"
        // otherwise.
        String simulatorFlag = "0";
        if(LoginUtils.isSimulator(this.activity)) {
            simulatorFlag = "1";
        }

        property.put("is_simulator", simulatorFlag);
        // The page name is tabTags indexed by currentTab, read when run executes, so it follows
        // whichever tab is current at that moment.
        CallbackProxyFactory.getTracker().ctrlClicked(this.activity.tabTags[this.activity.currentTab], "login_device_mainpage", property);
    }
}
