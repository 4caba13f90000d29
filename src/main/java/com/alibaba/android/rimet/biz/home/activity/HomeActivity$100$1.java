/*
 * Runnable that hands an organization id and its model, both captured when it was created, to the
 * home activity's updateOrgTitle.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

final class HomeActivity$100$1 implements Runnable {
    final HomeActivity$100 parent;
    final long currentOrgId;
    final OrgMicroAPPObject model;

    HomeActivity$100$1(HomeActivity$100 parent, long currentOrgId, OrgMicroAPPObject model) {
        this.parent = parent;
        this.currentOrgId = currentOrgId;
        this.model = model;
    }

    @Override
    public final void run() {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // Uses the captured values rather than a fresh lookup, so the title shows the organization
        // that the enclosing task read.
        this.parent.activity.updateOrgTitle(this.currentOrgId, this.model);
    }
}
