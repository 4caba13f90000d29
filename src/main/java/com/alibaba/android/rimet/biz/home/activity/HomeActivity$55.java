/*
 * Runnable that reports a "login_device_is_root" event through CallbackProxyFactory.ctrlClicked,
 * using the current tab's tag. The event carries the root check as "true" or "false" under
 * "is_root" and the result of buildSecurityBody under "wua".
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;

final class HomeActivity$55 implements Runnable {
    final HomeActivity this$0;

    HomeActivity$55(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void run() {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        HashMap hashMap = new HashMap();
        hashMap.put("is_root", Boolean.toString(AppUtils.isDeviceRooted(this.this$0.getApplicationContext())));
        hashMap.put("wua", this.this$0.buildSecurityBody());
        // The tag comes from tabTags indexed by currentTab, so currentTab must stay within that
        // array's bounds when this runs.
        CallbackProxyFactory.getInstance().ctrlClicked(this.this$0.tabTags[this.this$0.currentTab], "login_device_is_root", hashMap);
    }
}
