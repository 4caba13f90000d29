package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;

final class HomeActivity$90$1 implements Runnable {
    final/* synthetic */List val$list;
    final/* synthetic */OrgMicroAPPObject val$model;
    final /* synthetic */HomeActivity$90 outer;

    HomeActivity$90$1(HomeActivity$90 outer, OrgMicroAPPObject model, List list) {
        this.outer = outer;
        this.val$model = model;
        this.val$list = list;
    }

    @Override
    public final void run() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // Skipped once the activity is invalid. When the OA fragment exists it gets the model
        // first, then the tab is updated with both the list and the model.
        if (AppUtils.isValid(this.outer.activity)) {
            if (this.outer.activity.oaFragment != null) {
                ((OAFragment) this.outer.activity.oaFragment).updateOrgMicroApp(this.val$model);
            }
            this.outer.activity.updateOaTab(this.val$list, this.val$model);
        }
    }
}
