package unnamed;

import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;

/**
 * Hands the back end's answer to a face check on to the caller's callback.
 */
public final class ValidUserFaceCallback extends LoadListener<FaceValidResult> {
    final AsyncCallback<FaceValidResult> callback;

    public ValidUserFaceCallback(AsyncCallback<FaceValidResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(FaceValidResult result) {
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
