package com.alibaba.android.rimet.biz.home.activity;

import android.view.View;

import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.OrgListAdapter;
import unnamed.OrgMicroAppManager;

final class HomeActivity$73 implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivity$73(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        Map<String, String> properties = new HashMap<>();
        properties.put("unread_cnt", String.valueOf(this.activity.oaSubHeader.ringButton.getRedCount()));
        properties.put("todoEnabled", "true");
        CallbackProxyFactory.getInstance().ctrlClicked(null, "oa_ringring_click", properties);
        if (OrgMicroAppManager.getInstance().hasMultipleOrgs()) {
            // The org list adapter is created on the first click and kept on the activity. Later
            // clicks reuse it, so its org list is the one fetched the first time.
            if (this.activity.orgMenuAdapter == null) {
                this.activity.orgMenuAdapter = new OrgListAdapter(this.activity, OrgMicroAppManager.getInstance().getOrgList(), 2);
            }
            HomeActivity.showOrgListPopup(this.activity, new HomeActivity$73$1(this), this.activity.orgMenuAdapter, this.activity.oaSubHeader.ringButton);
            return;
        }
        // A single-org user gets no popup; the header is refreshed with null instead.
        this.activity.updateOaHeaderState(null);
    }
}
