/*
 * Runs the payment-account sign-in for the view. It requests an auth sign, runs the SDK
 * authorisation on a worker task, and handles the result on the main thread. On success it binds
 * the auth code and gives the bound model to the view. The loading indicator shown at the start is
 * hidden on every path that ends the flow. Register sms codes are requested separately through
 * requestSmsToken.
 */
package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

/**
 * The payment-account sign-in: asks the back end for an auth sign, lets the provider's SDK
 * authorise the account with it, and binds the authorisation to a sign-in ticket that the view
 * signs in with. Registration numbers get their sms code here too.
 */
public final class AlipayLoginPresenter implements AlipayLoginContract.Presenter {
    private static final String TAG = "AlipayLoginPresenter";
    /** The sms type of the new-user (register) code, as the new-user sign-in screen sends it. */
    private static final int SMS_TYPE_REGISTER = 14;

    private final Activity activity;
    private final AlipayLoginContract.View view;
    private final String statisticId;

    public AlipayLoginPresenter(Activity activity, AlipayLoginContract.View view, String statisticId) {
        this.activity = activity;
        this.view = view;
        this.statisticId = statisticId;
        // The view gets this presenter as soon as it exists, so it can call startAlipayAuth and
        // requestSmsToken.
        view.setPresenter(this);
    }

    @Override
    public void startAlipayAuth() {
        view.showLoading();
        ProfileLoginClient.getInstance().getAuthSign("alipay", 0, CallbackProxyFactory.wrap(new AsyncCallback<String>() {
            @Override
            public void onDataReceived(final String authSign) {
                // AuthTask.auth blocks, so it runs on a named worker task. Its parsed result is
                // posted back to the main handler before onAuthResult touches the view.
                AppUtils.createTask(TAG).start(new Runnable() {
                    @Override
                    public void run() {
                        final AlipayAuthResult result = new AlipayAuthResult(new AuthTask(activity).auth(authSign, true));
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
                // If no auth sign arrives, the SDK never starts, and the view only sees a generic
                // auth failure, with no error code.
                view.hideLoading();
                view.onAuthFailed();
            }
        }, AsyncCallback.class, activity));
    }

    /** Only status "9000" with result code "200" is an authorisation; anything else failed. */
    void onAuthResult(AlipayAuthResult result) {
        if (!"9000".equals(result.resultStatus) || !"200".equals(result.resultCode)) {
            view.hideLoading();
            view.onAuthFailed();
            return;
        }
        // The view hears that authorisation succeeded before the bind request goes out. Loading
        // stays shown until the bind answers.
        view.onAuthConfirm();
        ProfileLoginClient client = ProfileLoginClient.getInstance();
        // The bind request carries statisticId with the auth code.
        client.loginService.bindAlipay(result.authCode, new ProfileLoginClient$15(client, statisticId,
                CallbackProxyFactory.wrap(new AsyncCallback<BindResultModel>() {
                    @Override
                    public void onDataReceived(BindResultModel model) {
                        view.hideLoading();
                        view.onAlipayAuthResult(model);
                    }

                    @Override
                    public void onProgress(BindResultModel data, int progress) {
                    }

                    @Override
                    public void onException(String errorCode, String errorMsg) {
                        view.hideLoading();
                        // A failed bind shows the back end's code and message, unlike an auth
                        // failure, which goes to onAuthFailed.
                        view.showError(errorCode, errorMsg);
                    }
                }, AsyncCallback.class, activity)));
    }

    @Override
    public void requestSmsToken(String phoneCountryCode, String phoneNumber, String target, AsyncCallback<String> callback) {
        // target is only logged; it does not change the request.
        ContactLogger.log(TAG, "requestSmsToken for " + target);
        // The number is sent as country code, a dash, then the number. For example, "86" and
        // "12345" become "86-12345". The caller's callback gets the result directly.
        UserProfileApiProvider.getApi().loadPageList(phoneCountryCode + "-" + phoneNumber, SMS_TYPE_REGISTER, 1, callback);
    }
}
