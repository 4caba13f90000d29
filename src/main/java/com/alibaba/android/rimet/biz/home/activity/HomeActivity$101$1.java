/*
 * Runs on the UI thread after HomeActivity$101 receives the organization list: it refreshes the OA
 * header views for the selected organization and then forwards the list to the outer callback.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.dingtalk.oabase.models.ShortcutObject;
import com.pnf.dex2jar1;

import java.util.List;

final class HomeActivity$101$1 implements Runnable {
    final HomeActivity$101 parent;
    final List list;

    HomeActivity$101$1(HomeActivity$101 parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public final void run() {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // The recruitment state, header and header state all read from the same selection wrapper,
        // so they reflect one organization.
        HomeActivity.applyRecruitmentState(this.parent.activity, this.parent.orgSelection.getOrgId());
        ShortcutObject shortcut = null;
        if(shortcut != null) {
            this.parent.activity.oaSubHeader.titleView.setText(shortcut.getWorkTabName());
        }

        ((OAFragment)this.parent.activity.oaFragment).updateHeader(shortcut, this.parent.orgSelection.orgInfo);
        this.parent.activity.updateOrgCount(this.list);
        this.parent.activity.updateOaHeaderState(this.parent.orgSelection.orgInfo);
        // The outer callback is optional and runs last, after every view update, so a caller gets
        // the list only once the header matches it.
        if(this.parent.callback != null) {
            this.parent.callback.onDataReceived(this.list);
        }

    }
}
