/*
 * Adapts camera switch completion to a ConfResultCallback, posting success with a null result, or
 * a failure built from the error message, through MainThreadCallbacks.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import org.webrtc.mozi.CameraVideoCapturer;

import unnamed.ErrorInfo;
import unnamed.MainThreadCallbacks;
import unnamed.ConfResultCallback;

public final class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {

    final CameraCapture owner;
    final ConfResultCallback callback;

    public CameraSwitchCallback(CameraCapture owner, ConfResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCameraSwitchDone(boolean front) {
        // The facing flag is not forwarded; callers get only a null result.
        MainThreadCallbacks.postResult(callback, (Object) null);
    }

    @Override
    public final void onCameraSwitchError(String errorMessage) {
        MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(errorMessage));
    }
}
