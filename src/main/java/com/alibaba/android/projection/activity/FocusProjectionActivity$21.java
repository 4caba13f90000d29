/*
 * Callback for the query on whether the user has related devices; the answer controls the
 * visibility of the related-devices view.
 */
package com.alibaba.android.projection.activity;

import android.view.View;

import com.pnf.dex2jar1;

import unnamed.ActivityStateUtils;
import unnamed.AsyncCallback;

final class FocusProjectionActivity$21 implements AsyncCallback {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$21(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Boolean bool = (Boolean) obj;
        // A null result leaves the view as it is.
        if (bool == null) {
            return;
        }
        // The view is shown only when the answer is false and the device is supported; otherwise
        // it is hidden.
        if (bool.booleanValue() || !ActivityStateUtils.isSupportedDevice()) {
            this.activity.relatedDevicesView.setVisibility(View.GONE);
        } else {
            this.activity.relatedDevicesView.setVisibility(View.VISIBLE);
        }
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A failure is only logged and leaves the visibility unchanged.
        FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, "userHasRelatedDevices:" + code + "," + reason);
    }
}
