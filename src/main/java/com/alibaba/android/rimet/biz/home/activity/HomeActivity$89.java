package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

import java.util.Iterator;
import java.util.List;

import unnamed.MainHandler;
import unnamed.OrgManager;

final class HomeActivity$89 implements Runnable {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$89(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void run() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // Takes the first non-null entry whose orgId equals the current org id. Nothing is posted
        // if the list is null, empty or has no match.
        OrgMicroAPPObject orgMicroAPPObject = null;
        long currentOrgId = OrgManager.getInstance().getCurrentOrgId();
        List<OrgMicroAPPObject> orgList = OrgManager.getInstance().getOrgList();
        if (orgList != null && !orgList.isEmpty()) {
            Iterator<OrgMicroAPPObject> it = orgList.iterator();
            while (it.hasNext()) {
                OrgMicroAPPObject next = it.next();
                if (!(next == null || next.orgId != currentOrgId)) {
                    orgMicroAPPObject = next;
                    break;
                }
            }
            if (orgMicroAPPObject != null) {
                // The tab update is posted to the main handler so it runs on that thread.
                MainHandler.getInstance().post(new HomeActivity$89$1(this, orgMicroAPPObject));
            }
        }
    }
}
