/*
 * Camera-permission callback for an incoming video call: it records the result on the presenter
 * and then starts the local preview, whether the permission was granted or not.
 */
package com.alibaba.android.teleconf.activities;

import unnamed.ConfLogger;
import unnamed.SettingsNavigator;

final class TeleVideoPowerfulConfActivity$7 implements SettingsNavigator.PermissionCallback {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$7(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Start local preview when video conf called");
        // Without a presenter the result is dropped, and no preview starts, not even the
        // activity's own startLocalPreview.
        if(this.activity.presenter != null) {
            this.activity.presenter.setCameraPermissionGranted(granted);
            this.activity.presenter.startPreviewIfNeeded();
            this.activity.startLocalPreview();
        }

    }
}
