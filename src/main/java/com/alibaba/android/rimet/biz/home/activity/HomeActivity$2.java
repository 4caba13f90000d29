/*
 * Forwards custom-theme change notices to HomeActivity.checkCustomThemeChanged for the owning
 * activity and ignores theme downloads for any org id.
 */
package com.alibaba.android.rimet.biz.home.activity;

import unnamed.CustomThemeManager;

final class HomeActivity$2 implements CustomThemeManager.ThemeListener {
    final HomeActivity this$0;

    HomeActivity$2(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onThemeDownloaded(long orgId) {
    }

    @Override
    public final void onThemeChanged() {
        HomeActivity.checkCustomThemeChanged(this.this$0);
    }
}
