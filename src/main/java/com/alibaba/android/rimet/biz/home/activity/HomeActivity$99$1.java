package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

import java.util.List;

final class HomeActivity$99$1 implements Runnable {
    final/* synthetic */List val$list;
    final/* synthetic */OrgMicroAPPObject val$model;
    final /* synthetic */HomeActivity$99 outer;

    HomeActivity$99$1(HomeActivity$99 outer, OrgMicroAPPObject model, List list) {
        this.outer = outer;
        this.val$model = model;
        this.val$list = list;
    }

    /**
     * Order matters here: the OA fragment gets the new model, then the current org is updated with
     * the org id and list, and only then is the caller's callback told.
     */
    @Override
    public final void run() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        ((OAFragment) this.outer.activity.oaFragment).updateOrgMicroApp(this.val$model);
        this.outer.activity.updateCurrentOrg(this.outer.orgId, this.val$model, this.val$list);
        if (this.outer.callback != null) {
            this.outer.callback.onDataReceived(this.val$model);
        }
    }
}
