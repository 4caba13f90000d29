/*
 * Handles the result of resolving a share uid for a focus device. A non-null result writes its uid
 * and server id into the device object. A positive uid then starts sharing with it, while a uid of
 * 0 or below reports start_timeout. An exception also reports start_timeout.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.ShareUidResult;

final class FocusProjectionActivity$66 implements AsyncCallback {
    final FocusDeviceObject deviceObject;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$66(FocusProjectionActivity focusProjectionActivity, FocusDeviceObject focusDeviceObject) {
        this.activity = focusProjectionActivity;
        this.deviceObject = focusDeviceObject;
    }

    @Override // unnamed.AsyncCallback
    public final void onProgress(Object data, int progress) {
    }

    @Override // unnamed.AsyncCallback
    public final void onDataReceived(Object obj) {
        ShareUidResult shareUidResult = (ShareUidResult) obj;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null result neither starts a share nor reports a result.
        if (shareUidResult != null) {
            // The uid is stored before it is checked, so even a uid of 0 replaces the device's
            // previous uid.
            this.deviceObject.deviceUid = shareUidResult.uid;
            // The cast narrows the server id to int before it is stored.
            this.deviceObject.devServId = (int) shareUidResult.serverId;
            if (shareUidResult.uid > 0) {
                this.activity.startShareWithUid(shareUidResult.uid);
                return;
            }
            this.activity.reportStartResult("start_timeout");
            FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "tryCalcShareUid fail uid 0 ");
        }
    }

    @Override // unnamed.AsyncCallback
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "tryCalcShareUid fail:" + code + "," + reason);
        this.activity.reportStartResult("start_timeout");
    }
}
