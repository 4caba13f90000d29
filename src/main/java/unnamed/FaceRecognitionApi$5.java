/*
 * Forwards a loaded FaceValidResult to an AsyncCallback, or only the code and reason of an error
 * with its Throwable dropped; when the callback is null both events are ignored.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;

public final class FaceRecognitionApi$5 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$5(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // A null result is forwarded as null; any other type fails the cast with
        // ClassCastException.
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
