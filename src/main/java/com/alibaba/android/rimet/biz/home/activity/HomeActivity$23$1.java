/*
 * Runnable that writes the alert-style object to CacheStore under
 * "cache_key_show_work_method_push_data", passing -1 as the third argument. HomeActivity$23 starts
 * it on a worker after the alert is shown.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.pnf.dex2jar1;

import unnamed.CacheStore;

final class HomeActivity$23$1 implements Runnable {
    final AdsAlertStyleObject val$style;
    final HomeActivity$23 this$0;

    HomeActivity$23$1(HomeActivity$23 homeActivity_23, AdsAlertStyleObject adsAlertStyleObject) {
        this.this$0 = homeActivity_23;
        this.val$style = adsAlertStyleObject;
    }

    @Override
    public final void run() {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        CacheStore.put("cache_key_show_work_method_push_data", this.val$style, -1);
    }
}
