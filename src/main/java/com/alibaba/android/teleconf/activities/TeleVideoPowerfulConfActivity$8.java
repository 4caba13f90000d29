/*
 * Camera-permission callback for joining a video conference: it records the result when a
 * presenter exists, then prepares, starts local video and joins.
 */
package com.alibaba.android.teleconf.activities;

import unnamed.ConfLogger;
import unnamed.SettingsNavigator;

final class TeleVideoPowerfulConfActivity$8 implements SettingsNavigator.PermissionCallback {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$8(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Join video conf");
        if(this.activity.presenter != null) {
            this.activity.presenter.setCameraPermissionGranted(granted);
        }

        // These three steps run even with no presenter or with the permission denied, and always
        // in this order.
        this.activity.prepareJoin();
        TeleVideoPowerfulConfActivity.startLocalVideo(this.activity);
        this.activity.joinConf();
    }
}
