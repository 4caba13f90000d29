package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * Forwards a profile fetch to a ConfResultCallback. Progress is ignored, and the error code and
 * message are wrapped into an ErrorInfo.
 */
public final class ProfileDataCallback implements AsyncCallback<UserProfileObject> {

    final ConfResultCallback callback;

    public ProfileDataCallback(ConfResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataReceived(UserProfileObject model) {
        MainThreadCallbacks.postResult(callback, model);
    }

    @Override
    public void onProgress(UserProfileObject model, int progress) {
    }

    @Override
    public void onException(String errCode, String message) {
        MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(errCode, message));
    }
}
