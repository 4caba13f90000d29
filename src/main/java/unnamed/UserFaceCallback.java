/*
 * Relays a UserFaceResult from one AsyncCallback to another, posting to the handler when one is
 * given. Exceptions are sent on through FaceRpcHelper.reportError, and progress is dropped.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.dingtalk.facebox.model.UserFaceResult;
import com.pnf.dex2jar8;

public final class UserFaceCallback implements AsyncCallback {
    final Handler handler;
    final AsyncCallback callback;

    public UserFaceCallback(Handler handler, AsyncCallback dataCallback) {
        this.handler = handler;
        this.callback = dataCallback;
    }

    @Override
    public void onDataReceived(Object data) {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        // Data must be a UserFaceResult or null; any other type makes this cast throw before the
        // callback is reached.
        UserFaceResult userFaceResult = (UserFaceResult) data;

        if (callback != null) {
            if (handler != null) {
                handler.post(new DataReceivedRunnable(callback, userFaceResult));
            } else {
                callback.onDataReceived(userFaceResult);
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
