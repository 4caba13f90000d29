/*
 * When the IdentifyResult arrives, starts a second step: a Wukong login with the context's
 * statisticId and the stored phone. That step's own callback sends the profile to
 * view.loginWithProfile or the error to view.verifyCode. Failures of either step reach verifyCode
 * with the same verify context.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.login.verify.VerifyContract;

/**
 * Result of the login by mail code and temp code: the intermediate result is finished through
 * Wukong login for the given phone, and the profile goes to the view.
 */
public final class VerifyPresenter$8 implements AsyncCallback<IdentifyResult> {
    final VerifyPresenter presenter;
    final VerifyContract.VerifyContext verifyContext;
    final String phone;

    public VerifyPresenter$8(VerifyPresenter presenter, VerifyContract.VerifyContext verifyContext, String phone) {
        this.presenter = presenter;
        this.verifyContext = verifyContext;
        this.phone = phone;
    }

    @Override
    public void onDataReceived(IdentifyResult identifyResult) {
        // WukongLogin is an inner class, so it needs an outer instance; a new LwpOAuthProvider is
        // made for each result.
        LwpOAuthProvider.WukongLogin nativeProvider = new LwpOAuthProvider().new WukongLogin();
        AsyncCallback<UserProfileExtensionObject> loginCallback = new AsyncCallback<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(UserProfileExtensionObject profile) {
                presenter.view.loginWithProfile(profile, verifyContext);
            }

            @Override
            public void onProgress(UserProfileExtensionObject profile, int progress) {
            }

            @Override
            public void onException(String errCode, String errMsg) {
                presenter.view.verifyCode(errCode, errMsg, verifyContext);
            }
        };
        // The variable is reassigned, so the provider receives the proxy built for the presenter's
        // activity rather than the bare callback.
        loginCallback = CallbackProxyFactory.create(loginCallback, AsyncCallback.class, this.presenter.activity);
        // The phone comes from the constructor, not from the IdentifyResult.
        nativeProvider.loginWithStatisticId(this.verifyContext.statisticId, identifyResult, this.phone, loginCallback);
    }

    @Override
    public void onProgress(IdentifyResult identifyResult, int progress) {
    }

    @Override
    public void onException(String errCode, String errMsg) {
        this.presenter.view.verifyCode(errCode, errMsg, this.verifyContext);
    }
}
