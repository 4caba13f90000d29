/*
 * Forwards the outcome of a profile login to the presenter's view: a received profile goes to
 * loginWithProfile and an error to verifyCode, both with the stored context, while progress is
 * ignored.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.login.verify.VerifyContract;

public final class ProfileLoginCallback implements AsyncCallback<UserProfileExtensionObject> {
    final VerifyPresenter presenter;
    final VerifyContract.VerifyContext context;

    public ProfileLoginCallback(VerifyPresenter presenter, VerifyContract.VerifyContext verifyContext) {
        this.presenter = presenter;
        this.context = verifyContext;
    }

    @Override
    public void onProgress(UserProfileExtensionObject o, int i) {

    }

    @Override
    public void onDataReceived(UserProfileExtensionObject userProfileExtensionObject) {
        // No statistics, logging or broadcasts happen here, unlike the IdentifyResult callbacks.
        presenter.view.loginWithProfile(userProfileExtensionObject, context);
    }

    @Override
    public void onException(String errCode, String errMsg) {
        presenter.view.verifyCode(errCode, errMsg, context);
    }
}
