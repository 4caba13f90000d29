/*
 * Handles the device-info reply requested by the enclosing FocusProjectionActivity$59 task. A
 * model with a positive uid replaces the activity's shareDevice, which is also published to
 * ScreenShareManager. The handler then either switches the share to the chosen device or reports
 * remote projection success or failure. A null or invalid model, or an exception, reports failure.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.android.projection.data.FocusConstants;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.DeviceIdlModel;
import unnamed.ScreenShareManager;
import unnamed.AppStringUtils;

final class FocusProjectionActivity$59$1 implements AsyncCallback {
    final FocusProjectionActivity$59 task;

    FocusProjectionActivity$59$1(FocusProjectionActivity$59 focusProjectionActivity$59) {
        this.task = focusProjectionActivity$59;
    }

    @Override // unnamed.AsyncCallback
    public final void onProgress(Object data, int progress) {
    }

    @Override // unnamed.AsyncCallback
    public final void onDataReceived(Object obj) {
        DeviceIdlModel deviceIdlModel = (DeviceIdlModel) obj;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A uid of 0 or below marks the model as unusable. For example, uid 0 reports failure and
        // leaves shareDevice untouched.
        if (deviceIdlModel == null || deviceIdlModel.uid <= 0) {
            FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "Invalid device model");
            this.task.activity.onRemoteProjectionResult(false);
            return;
        }
        // The object returned by fromIDLModel replaces the field, and that same object is given to
        // ScreenShareManager, so both refer to the refreshed device.
        this.task.activity.shareDevice = this.task.activity.shareDevice.fromIDLModel(deviceIdlModel);
        ScreenShareManager.getInstance().shareDevice = this.task.activity.shareDevice;
        // While the share is Preparing or Running and the server device's uid differs from the
        // chosen device's, the share is moved to the chosen device instead of reporting a result.
        // In any other status a mismatch is a failure; for example, Idle with uids 5 and 7 reports
        // false.
        if ((this.task.activity.shareStatus == FocusConstants.AppShareStatus.Preparing || this.task.activity.shareStatus == FocusConstants.AppShareStatus.Running) && this.task.activity.shareDevice.deviceUid != this.task.deviceObject.deviceUid) {
            this.task.activity.switchShareDevice(this.task.deviceObject);
        } else if (this.task.activity.shareDevice.deviceUid == this.task.deviceObject.deviceUid) {
            this.task.activity.onRemoteProjectionResult(true);
        } else {
            this.task.activity.onRemoteProjectionResult(false);
        }
    }

    @Override // unnamed.AsyncCallback
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, AppStringUtils.concat("Get device info by id fail ", code, ",", reason));
        this.task.activity.onRemoteProjectionResult(false);
    }
}
