/*
 * Pull-to-refresh handler built on the given header: each pull runs the base handling and then
 * asks the fragment to reload its messages.
 */
package com.alibaba.android.dingtalkim.session;

import com.pnf.dex2jar1;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.PullRefreshHandler;
import unnamed.PullRefreshHeader;

final class SessionFragmentImplV2$3 extends PullRefreshHandler {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$3(SessionFragmentImplV2 sessionFragmentImplV2, PullRefreshHeader pullRefreshHeader) {
        super(pullRefreshHeader);
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onPullRefresh(PtrFrameLayout ptrFrameLayout) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The base handler runs first, so its own pull handling happens before refreshMessages is
        // called.
        super.onPullRefresh(ptrFrameLayout);
        this.val$fragment.refreshMessages(false);
    }
}
