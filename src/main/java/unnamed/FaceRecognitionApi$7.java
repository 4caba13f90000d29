/*
 * Adapts a LoadListener to an AsyncCallback for a RegisterResultModel: success casts and forwards
 * the model, failure forwards code and reason without the Throwable, and a null callback drops
 * both.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.idl.model.RegisterResultModel;

public final class FaceRecognitionApi$7 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$7(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // A null result passes the cast and reaches the callback as null.
        RegisterResultModel registerResultModel = (RegisterResultModel) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(registerResultModel);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
