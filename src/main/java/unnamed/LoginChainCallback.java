/*
 * Holds the inputs of a login while the realm step runs and resumes it afterwards. When the realm
 * step reports data, a new WukongLogin is started with the same statistic id, IdentifyResult,
 * username and listener. Errors go straight to the listener.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * realm处理完成后再走wukong登录，
 * listener是wk登录结果的回调
 */
final class LoginChainCallback implements AsyncCallback<Object> {
    final LwpOAuthProvider provider;
    final String statisticId;
    final IdentifyResult data;
    final String username;
    final AsyncCallback<UserProfileExtensionObject> listener;

    LoginChainCallback(LwpOAuthProvider provider, final String statisticId, final IdentifyResult data, final String username, final AsyncCallback<UserProfileExtensionObject> listener) {
        this.provider = provider;
        this.statisticId = statisticId;
        this.data = data;
        this.username = username;
        this.listener = listener;
    }

    @Override
    public void onProgress(Object data, int progress) {
        if (listener != null) {
            // The realm step's progress carries no profile: only a profile is handed on.
            listener.onProgress(data instanceof UserProfileExtensionObject ? (UserProfileExtensionObject) data : null, progress);
        }
    }

    @Override
    public void onDataReceived(Object data) {
        // The realm step's data is not used. A new instance is made on each call, so its retry
        // count starts at zero.
        LwpOAuthProvider.WukongLogin wukongLogin = provider.new WukongLogin();
        wukongLogin.loginWithStatisticId(statisticId, this.data, this.username, this.listener);
    }

    @Override
    public void onException(String code, String reason) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
