/*
 * Callback that stores the fetched lock password on the activity and then reruns
 * checkScreenLockSetting.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.wukong.Callback;

import unnamed.AppUtils;

final class HomeActivity$14 implements Callback {
    final HomeActivity activity;

    HomeActivity$14(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object result) {
        String value = (String)result;
        // Both steps are skipped once the activity is no longer alive, so a late result doesn't
        // touch a finished screen. Errors and progress are ignored.
        if(AppUtils.isAlive(this.activity)) {
            this.activity.lockPwd = value;
            HomeActivity.checkScreenLockSetting(this.activity);
        }

    }

    @Override
    public final void onException(String code, String reason) {
    }
}
