/*
 * Adapts a load listener to an AsyncCallback: a result goes to onDataReceived, and a failure's
 * code and reason go to onException, while the Throwable is dropped. With a null callback, both
 * outcomes are ignored.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.idl.model.RegisterResultModel;

/**
 * Hands the back end's answer to a face registration on to the caller's callback.
 */
public final class RegisterUserFaceCallback extends LoadListener<RegisterResultModel> {
    final AsyncCallback<RegisterResultModel> callback;

    public RegisterUserFaceCallback(AsyncCallback<RegisterResultModel> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(RegisterResultModel result) {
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
