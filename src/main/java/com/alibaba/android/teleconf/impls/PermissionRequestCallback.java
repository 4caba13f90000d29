/*
 * Routes the microphone permission result from startProjection to the projection start callback. A
 * list that contains RECORD_AUDIO forwards true. A null list, or one without it, reports error
 * 20000 to the projection listener if one is set.
 */
package com.alibaba.android.teleconf.impls;

import java.util.List;

import unnamed.PermissionChecker;
import unnamed.SettingsNavigator;

final class PermissionRequestCallback implements PermissionChecker.PermissionCallback
{
    final TelConfProjectionImpl projection;
    final SettingsNavigator.Callback            callback;

    PermissionRequestCallback(final TelConfProjectionImpl projection, final SettingsNavigator.Callback callback) {
        this.projection = projection;
        this.callback = callback;
    }

    @Override
    public final void onResult(final List<String> list) {
        if (list != null && list.contains("android.permission.RECORD_AUDIO")) {
            if (this.callback != null) {
                // The contains check repeats the one above, so the callback always receives true
                // here.
                this.callback.onResult(list.contains("android.permission.RECORD_AUDIO"));
            }
            return;
        }
        if (this.projection.projectionListener != null) {
            this.projection.projectionListener.onError(20000);
        }
    }
}
