/*
 * Receives the launch-time config result and sets the activity's message badge flag when the
 * result is true and IM reports the create red dot enabled. This callback only ever sets the flag;
 * clearing it happens in the popup menu's create-group action. Errors are logged only.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;

final class HomeActivity$74 implements AsyncCallback {
    final HomeActivity activity;

    HomeActivity$74(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onDataReceived(Object o) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        // A null value becomes false through the default argument, so a missing result never turns
        // the badge on.
        boolean receive = NumberUtils.toBoolean((Boolean) o, false);
        Logger4.info(HomeActivity.TAG, AppStringUtils.concat("getConfigOnLaunch result: ", String.valueOf(receive)));
        if (receive && IMInterface.getInstance().isCreateRedDotEnabled()) {
            Logger4.info(HomeActivity.TAG, "getConfigOnLaunch refreshHomeMoreBtnRedShow show red dot");
            this.activity.hasMessageBadge = true;
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String msg) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        Logger4.info(HomeActivity.TAG, AppStringUtils.concat("getConfigOnLaunch onException code:", code, " msg:", msg));
    }
}
