package com.alibaba.android.rimet.biz.home.activity;

import com.pnf.dex2jar1;

import unnamed.TabChangeListener;
import unnamed.TabManager;

/**
 * Maps the three tab callbacks onto zero-based indices 0, 1 and 2 of TabManager. No other tab
 * index is routed here.
 */
final class HomeActivity$78 extends TabChangeListener {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$78(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onFirstTab() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        TabManager.getInstance().selectTab(0);
    }

    @Override
    public final void onSecondTab() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        TabManager.getInstance().selectTab(1);
    }

    @Override
    public final void onThirdTab() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        TabManager.getInstance().selectTab(2);
    }
}
