/*
 * Bridges a LoadListener to an AsyncCallback for a UserFaceResult: success casts and forwards the
 * object, failure forwards code and reason without the Throwable, and a null callback silences
 * both.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.model.UserFaceResult;

public final class FaceRecognitionApi$2 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$2(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // A null result passes through the cast and reaches the callback as null.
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
