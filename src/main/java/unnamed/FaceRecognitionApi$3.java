/*
 * Passes a loaded UserFaceResult, or an error's code and reason, on to an AsyncCallback; the
 * Throwable is discarded and nothing happens on either path when the callback is null.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.model.UserFaceResult;

public final class FaceRecognitionApi$3 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$3(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // Any object that is not a UserFaceResult makes this cast throw.
        UserFaceResult userFaceResult = (UserFaceResult) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(userFaceResult);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
