package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.OrgManager;
import unnamed.AppStringUtils;

final class HomeActivity$99 implements AsyncCallback {
    /**
     * Switches the current org to orgId once its data arrives, unless the OA fragment already
     * shows that org.
     */
    final/* synthetic */AsyncCallback callback;
    final/* synthetic */long orgId;
    final /* synthetic */HomeActivity activity;

    HomeActivity$99(HomeActivity home, long orgId, AsyncCallback callback) {
        this.activity = home;
        this.orgId = orgId;
        this.callback = callback;
    }

    @Override
    public final/* synthetic */ void onDataReceived(Object obj) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        OrgMicroAPPObject orgMicroAPPObject = (OrgMicroAPPObject) obj;
        // Already on this org: the callback gets the data directly, with no org switch and no UI
        // update.
        if (((OAFragment) this.activity.oaFragment).getOrgId() == this.orgId) {
            if (this.callback != null) {
                this.callback.onDataReceived(orgMicroAPPObject);
            }
            return;
        }
        // The org list is read before the current org id changes, and the id is set before the UI
        // runnable is queued.
        final List<OrgMicroAPPObject> orgList = OrgManager.getInstance().getOrgList();
        OrgManager.getInstance().setCurrentOrgId(this.orgId);
        this.activity.runOnUiThread(new HomeActivity$99$1(this, orgMicroAPPObject, orgList));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String error) {
        // Failures are only logged, and the callback is not told of them.
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        Logger4.log("oa", HomeActivity.TAG, AppStringUtils.join(new String[]{code, error}));
    }
}
