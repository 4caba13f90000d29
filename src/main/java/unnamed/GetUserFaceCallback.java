package unnamed;

import com.alibaba.dingtalk.facebox.model.UserFaceResult;

/**
 * Hands the back end's answer to "which face has this user registered?" on to the caller's callback.
 */
public final class GetUserFaceCallback extends LoadListener<UserFaceResult> {
    final AsyncCallback<UserFaceResult> callback;

    public GetUserFaceCallback(AsyncCallback<UserFaceResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(UserFaceResult result) {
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
