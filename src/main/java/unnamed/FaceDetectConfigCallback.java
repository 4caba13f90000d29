/*
 * Relays a face-detection configuration from one AsyncCallback to another, posting to the
 * handler's thread when a handler is given. Exceptions are sent on through
 * FaceRpcHelper.reportError, and progress is dropped.
 */
package unnamed;

import android.os.Handler;

import com.pnf.dex2jar8;

public final class FaceDetectConfigCallback implements AsyncCallback {
    final Handler handler;
    final AsyncCallback callback;

    public FaceDetectConfigCallback(Handler handler, AsyncCallback dataCallback) {
        this.handler = handler;
        this.callback = dataCallback;
    }

    @Override
    public void onDataReceived(Object data) {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        // The cast throws if data is anything but a FaceDetectConfig or null; null passes through
        // as null.
        FaceDetectConfig type = (FaceDetectConfig) data;

        if (callback != null) {
            if (handler != null) {
                handler.post(new DataReceivedRunnable(callback, type));
            } else {
                callback.onDataReceived(type);
            }
        }
    }

    @Override
    public void onProgress(Object o, int i) {

    }

    @Override
    public void onException(String errorCode, String errorMessage) {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        FaceRpcHelper.reportError(handler, callback, errorCode, errorMessage);
    }
}
