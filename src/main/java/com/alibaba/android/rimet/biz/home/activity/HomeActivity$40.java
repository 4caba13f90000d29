/*
 * Runnable that calls registerScreenLock on the activity only if AppUtils.isActivityAlive still
 * reports it alive when the runnable runs.
 */
package com.alibaba.android.rimet.biz.home.activity;

import unnamed.AppUtils;

final class HomeActivity$40 implements Runnable {
    final HomeActivity this$0;

    HomeActivity$40(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void run() {
        if (AppUtils.isActivityAlive(this.this$0)) {
            this.this$0.registerScreenLock();
        }
    }
}
