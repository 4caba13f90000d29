package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * Forwards a profile fetch to a ResultCallback7. Progress is ignored, and the error code and
 * message are wrapped into an ErrorInfo.
 */
public final class ProfileDataCallback implements DataCallback3<UserProfileObject> {

    final ResultCallback7 callback;

    public ProfileDataCallback(ResultCallback7 callback) {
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
