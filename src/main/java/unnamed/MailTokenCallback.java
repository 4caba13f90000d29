/*
 * Finishes a sign-in by mail token. On success it ends statistics step "1", then hands the result
 * straight to the presenter's loginByWukong. When the result carries a true realm flag and no
 * realm is logged in yet, it first runs the realm manager's IDP identification with the same
 * continuation. Request failures reach the view's verifyCode. IDP failures also broadcast an error
 * for the context's seed.
 */
package unnamed;

import com.alibaba.android.user.login.verify.VerifyContract;

/**
 * 邮箱令牌登录的回调
 */
public final class MailTokenCallback implements AsyncCallback<IdentifyResult> {
    final VerifyPresenter presenter;
    final VerifyContract.VerifyContext context;

    public MailTokenCallback(VerifyPresenter presenter, VerifyContract.VerifyContext context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onProgress(IdentifyResult o, int i) {

    }

    @Override
    public void onDataReceived(final IdentifyResult loginResult) {
        ContactStatistics.getInstance().endStep(context.statisticId, "1");

        // Both branches below share this one continuation, so loginByWukong is reached from a
        // single place. Its error path both broadcasts status "1" and shows the error on the view.
        AsyncCallback<Void> identifyIDPBeforeAuthCallback = new AsyncCallback<Void>() {

            @Override
            public void onProgress(Void o, int i) {

            }

            @Override
            public void onDataReceived(Void nullObject) {

                presenter.loginByWukong(loginResult, context);
            }

            @Override
            public void onException(String errCode, String errMsg) {
                presenter.broadcastError(errCode, errMsg, context.seed);
                presenter.view.verifyCode(errCode, errMsg, context);
            }
        };
        // 带realm标记且尚未登录realm时，先做IDP身份识别
        if (!NumberUtils.parseBoolean(loginResult.realmFlag, false) || RealmManager.InstanceHolder.INSTANCE.realmLoggedIn) {
            // Runs the continuation at once on the current thread; the null argument is ignored
            // because the continuation uses the captured loginResult.
            identifyIDPBeforeAuthCallback.onDataReceived(null);
        } else {
            ContactLogger.log("realm", "verifyPresenter::identifyIDPBeforeAuth");
            // The mobile argument is an empty string here, whereas SeedCallback passes its stored
            // mobile.
            RealmManager.InstanceHolder.INSTANCE.identifyIDPBeforeAuth(context.statisticId, "", loginResult, context.isDeviceSecurity, identifyIDPBeforeAuthCallback);
        }
    }

    @Override
    public void onException(String code, String msg) {
        // The error is recorded against step "1", the same step that onDataReceived ends on
        // success, so the step is closed either way.
        ContactStatistics.getInstance().recordError(context.statisticId, "1", code);
        ContactLogger.log("VerifyPresenter", AppStringUtils.concat("mailTokenLogin failed and errorCode = ", code, "errorMsg = ", msg));
        presenter.view.verifyCode(code, msg, context);
    }
}
