/*
 * Sends the mail-token login result on to the presenter. A received IdentifyResult goes to
 * presenter.loginByWukong with the same verify context, and a failure goes to the view's
 * verifyCode with its code and message. Progress updates are ignored.
 */
package unnamed;

import com.alibaba.android.user.login.verify.VerifyContract;

/** Result of the login by mail token: an intermediate result is finished through Wukong login. */
public final class VerifyPresenter$7 implements AsyncCallback<IdentifyResult> {
    final VerifyPresenter presenter;
    final VerifyContract.VerifyContext verifyContext;

    public VerifyPresenter$7(VerifyPresenter presenter, VerifyContract.VerifyContext verifyContext) {
        this.presenter = presenter;
        this.verifyContext = verifyContext;
    }

    @Override
    public void onDataReceived(IdentifyResult identifyResult) {
        this.presenter.loginByWukong(identifyResult, this.verifyContext);
    }

    @Override
    public void onProgress(IdentifyResult identifyResult, int progress) {
    }

    @Override
    public void onException(String errCode, String errMsg) {
        this.presenter.view.verifyCode(errCode, errMsg, this.verifyContext);
    }
}
