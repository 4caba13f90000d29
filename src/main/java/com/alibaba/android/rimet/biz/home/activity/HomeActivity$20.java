/*
 * A non-null splash-style ads object is passed to a SplashDataService$2 task, which is started on
 * a worker named "SplashDataService". A null result does nothing, and no worker is created for it.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;
import com.alibaba.android.rimet.biz.splash.SplashDataService$2;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ResultCallback3;

final class HomeActivity$20 implements ResultCallback3 {
    final HomeActivity this$0;

    HomeActivity$20(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onResult(Object obj) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        AdsSplashStyleObject adsSplashStyleObject = (AdsSplashStyleObject) obj;
        if (adsSplashStyleObject != null) {
            AppUtils.createWorker2("SplashDataService").start(new SplashDataService$2(adsSplashStyleObject));
        }
    }
}
