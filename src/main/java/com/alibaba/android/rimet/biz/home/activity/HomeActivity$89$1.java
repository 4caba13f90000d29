package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class HomeActivity$89$1 implements Runnable {
    final/* synthetic */OrgMicroAPPObject val$model;
    final /* synthetic */HomeActivity$89 outer;

    HomeActivity$89$1(HomeActivity$89 outer, OrgMicroAPPObject model) {
        this.outer = outer;
        this.val$model = model;
    }

    @Override
    public final void run() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // Runs on the main thread after the background lookup and is skipped once the activity is
        // invalid. A null list is passed with the found model.
        if (AppUtils.isValid(this.outer.activity)) {
            this.outer.activity.updateOaTab(null, this.val$model);
        }
    }
}
