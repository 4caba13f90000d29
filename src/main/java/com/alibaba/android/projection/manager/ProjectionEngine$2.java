/*
 * Handles the server share check for one device. On data, with the activity still active, it
 * stores the share info on the engine, copies the IP and uid onto the device, and starts local
 * projection. On exception it clears the stored info and reports failure. Either callback only
 * logs a step when the activity is no longer active.
 */
package com.alibaba.android.projection.manager;

import android.text.TextUtils;

import com.alibaba.android.projection.data.FocusDeviceObject;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.DevShareInfo;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;

final class ProjectionEngine$2 implements AsyncCallback {
    final FocusDeviceObject device;
    final ProjectionEngine engine;

    ProjectionEngine$2(ProjectionEngine projectionEngine, FocusDeviceObject focusDeviceObject) {
        this.engine = projectionEngine;
        this.device = focusDeviceObject;
    }

    @Override
    public final void onDataReceived(Object obj) {
        DevShareInfo devShareInfo = (DevShareInfo) obj;
        if (AppUtils.isActive(this.engine.activity)) {
            // The result is stored on the engine before it is checked, so shareConfig can hold a
            // null or IP-less result after a failure.
            this.engine.shareConfig = devShareInfo;
            // A null result and an empty IP are both treated as failure, and local projection is
            // not started.
            if (devShareInfo == null || TextUtils.isEmpty(devShareInfo.ip)) {
                ProjectionEngine.log("ProjectionEngine", "Invalid devShareInfo");
                this.engine.onProjectionFailed("checkServerShare result empty");
                return;
            }
            this.device.devIp = devShareInfo.ip;
            // A uid that cannot be parsed becomes 0; projection still starts with that value.
            this.device.deviceUid = NumberUtils.toLong(devShareInfo.uid, 0L);
            ProjectionEngine.startLocalProjection(this.engine, this.device);
            return;
        }
        ProjectionEngine.logStep("checkServerShare", "data callback but activity has destory");
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String msg) {
        // shareConfig is cleared even when the activity is inactive and no failure is reported.
        this.engine.shareConfig = null;
        ProjectionEngine.log("ProjectionEngine", "checkServerShare onException :" + code + " reason：" + msg);
        ProjectionEngine.log("ProjectionEngine", "Invalid cast code warn");
        if (AppUtils.isActive(this.engine.activity)) {
            this.engine.onProjectionFailed(AppStringUtils.concat("checkServerShare result exception:code->", code, "reason->", msg));
        } else {
            ProjectionEngine.logStep("checkServerShare", "excaption callback but activity has destory");
        }
    }
}
