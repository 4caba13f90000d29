package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import unnamed.MainHandler;
import unnamed.UnreadManager;

final class HomeActivity$80 implements UnreadManager.Listener {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$80(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onUnreadCountChanged(int unreadCount) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // The badge update is posted to the main handler so the view is touched on that thread.
        if (this.activity.sessionFragment == null) {
            MainHandler.getInstance().post(new HomeActivity$80$1(this, unreadCount));
        }
    }
}
