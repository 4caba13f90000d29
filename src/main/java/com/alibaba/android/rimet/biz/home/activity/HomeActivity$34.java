/*
 * Runnable that calls WKManager.auditAppStatus only if the activity is still alive and its
 * isForeground flag is set; otherwise it does nothing.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.wukong.WKManager;

import unnamed.AppUtils;

final class HomeActivity$34 implements Runnable {
    final HomeActivity this$0;

    HomeActivity$34(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void run() {
        if (AppUtils.isActivityAlive(this.this$0) && this.this$0.isForeground) {
            WKManager.auditAppStatus();
        }
    }
}
