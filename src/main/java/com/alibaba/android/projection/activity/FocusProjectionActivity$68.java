/*
 * Sends the activity's current session id to a focus device as a protocol packet of type 8 and
 * logs the device's reply. Nothing is sent when sessionId is null or empty.
 */
package com.alibaba.android.projection.activity;

import android.text.TextUtils;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.pnf.dex2jar1;

import unnamed.ProtocolPacket;
import unnamed.SessionIdParam;
import unnamed.AppStringUtils;

final class FocusProjectionActivity$68 implements Runnable {
    final FocusDeviceObject deviceObject;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$68(FocusProjectionActivity focusProjectionActivity, FocusDeviceObject focusDeviceObject) {
        this.activity = focusProjectionActivity;
        this.deviceObject = focusDeviceObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String resultText;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!TextUtils.isEmpty(this.activity.sessionId)) {
            // The reply from sendProtocol is cast to String; a null reply is logged as the text
            // "null".
            String result = (String) this.activity.sendProtocol(this.deviceObject, new ProtocolPacket(8, new SessionIdParam(this.activity.sessionId)));
            String tag = FocusProjectionActivity.TAG;
            String[] strArr = new String[2];
            strArr[0] = "setSessionId result ";
            if (result == null) {
                resultText = "null";
            } else {
                resultText = result;
            }
            strArr[1] = resultText;
            FocusProjectionActivity.log("focus", tag, AppStringUtils.concat(strArr));
        }
    }
}
