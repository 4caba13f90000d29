/*
 * Relays a FaceValidResult from a LoadListener to an AsyncCallback, passing on only code and
 * reason on failure; a null callback means neither outcome is reported.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;

public final class FaceRecognitionApi$6 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$6(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // The cast lets a null result through, so the callback may receive null on success.
        FaceValidResult faceValidResult = (FaceValidResult) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(faceValidResult);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
