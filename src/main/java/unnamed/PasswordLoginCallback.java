/*
 * Bridges a finished face check to login. The id it receives becomes the zimId for
 * loginWithCredentials, which is sent with the app key, the stored mobile and the temporary code
 * to the view's presenter. The final result goes to listener.
 */
package unnamed;

import com.pnf.dex2jar7;

public final class PasswordLoginCallback implements AsyncCallback<String> {
    final String mobile;
    final AsyncCallback listener;
    final String tmpCode;
    final FaceLoginView view;

    public PasswordLoginCallback(FaceLoginView view, String mobile, String tmpCode, AsyncCallback listener) {
        this.view = view;
        this.mobile = mobile;
        this.tmpCode = tmpCode;
        this.listener = listener;
    }

    @Override
    public final void onDataReceived(String zimId) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // The presenter is read from the view at call time, so a presenter replaced through
        // setPresenter is the one used.
        this.view.presenter.loginWithCredentials(this.mobile, zimId, AppKeyProvider.getAppKey(), this.tmpCode, this.listener);
    }

    @Override
    public final void onProgress(String data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        // Code 11093 also clears the stored face-login user before the error is forwarded.
        if ("11093".equals(code)) {
            FriendUtils.setFaceLoginUser("");
        }
        this.listener.onException(code, reason);
    }
}
