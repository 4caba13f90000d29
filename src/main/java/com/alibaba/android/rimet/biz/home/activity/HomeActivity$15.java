/*
 * Callback that stores the fetched lock screen state on the activity and reruns
 * checkScreenLockSetting. It pairs with HomeActivity$14, which fills lockPwd.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.wukong.Callback;

import unnamed.AppUtils;

final class HomeActivity$15 implements Callback {
    final HomeActivity activity;

    HomeActivity$15(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object result) {
        String value = (String)result;
        // Each of the two callbacks rechecks after setting its own field, so the check runs after
        // whichever result arrives first and again after the second.
        if(AppUtils.isAlive(this.activity)) {
            this.activity.lockScreenState = value;
            HomeActivity.checkScreenLockSetting(this.activity);
        }

    }

    @Override
    public final void onException(String code, String reason) {
    }
}
