/*
 * On a non-null alert-style result, both work-method push preferences (red dot and dialog) are set
 * to true. The alert is then shown through the activity, and the object is stored in the cache by
 * HomeActivity$23$1. A null result changes no preference and shows nothing.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.PreferenceStore;
import unnamed.ResultCallback3;

final class HomeActivity$23 implements ResultCallback3 {
    final HomeActivity this$0;

    HomeActivity$23(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onResult(Object obj) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        AdsAlertStyleObject adsAlertStyleObject = (AdsAlertStyleObject) obj;
        if (adsAlertStyleObject != null) {
            PreferenceStore.putBoolean("pref_key_show_work_method_push_reddot", true);
            PreferenceStore.putBoolean("pref_key_show_work_method_push_dialog", true);
            this.this$0.showAdsAlert(adsAlertStyleObject);
            // The cache write is started only after showAdsAlert returns, on a worker named after
            // HomeActivity's simple class name.
            AppUtils.createWorker2(HomeActivity.class.getSimpleName()).start(new HomeActivity$23$1(this, adsAlertStyleObject));
        }
    }
}
