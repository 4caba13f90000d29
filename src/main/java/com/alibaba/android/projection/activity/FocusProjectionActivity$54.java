/*
 * Handles the result of a server share check for a focus device. A share info with a non-empty IP
 * writes that IP into both the target device and the activity's shareDevice, sets the parsed uid,
 * and connects to the IP. A null info or an empty IP reports start_timeout. An exception shows an
 * invalid cast code warning. Both failure paths end in onCheckServerShareFailed.
 */
package com.alibaba.android.projection.activity;

import android.text.TextUtils;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.DevShareInfo;
import unnamed.NumberUtils;

final class FocusProjectionActivity$54 implements AsyncCallback {
    final FocusDeviceObject deviceObject;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$54(FocusProjectionActivity focusProjectionActivity, FocusDeviceObject focusDeviceObject) {
        this.activity = focusProjectionActivity;
        this.deviceObject = focusDeviceObject;
    }

    @Override // unnamed.AsyncCallback
    public final void onProgress(Object data, int progress) {
    }

    @Override // unnamed.AsyncCallback
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DevShareInfo devShareInfo = (DevShareInfo) obj;
        // The result is stored before it is validated, so devShareInfo holds even a null or
        // IP-less answer.
        this.activity.devShareInfo = devShareInfo;
        // Without an IP there is nothing to connect to, so this case is reported as start_timeout
        // rather than as an invalid code.
        if (devShareInfo == null || TextUtils.isEmpty(devShareInfo.ip)) {
            FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "checkServerShare Invalid devShareInfo");
            this.activity.reportStartResult("start_timeout");
            this.activity.onCheckServerShareFailed();
            return;
        }
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "checkServerShare :" + devShareInfo.ip);
        this.deviceObject.devIp = devShareInfo.ip;
        this.activity.shareDevice.devIp = devShareInfo.ip;
        // parseLong is given 0L as its fallback, so deviceUid becomes 0 when the uid string does
        // not parse.
        this.activity.shareDevice.deviceUid = NumberUtils.parseLong(devShareInfo.uid, 0L);
        this.activity.connectDevice(this.deviceObject, devShareInfo.ip);
    }

    @Override // unnamed.AsyncCallback
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.devShareInfo = null;
        // An exception clears devShareInfo and is treated as a bad cast code: the warning is shown
        // before the shared failure handler runs.
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "checkServerShare onException :" + code + " reason\uff1a" + reason);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "Invalid cast code warn");
        this.activity.showInvalidCastCodeWarning();
        this.activity.onCheckServerShareFailed();
    }
}
