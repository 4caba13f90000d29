/*
 * Listens for swipe-to-refresh gestures and forwards each one to the activity with the argument 1,
 * but only while the activity's loading flag is false, so pulling again during a load starts no
 * second request.
 */
package com.alibaba.dingtalk.cspace.activity;

import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.pnf.dex2jar1;

final class CSpaceRecentOpeartionActivity$1 implements SwipeRefreshLayout.OnRefreshListener {
    final CSpaceRecentOpeartionActivity this$0;

    CSpaceRecentOpeartionActivity$1(CSpaceRecentOpeartionActivity cSpaceRecentOpeartionActivity) {
        this.this$0 = cSpaceRecentOpeartionActivity;
    }

    @Override
    public final void onRefresh() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Reload the first page unless a load is already running
        if (!this.this$0.loading) {
            CSpaceRecentOpeartionActivity.access$17900(this.this$0, 1);
        }
    }
}
