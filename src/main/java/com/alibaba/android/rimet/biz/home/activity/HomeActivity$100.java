/*
 * Reads the current organization id and its model from OrgManager, then posts the title update to
 * the UI thread through HomeActivity$100$1.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

import unnamed.OrgManager;

final class HomeActivity$100 implements Runnable {
    final HomeActivity activity;

    HomeActivity$100(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        long currentOrgId = OrgManager.getInstance().getCurrentOrgId();
        OrgMicroAPPObject model = OrgManager.getInstance().getOrgById(currentOrgId);
        // Both values are captured before posting, so the UI step makes no OrgManager lookups of
        // its own.
        this.activity.runOnUiThread(new HomeActivity$100$1(this, currentOrgId, model));
    }
}
