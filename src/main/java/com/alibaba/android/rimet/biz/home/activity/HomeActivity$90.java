package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.OrgManager;
import unnamed.AppStringUtils;

final class HomeActivity$90 implements AsyncCallback {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$90(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final/* synthetic */ void onDataReceived(Object obj) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        List list = (List) obj;
        // The received list is passed on, but the model comes from OrgManager for the current org
        // id, not from the list. If no such org is found, nothing is done.
        OrgMicroAPPObject cachedOrgByOrgId = OrgManager.getInstance().getOrgById(OrgManager.getInstance().getCurrentOrgId());
        if (cachedOrgByOrgId != null) {
            // runOnUiThread runs the update at once when already on the main thread and posts it
            // otherwise.
            this.activity.runOnUiThread(new HomeActivity$90$1(this, cachedOrgByOrgId, list));
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String error) {
        // Errors are only logged, with the code and message joined.
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        Logger4.log("oa", HomeActivity.TAG, AppStringUtils.join(new String[]{code, error}));
    }
}
