package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.AppUtils;

/** Shows the check-in reminder once the home window is attached (it was built before). */
final class HomeActivity$3 implements Runnable {
    final HomeActivity activity;
    final DDAppCompatAlertDialog.Builder builder;

    HomeActivity$3(HomeActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void run() {
        if (AppUtils.isActivityAlive(this.activity)) {
            this.builder.show();
        }
    }
}
