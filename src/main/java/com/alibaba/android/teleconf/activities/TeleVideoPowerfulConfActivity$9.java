/*
 * Camera-permission callback for answering an incoming video call. With a presenter present, it
 * tracks the accept click and records the permission. It then moves the state to STATE_JOINING,
 * refreshes the UI, stops the ring and joins.
 */
package com.alibaba.android.teleconf.activities;

import com.alibaba.android.teleconf.presenters.conf.ConfContract;

import unnamed.CallbackProxyFactory;
import unnamed.SettingsNavigator;
import unnamed.AppStringUtils;
import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$9 implements SettingsNavigator.PermissionCallback {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$9(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        if(this.activity.presenter != null) {
            CallbackProxyFactory.getTracker().ctrlClicked("videoconf_conf_accept_click");
            this.activity.presenter.setCameraPermissionGranted(granted);
            ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, AppStringUtils.concat(new String[]{"Answer the video conf"}));
            // The state changes before the UI refresh, so refreshUi and updateConfUi see
            // STATE_JOINING. After this change, the $11 ring task and the $16 refuse timeout,
            // which need STATE_CALLED, do nothing.
            this.activity.confState = ConfContract.ConfState.STATE_JOINING;
            this.activity.refreshUi();
            this.activity.updateConfUi();
            this.activity.presenter.stopRing();
            // Joins with the second flag set to true, unlike the joins in $4 and $20, which pass
            // false for both flags.
            this.activity.presenter.joinConference(false, true);
        }

    }
}
