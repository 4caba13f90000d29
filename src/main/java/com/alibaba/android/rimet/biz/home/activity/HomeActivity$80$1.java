package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class HomeActivity$80$1 implements Runnable {
    final/* synthetic */int val$unreadCount;
    final /* synthetic */HomeActivity$80 outer;

    HomeActivity$80$1(HomeActivity$80 outer, int unreadCount) {
        this.outer = outer;
        this.val$unreadCount = unreadCount;
    }

    @Override
    public final void run() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // Both conditions are checked again, since the activity may end or a session fragment may
        // appear between posting and running.
        if (AppUtils.isValid(this.outer.activity) && this.outer.activity.sessionFragment == null) {
            this.outer.activity.updateSessionBadge(this.val$unreadCount);
        }
    }
}
