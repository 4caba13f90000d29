/*
 * Listener that reacts to an arriving undo task by logging it under the oa tag and refreshing the
 * OA undo badge.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import unnamed.Logger4;
import unnamed.TaskHelper;

final class HomeActivity$17 implements TaskHelper.OnUndoTaskListener {
    final HomeActivity activity;

    HomeActivity$17(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUndoTaskArrived() {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        Logger4.log("oa", HomeActivity.TAG, "onOAUndoTaskArrived");
        // The log line comes first, so it is written even if the refresh throws.
        this.activity.refreshOaUndoBadge();
    }
}
