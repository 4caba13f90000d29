package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import unnamed.OrgInfo;
import unnamed.ResultCallback3;

final class HomeActivity$9 implements ResultCallback3 {
    final HomeActivity activity;

    HomeActivity$9(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object orgInfoObj) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        OrgInfo orgInfo = (OrgInfo) orgInfoObj;
        // Enabled org with a count of 0: the count becomes -1 with the number hidden. Disabled or
        // null org: any negative count is reset to 0. Positive counts are left alone.
        if (this.activity.sessionSubHeader != null) {
            if (orgInfo == null || !orgInfo.enabled) {
                if (this.activity.sessionSubHeader.badge.getRedCount() < 0) {
                    this.activity.sessionSubHeader.badge.setRedCount(0);
                }
            } else if (this.activity.sessionSubHeader.badge.getRedCount() == 0) {
                this.activity.sessionSubHeader.badge.setRedCountNumberShow(false);
                this.activity.sessionSubHeader.badge.setRedCount(-1);
            }
        }
    }
}
