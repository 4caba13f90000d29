package unnamed;

import com.alibaba.dingtalk.facebox.model.UserFaceResult;

/**
 * Hands the back end's answer to "which face has the current user registered?" on to the
 * caller's callback.
 */
public final class CurrentUserFaceCallback extends LoadListener<UserFaceResult> {
    final AsyncCallback callback;

    public CurrentUserFaceCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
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
