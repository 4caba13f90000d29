/*
 * Receives the result of a video device property request and pushes three known properties into
 * the activity. onSuccess treats the result as a property map and looks up the main screen uid,
 * the projection screen uid and the view framework mode. It forwards each one that is present and
 * non-empty to the matching activity update method. A failure changes nothing and is only logged
 * with its code and reason.
 */
package com.alibaba.android.teleconf.activities;

import android.text.TextUtils;

import com.alibaba.android.teleconf.sdk.idl.model.DeviceProperty;
import com.alibaba.android.teleconf.sdk.idl.model.VideoDevicePropertyMapResult;
import com.pnf.dex2jar1;

import unnamed.ConferenceCallbacks;
import unnamed.ConfLogger;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;

final class TeleVideoControllerConfActivity$9 implements ConferenceCallbacks.RequestCallback {
    final TeleVideoControllerConfActivity activity;
    
    TeleVideoControllerConfActivity$9(TeleVideoControllerConfActivity activity) {
        this.activity = activity;
        
    }
    
    @Override
    public final void onSuccess(Object object) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        VideoDevicePropertyMapResult result = (VideoDevicePropertyMapResult) object;
        ConfLogger.log(TeleVideoControllerConfActivity.TAG, "getVideoDevicePropertyForNative success.");
        // A null result or a null map skips every update, so the activity keeps its current
        // values.
        if (result != null && result.properties != null) {
            DeviceProperty prop_main_screen_uid = result.properties.get("video_main_screen_uid");
            // Missing keys and empty strings are skipped one by one, so each property updates
            // independently of the others.
            if (prop_main_screen_uid != null && !TextUtils.isEmpty(prop_main_screen_uid.property)) {
                this.activity.updateMainScreenUid(NumberUtils.parseLong(prop_main_screen_uid.property, 0L));
            }
            DeviceProperty prop_projection_screen_uid = result.properties.get("video_projection_screen_uid");
            if (prop_projection_screen_uid != null && !TextUtils.isEmpty(prop_projection_screen_uid.property)) {
                this.activity.updateProjectionScreenUid(NumberUtils.parseLong(prop_projection_screen_uid.property, 0L));
            }
            // Unlike the two uids, the mode string is passed to the activity as text and is not
            // parsed.
            DeviceProperty prop_framework_mode = result.properties.get("video_view_framework_mode");
            if (prop_framework_mode != null && !TextUtils.isEmpty(prop_framework_mode.property)) {
                this.activity.updateViewFrameworkMode(prop_framework_mode.property);
            }
        }
    }
    
    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ConfLogger.log(TeleVideoControllerConfActivity.TAG, AppStringUtils.concat("getVideoDevicePropertyForNative fail ", code, ", ", reason));
    }
}
