/*
 * Identifies the user through the payment account. startIdentify asks the back end for an auth
 * sign, runs the provider SDK's authorisation with it off the main thread, and posts the parsed
 * result back to the main thread. onAuthResult then binds the returned auth code on the back end.
 * Either the bound model goes to onLoginSuccess, or any failure on the way goes to
 * resultListener.onFailed.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.identify.tasks.IdentifyBaseTask;
import com.alipay.sdk.app.AuthTask;

/**
 * Proves the user through the payment account: the provider's SDK authorises the account with an
 * auth sign from the back end, and the back end binds that authorisation to the user.
 */
public final class AlipayIdentifyTask extends IdentifyBaseTask {

    public AlipayIdentifyTask(Activity activity, String action) {
        super(activity, action);
    }

    @Override
    public final String getIdentifyType() {
        return "alipay";
    }

    @Override
    protected final void startIdentify(IdentifyBaseTask.RequestValues requestValues) {
        // The base class's own start steps run before the auth sign is requested.
        super.startIdentify(requestValues);
        ProfileLoginClient.getInstance().getAuthSign("alipay", 0, CallbackProxyFactory.wrap(new AsyncCallback<String>() {
            @Override
            public void onDataReceived(final String authSign) {
                // The SDK's auth call blocks until the user finishes in the provider's app, so it
                // runs on a worker task rather than the main thread.
                AppUtils.createTask("AlipayIdentifyTask").start(new Runnable() {
                    @Override
                    public void run() {
                        final AlipayAuthResult result = new AlipayAuthResult(new AuthTask(activity).auth(authSign, true));
                        // The result is posted back so that onAuthResult and the listener calls it
                        // makes run on the main thread.
                        MainHandler.get().post(new Runnable() {
                            @Override
                            public void run() {
                                onAuthResult(result);
                            }
                        });
                    }
                });
            }

            @Override
            public void onProgress(String data, int progress) {
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                // A failed auth-sign request ends the task here, and the SDK is never started.
                resultListener.onFailed(errorCode, errorMsg);
            }
        }, AsyncCallback.class, activity));
    }

    /** Only status "9000" with result code "200" is an authorisation; the bound result ends the task. */
    void onAuthResult(AlipayAuthResult result) {
        // Both checks must pass. For example, status "9000" with code "500", or "6001" with "200",
        // is reported as a failure carrying resultStatus as its code.
        if (!"9000".equals(result.resultStatus) || !"200".equals(result.resultCode)) {
            resultListener.onFailed(result.resultStatus, AppContextHolder.getInstance().getContext().getString(R.string.dt_user_alipay_auth_fail));
            return;
        }
        ProfileLoginClient client = ProfileLoginClient.getInstance();
        // Binding uses the auth code from the SDK result, tagged with this task's traceId.
        client.loginService.bindAlipay(result.authCode, new ProfileLoginClient$15(client, traceId,
                CallbackProxyFactory.wrap(new AsyncCallback<BindResultModel>() {
                    @Override
                    public void onDataReceived(BindResultModel model) {
                        onLoginSuccess(model);
                    }

                    @Override
                    public void onProgress(BindResultModel data, int progress) {
                    }

                    @Override
                    public void onException(String errorCode, String errorMsg) {
                        resultListener.onFailed(errorCode, errorMsg);
                    }
                }, AsyncCallback.class, activity)));
    }
}
