/*
 * Completes an identification tied to a seed. When the result has no next step, it starts the
 * login, first running realm IDP identification if needed, and broadcasts the finish for the seed.
 * When a next step is present, it broadcasts that step as a temporary code instead of logging in.
 * Errors from the request or from the IDP stage broadcast status "1" for the seed and are also
 * shown on the view.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.login.verify.VerifyContract;

/**
 * 用参数中的 seed 信息完成回调
 */
public final class SeedCallback implements AsyncCallback<IdentifyResult> {
    final VerifyPresenter presenter;
    final VerifyContract.VerifyContext context;
    /**
     * Passed to the realm manager's IDP identification, which is the only place this callback uses
     * it.
     */
    final String mobile;

    public SeedCallback(VerifyPresenter presenter, VerifyContract.VerifyContext verifyContext, String mobile) {
        this.presenter = presenter;
        this.context = verifyContext;
        this.mobile = mobile;
    }

    @Override
    public void onProgress(IdentifyResult o, int i) {

    }

    @Override
    public void onDataReceived(final IdentifyResult loginResult) {
        // A null result also takes this branch; loginByWukong then reports err_parameter, and
        // broadcastLoginResult sends an error instead of success.
        if (null == loginResult || TextUtils.isEmpty(loginResult.nextStep)) {
            AsyncCallback<Void> callback = new AsyncCallback<Void>() {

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
            if (null == loginResult || !NumberUtils.parseBoolean(loginResult.realmFlag, false) || RealmManager.InstanceHolder.INSTANCE.realmLoggedIn) {
                callback.onDataReceived(null);
            } else {
                ContactLogger.log("realm", "verifyPresenter::identifyIDPBeforeAuth");
                RealmManager.InstanceHolder.INSTANCE.identifyIDPBeforeAuth(context.statisticId, mobile, loginResult, context.isDeviceSecurity, callback);
            }

            // Sent right after the login is started rather than after it completes, so listeners
            // get status "0" while the IDP step or profile login may still be running.
            presenter.broadcastLoginResult(loginResult, context.seed);
        } else {
            // 需要再次验证，广播临时码
            presenter.broadcastTempCode(loginResult.nextStep, context.seed);
        }
    }

    @Override
    public void onException(String errCode, String errMsg) {
        presenter.broadcastError(errCode, errMsg, context.seed);
        presenter.view.verifyCode(errCode, errMsg, context);
    }
}
