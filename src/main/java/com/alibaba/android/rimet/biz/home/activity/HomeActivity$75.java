/*
 * Click handler for the work-method entry. When the push red-dot preference is set and a cached
 * ads alert object exists, it shows that alert. In every other case it opens the work-method page.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.view.View;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.pnf.dex2jar1;

import unnamed.PreferenceStore;

final class HomeActivity$75 implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivity$75(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (PreferenceStore.getBoolean("pref_key_show_work_method_push_reddot", false)) {
            AdsAlertStyleObject data = null;
            Object cacheData = PreferenceStore.get("cache_key_show_work_method_push_data");
            // The instanceof check rejects both a missing cache entry and a value of another type;
            // either leaves data null and falls back to opening the page.
            if (cacheData instanceof AdsAlertStyleObject) {
                data = (AdsAlertStyleObject) cacheData;
            }
            if (data != null) {
                this.activity.showAdsAlert(data);
            } else {
                HomeActivity.openWorkMethodPage(this.activity);
            }
        } else {
            HomeActivity.openWorkMethodPage(this.activity);
        }
    }
}
