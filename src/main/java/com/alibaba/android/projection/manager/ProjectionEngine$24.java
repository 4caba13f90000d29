/*
 * Callback for computing the share uid in online projection. A positive uid is stored on the
 * device together with the server id, and the engine then connects by that uid. A missing or
 * non-positive uid, or an exception, reports failure, but only while the activity is still active.
 */
package com.alibaba.android.projection.manager;

import com.alibaba.android.projection.data.FocusDeviceObject;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.ShareUidResult;
import unnamed.AppStringUtils;

final class ProjectionEngine$24 implements AsyncCallback {
    final FocusDeviceObject device;
    final ProjectionEngine engine;

    ProjectionEngine$24(ProjectionEngine projectionEngine, FocusDeviceObject focusDeviceObject) {
        this.engine = projectionEngine;
        this.device = focusDeviceObject;
    }

    @Override
    public final void onDataReceived(Object obj) {
        ShareUidResult shareUidResult = (ShareUidResult) obj;
        // An inactive activity makes this callback a no-op, with no failure reported and no
        // connection attempted.
        if (AppUtils.isActive(this.engine.activity)) {
            if (shareUidResult == null || shareUidResult.shareUid <= 0) {
                this.engine.onProjectionFailed("startOnlineProjection get shareUid empty");
                ProjectionEngine.log("startOnlineProjection", "tryCalcShareUid fail: calcShareUidResult->" + shareUidResult);
                return;
            }
            this.device.deviceUid = shareUidResult.shareUid;
            // servId is cast to int, so only its low 32 bits are kept on the device.
            this.device.devServId = (int) shareUidResult.servId;
            ProjectionEngine.connectByShareUid(this.engine, shareUidResult.shareUid);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String msg) {
        // The exception is logged even when the activity is no longer active.
        ProjectionEngine.log("startOnlineProjection", "tryCalcShareUid fail:" + code + "," + msg);
        if (AppUtils.isActive(this.engine.activity)) {
            this.engine.onProjectionFailed(AppStringUtils.concat("startOnlineProjection get shareUid exception:code->", code, "reason->", msg));
        }
    }
}
