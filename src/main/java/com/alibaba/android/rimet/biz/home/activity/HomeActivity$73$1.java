/*
 * Callback for an organization picked from the org list popup. It has one overload for a plain org
 * object and one for a selection wrapper. Each overload ignores null and logs the choice. It
 * changes the current org title or org only when the "work_tab_auto_switch" config was on, and
 * always refreshes the OA header state with the chosen org.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.pnf.dex2jar1;

import unnamed.Logger4;
import unnamed.OrgSelectionWrapper;
import unnamed.AppStringUtils;

final class HomeActivity$73$1 implements HomeActivity.OrgSwitchCallback {
    /**
     * Read once from the "hybrid" config at construction, defaulting to false, so a config change
     * takes effect only for callbacks created afterwards.
     */
    boolean workTabAutoSwitch;
    final HomeActivity$73 parent;

    HomeActivity$73$1(HomeActivity$73 owner) {
        this.parent = owner;
        this.workTabAutoSwitch = MainModuleInterface.getInstance().getConfigBoolean("hybrid", "work_tab_auto_switch", false);
    }

    @Override
    public final void onOrgSelected(OrgMicroAPPObject orgVo) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (orgVo != null) {
            long orgId = orgVo.orgId;
            // The log line is wrapped so that any throwable from building or writing it cannot
            // stop the header update below.
            try {
                Logger4.log("oa", "", AppStringUtils.concat("switchOA menu_work_info orgId ", Long.toString(orgVo.orgId), " orgIdFromIntent=", Long.toString(this.parent.activity.orgIdFromIntent)));
            } catch (Throwable th) {
            }
            if (this.workTabAutoSwitch) {
                this.parent.activity.updateOrgTitle(orgId, null);
            }
            this.parent.activity.updateOaHeaderState(orgVo);
        }
    }

    @Override
    public final void onOrgSelected(OrgSelectionWrapper orgSelection) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (orgSelection != null) {
            Logger4.log("oa", "", AppStringUtils.concat("switchWorkTab showChooseOrgDialog orgId ", Long.toString(orgSelection.getOrgId())));
            if (this.workTabAutoSwitch) {
                // Updates the current org from the whole wrapper; the header refresh below uses
                // only the wrapper's orgInfo.
                HomeActivity.updateCurrentOrgFromWrapper(this.parent.activity, orgSelection, null);
            }
            this.parent.activity.updateOaHeaderState(orgSelection.orgInfo);
        }
    }
}
