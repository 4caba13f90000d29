/*
 * Runs the verification screen's sign-in flows: SMS code, upstream SMS, ali member OAuth and
 * alipay confirmation. Each flow fills device and secure models and calls the shared
 * ProfileLoginClient's loginService. The resulting IdentifyResult comes back through a callback
 * wrapped by CallbackProxyFactory together with the activity. Most flows then turn that result
 * into a user profile through WukongLogin, show the profile with the view's loginWithProfile, and
 * route errors to verifyCode. loginBySms instead reports to a caller-supplied IdentifyCallback.
 * The broadcast methods announce the end of an identification under one local action, keyed by
 * seed and a status of "0", "1" or "2".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.identify.IdentifyCallback;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.Map;

public final class VerifyPresenter implements VerifyContract.VerifyPresenter {
    /**
     * Delivers a deferred upstream-login error to the view. One instance is reused, so each new
     * error overwrites its fields and a pending run shows the latest error.
     */
    final class ErrorNotifier implements Runnable {
        String errorCode;
        String errorMsg;
        VerifyContract.VerifyContext verifyContext;

        private ErrorNotifier() {
        }

        @Override
        public void run() {
            // Skips delivery when the view became inactive during the delay.
            if (null != view && view.isActive()) {
                view.verifyCode(errorCode, errorMsg, verifyContext);
            }
        }
    }
    
    /** Result of a code sign-in: the profile goes to the view, a failure to verifyCode. */
    public static final class LoginCallback implements AsyncCallback<UserProfileExtensionObject> {
        final VerifyPresenter presenter;
        final VerifyContract.VerifyContext verifyContext;

        public LoginCallback(VerifyPresenter presenter, VerifyContract.VerifyContext verifyContext) {
            this.presenter = presenter;
            this.verifyContext = verifyContext;
        }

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
    }

    /**
     * Used as the context for proxied callbacks, the member SDK, web navigation and local
     * broadcasts.
     */
    public Activity activity;
    public VerifyContract.VerifyView view;

    public VerifyPresenter(@NonNull Activity activity, @NonNull VerifyContract.VerifyView view) {
        this.activity = activity;
        this.view = view;
        // Registering here lets the view call back into this presenter as soon as construction
        // finishes.
        this.view.setPresenter(this);
    }

    /**
     * Steps run in a fixed order: check the context, show loading, wrap the data callback, map the
     * target to a scene, then check smsCode. Loading is therefore already showing when an empty
     * code is rejected. Every outcome goes to identifyCallback rather than straight to the view.
     */
    public final void loginBySms(String smsCode, @NonNull VerifyContract.VerifyContext verifyContext, IdentifyCallback identifyCallback) {
        // 1) 输入验证
        if (null == verifyContext) {
            // A null context shows nothing on the view; only identifyCallback.onError runs, and
            // nothing happens at all if that callback is also null.
            notifyError("", "param error", verifyContext, identifyCallback);
            return;
        }

        // 2) 获取手机号和临时码
        final String mobile = verifyContext.fullMobile;
        final String tempCode = verifyContext.tempCode;

        // 3) 开始登录，预期loading
        view.showLoading();

        // 4) 异步获取登录中间结果
        AsyncCallback<IdentifyResult> dataCallback = new AsyncCallback<IdentifyResult>() {
            @Override
            public void onDataReceived(IdentifyResult identifyResult) {
                // Without an identifyCallback, a successful result is dropped.
                if (null != identifyCallback) {
                    // A non-empty nextStep means the server asks for another check, so onNeedAgain
                    // gets that step; an empty one means identification is done and onSuccess gets
                    // the result.
                    if (!TextUtils.isEmpty(identifyResult.nextStep)) {// 下步仍需要验证
                        identifyCallback.onNeedAgain(activity, VerifyPresenter.this, identifyResult.nextStep, identifyResult, verifyContext);
                    } else {
                        identifyCallback.onSuccess(activity, VerifyPresenter.this, identifyResult, verifyContext);
                    }
                }
            }

            @Override
            public void onProgress(IdentifyResult o, int i) {
            }

            @Override
            public void onException(String errCode, String errMsg) {
                notifyError(errCode, errMsg, verifyContext, identifyCallback);
            }
        };
        // The empty-code error further down goes through this wrapped callback, and therefore
        // reaches notifyError.
        dataCallback = CallbackProxyFactory.create(dataCallback, AsyncCallback.class, activity);

        // 5) 准备请求需要参数
        String verifyType = "";
        // Maps the context's target to the loginScene sent in the secure model: "register" gives
        // "reg", "forgetPwd" gives "findpassword" and "login" gives "login". Any other target, or
        // a null one, leaves it empty.
        if ("register".equals(verifyContext.target)) {
            verifyType = "reg";
        } else if ("forgetPwd".equals(verifyContext.target)) {
            verifyType = "findpassword";
        } else if ("login".equals(verifyContext.target)) {
            verifyType = "login";
        }

        // 6) 开始请求登录
        final ProfileLoginClient loginClient = ProfileLoginClient.getInstance();

        // 7) 输入验证
        if (TextUtils.isEmpty(smsCode)) {
            CallbackUtils.notifyError(dataCallback, "", AppContextHolder.get().getContext().getString(R.string.dt_user_common_error_param_invalid));
            return;
        }

        // 8) 创建回调对象
        final ProfileLoginClient$22 smsLoginCallback = new ProfileLoginClient$22(loginClient, dataCallback);

        IdentifyModel identifyModel = new IdentifyModel();
        identifyModel.mobile = mobile;
        identifyModel.tempCode = tempCode;
        SmsLoginRequest smsLoginRequest = new SmsLoginRequest();
        smsLoginRequest.identifyModel = identifyModel;
        smsLoginRequest.smsCode = smsCode;

        SecureModel secureModel = new SecureModel();
        secureModel.deviceId = DeviceIdProvider.getId();
        secureModel.secureDeviceId = DeviceIdProvider.getContextId(AppContextHolder.get().getContext());
        secureModel.loginScene = verifyType;// 指定从哪个入口的登录
        // Only the model and OS version of this DeviceInfo are copied into the secure model; its
        // first argument is null.
        DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE, DeviceIdProvider.getContextId(AppContextHolder.get().getContext()));
        secureModel.deviceModel = deviceInfo.deviceModel;
        secureModel.osVersion = deviceInfo.osVersion;

        // 9) 客户端调用远程服务
        loginClient.loginService.loginBySmsV2(smsLoginRequest, secureModel, smsLoginCallback);
    }

    public void onStart() {
    }

    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Delay in milliseconds (5000 ms, that is 5 s) before an error from a user-triggered upstream
     * check reaches the view.
     */
    private final int timeoutMs = 5000;
    /**
     * A single shared instance, so removeCallbacks at the start of onVerifyNext can cancel an
     * error still pending from an earlier attempt.
     */
    ErrorNotifier errorNotifier = new ErrorNotifier();

    /**
     * Exchanges a mobile and an upstream SMS code for an IdentifyResult through
     * upstreamTokenLogin, under statistics step "1". It then logs in with WukongLogin, passing the
     * mobile, whereas loginByWukong passes an empty one.
     */
    @Override
    public void onVerifyNext(String mobile, String upstreamCode,
                                                    @NonNull final VerifyContract.VerifyContext verifyContext,
                                                    final boolean triggerByUser) {
        ContactStatistics.getInstance().start(verifyContext.statisticId);
        ContactStatistics.getInstance().recordStep(verifyContext.statisticId, "1");
        // Cancels a delayed error from a previous attempt, so a retry is not followed by a stale
        // message.
        MainHandler.get().removeCallbacks(errorNotifier);

        AsyncCallback<IdentifyResult> dataCallback = new AsyncCallback<IdentifyResult>() {
            @Override
            public void onProgress(IdentifyResult o, int i) {

            }

            @Override
            public void onDataReceived(IdentifyResult identifyResult) {
                ContactStatistics.getInstance().endStep(verifyContext.statisticId, "1");
                ContactLogger.trace("bh_register_uplink_sms_to_check_succeed");
                // A null result is only logged; the view is not notified.
                if (null == identifyResult) {
                    ContactLogger.error("verifyByUpstreamSms upstreamTokenLogin and onDataReceived loginResultModel == null");
                } else {
                    LwpOAuthProvider nProvider = new LwpOAuthProvider();
                    LwpOAuthProvider.WukongLogin nativeProvider = nProvider.new WukongLogin();

                    // 用登录中间结果完成登录
                    AsyncCallback<UserProfileExtensionObject> loginCallback = new AsyncCallback<UserProfileExtensionObject>() {
                        @Override
                        public void onDataReceived(UserProfileExtensionObject userProfileExtensionObject) {
                            view.loginWithProfile(userProfileExtensionObject, verifyContext);
                        }

                        @Override
                        public void onProgress(UserProfileExtensionObject o, int i) {

                        }

                        @Override
                        public void onException(String errCode, String errMsg) {
                            view.verifyCode(errCode, errMsg, verifyContext);
                        }
                    };
                    loginCallback = CallbackProxyFactory.create(loginCallback, AsyncCallback.class, activity);
                    // Unlike loginByWukong, this path neither shows loading nor calls
                    // RealmManager.onLoginSuccess before handing the profile to the view.
                    nativeProvider.loginWithStatisticId(verifyContext.statisticId, identifyResult, mobile, loginCallback);
                }
            }

            @Override
            public void onException(String errCode, String errMsg) {
                ContactStatistics.getInstance().recordError(verifyContext.statisticId, "1", errCode);
                ContactLogger.trace("bh_register_uplink_sms_to_check_failed");

                // When the user triggered the check, the error waits timeoutMs and appears only if
                // no new attempt cancels it and the view is still active. An automatic check
                // reports the error at once.
                if (triggerByUser) {
                    errorNotifier.errorCode = errCode;
                    errorNotifier.errorMsg = errMsg;
                    errorNotifier.verifyContext = verifyContext;
                    MainHandler.get().postDelayed(errorNotifier, timeoutMs);
                } else {
                    view.verifyCode(errCode, errMsg, verifyContext);
                }
            }
        };

        dataCallback = CallbackProxyFactory.create(dataCallback, AsyncCallback.class, activity);

        // The simulator check feeds buildSimulatorToken, whose output is sent to the server as
        // collectedData.
        final boolean isAuthRunning = LoginUtils.isSimulator(activity);
        String collectedData = LoginUtils.buildSimulatorToken(activity, isAuthRunning);

        final ProfileLoginClient loginClient = ProfileLoginClient.getInstance();
        String appKey = AppKeyProvider.getAppKey();

        // An empty mobile or code skips the request; instead the callback is wrapped in
        // ProfileLoginClient$8 and posted to the main handler.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(upstreamCode)) {
            if (dataCallback != null) {
                MainHandler.get().post(new ProfileLoginClient$8(loginClient, dataCallback));
            }
            return;
        }

        ContactStatistics ins = ContactStatistics.getInstance();
        // The metric named after the upstreamLogin path is started just before the call and handed
        // to ProfileLoginClient$9 together with the data callback.
        String metric = ins.buildMetricName("user_import_rpc", "/logini/upstreamLogin");

        // 上行码换取登录结果
        final ProfileLoginClient$9 loginCallback = new ProfileLoginClient$9(loginClient, metric, dataCallback);

        ContactStatistics.getInstance().start(metric);

        DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE, DeviceIdProvider.getContextId(AppContextHolder.get().getContext()));
        SecureModel secureModel = new SecureModel();
        // Only deviceId is set on this secure model, unlike the SMS and alipay flows, which also
        // fill the secure device id, model and OS version.
        secureModel.deviceId = DeviceIdProvider.getId();

        loginClient.loginService.upstreamTokenLogin(deviceInfo.getParams(), mobile, upstreamCode, appKey, collectedData, secureModel, "", loginCallback);
    }

    /**
     * Subscribes to the event bus through a proxied callback; non-null payloads are passed to
     * EventDispatcher, while null payloads and errors are dropped.
     */
    @Override
    public void onVerifySuccess() {
        // 通过事件总线注册一个监听
        EventSubscriber.getInstance().register(((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                .newCallback(new AsyncCallback<EventPayload>() {
                    @Override
                    public void onProgress(EventPayload o, int i) {

                    }

                    @Override
                    public void onDataReceived(EventPayload eventPayload) {
                        if (null != eventPayload) {
                            EventDispatcher.getInstance().dispatch(eventPayload);
                        }
                    }

                    @Override
                    public void onException(String errCode, String errMsg) {

                    }
                }, AsyncCallback.class, activity));
    }

    /**
     * Key under which the OAuth success map carries the authorization code.
     */
    private final String authCodeKey = "authCode";
    /**
     * OAuth failure code that onFail treats as a user cancel, sending it to view.onCancel instead
     * of verifyCode.
     */
    private final int oauthCancelCode = 10003;

    /** The login screen's entry: verification through the ali member account (target "uicLogin"). */
    public final void startVerify(@NonNull VerifyContract.VerifyContext verifyContext) {
        loginByAliMember(verifyContext);
    }

    /**
     * Runs three recorded steps under one statisticId. Step "1" initializes the member SDK. Step
     * "2" performs OAuth for "icbu". Step "3" exchanges the platform and auth code through
     * loginByUic. A success at each step starts the next and ends in loginByWukong. A failure
     * records that step's error and stops, after the view has already been set to loading.
     */
    public final void loginByAliMember(@NonNull final VerifyContract.VerifyContext verifyContext) {
        ContactStatistics.getInstance().start(verifyContext.statisticId);

        EnvironmentConfig.init();
        AliMemberSDK.setEnvironment(EnvironmentConfig.getEnvironment());
        ConfigManager.getInstance().setLanguage(AppContextHolder.get().appConfig.getLocale());
        ConfigManager.setAppKeyIndex(0, 2);

        view.showLoading();

        ContactStatistics.getInstance().recordStep(verifyContext.statisticId, "1");

        AliMemberSDK.init(activity, "dingding", new InitResultCallback() {
            @Override
            public void onSuccess() {
                ContactStatistics.getInstance().endStep(verifyContext.statisticId, "1");
                ContactStatistics.getInstance().recordStep(verifyContext.statisticId, "2");

                OauthService loginService = AliMemberSDK.getService(OauthService.class);
                loginService.oauth(activity, "icbu", new OauthCallback() {
                    @Override
                    public void onSuccess(String platform, Map param) {
                        ContactStatistics.getInstance().endStep(verifyContext.statisticId, "2");
                        ContactStatistics.getInstance().recordStep(verifyContext.statisticId, "3");

                        // A null or empty map holds no auth code, so the view gets a
                        // data-fetch-failed message with an empty error code.
                        if (null != param && !param.isEmpty()) {
                            AsyncCallback<IdentifyResult> dataCallback = new AsyncCallback<IdentifyResult>() {
                                @Override
                                public void onProgress(IdentifyResult o, int i) {

                                }

                                @Override
                                public void onDataReceived(IdentifyResult identifyResult) {
                                    ContactStatistics.getInstance().endStep(verifyContext.statisticId, "3");
                                    loginByWukong(identifyResult, verifyContext);
                                }

                                @Override
                                public void onException(String errCode, String errMsg) {
                                    ContactStatistics.getInstance().recordError(verifyContext.statisticId, "3", errCode);
                                    view.verifyCode(errCode, errMsg, verifyContext);
                                }
                            };

                            dataCallback = CallbackProxyFactory.create(dataCallback, AsyncCallback.class, activity);
                            String authCode = (String) param.get(authCodeKey);
                            final ProfileLoginClient loginClient = ProfileLoginClient.getInstance();

                            AppContextHolder.get().getContext();
                            String token = TokenProvider.getToken();

                            // A missing platform, auth code or token skips the RPC; the callback
                            // is instead wrapped in ProfileLoginClient$12 and posted to the main
                            // handler.
                            if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(authCode) || TextUtils.isEmpty(token)) {
                                if (dataCallback != null) {
                                    MainHandler.get().post(new ProfileLoginClient$12(loginClient, dataCallback));
                                }
                                return;
                            }

                            ContactStatistics ins = ContactStatistics.getInstance();
                            // The metric is named after the loginByUic path, started right before
                            // the call, and passed to ProfileLoginClient$13 so the call's outcome
                            // can be tied to it.
                            String metric = ins.buildMetricName("user_import_rpc", "/logini/loginByUic");

                            // 授权码换取登录结果
                            final ProfileLoginClient$13 loginCallback = new ProfileLoginClient$13(loginClient, metric, dataCallback);

                            ContactStatistics.getInstance().start(metric);

                            DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE, DeviceIdProvider.getContextId(AppContextHolder.get().getContext()));
                            SecureModel secureModel = new SecureModel();
                            secureModel.deviceId = DeviceIdProvider.getId();

                            loginClient.loginService.loginByUic(deviceInfo.getParams(), platform, authCode, "", token, secureModel, loginCallback);
                        } else {
                            ContactLogger.warn("VerifyPresenter loginByUic but param got is empty");
                            view.verifyCode("", AppContextHolder.get().getContext().getString(R.string.dt_user_common_error_data_fetch_failed), verifyContext);
                        }
                    }

                    @Override
                    public void onFail(String s, int errorCode, String errorMsg) {
                        ContactStatistics.getInstance().recordError(verifyContext.statisticId, "2", String.valueOf(errorCode));
                        ContactLogger.warn(AppStringUtils.concat("VerifyPresenter loginService oauth failed and errorCode = ", String.valueOf(errorCode), " errorMsg = ", errorMsg));

                        // For example, errorCode 10003 calls view.onCancel(), while any other
                        // code, say 10004, reaches verifyCode as the string "10004".
                        if (oauthCancelCode == errorCode) {
                            view.onCancel();
                        } else {
                            view.verifyCode(String.valueOf(errorCode), errorMsg, verifyContext);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Init failures are recorded against step "1", the step opened just before init.
                ContactStatistics.getInstance().recordError(verifyContext.statisticId, "1", String.valueOf(errorCode));
                ContactLogger.warn(AppStringUtils.concat("VerifyPresenter aliMember init failed and errorCode = ", String.valueOf(errorCode), " errorMsg = ", errorMsg));

                view.verifyCode(String.valueOf(errorCode), errorMsg, verifyContext);
            }
        });
    }

    /**
     * Shared last step of the OAuth, alipay, mail-token and seed flows. It turns an IdentifyResult
     * into a user profile through WukongLogin, passing an empty mobile. A null result is rejected
     * with err_parameter before loading is shown.
     */
    public final void loginByWukong(IdentifyResult loginResultModel, @NonNull final VerifyContract.VerifyContext verifyContext) {
        // 1) 输入验证
        if (null == loginResultModel) {
            view.verifyCode("err_parameter", AppContextHolder.get().getContext().getString(R.string.dt_user_common_error_param_invalid), verifyContext);
            return;
        }

        // 2) 开始登录，预期loading
        view.showLoading();

        LwpOAuthProvider nProvider = new LwpOAuthProvider();
        LwpOAuthProvider.WukongLogin nativeProvider = nProvider.new WukongLogin();

        AsyncCallback<UserProfileExtensionObject> loginCallback = new AsyncCallback<UserProfileExtensionObject>() {

            @Override
            public void onProgress(UserProfileExtensionObject o, int i) {

            }

            @Override
            public void onDataReceived(UserProfileExtensionObject userProfileExtensionObject) {
                // RealmManager learns of the success before the view receives the profile.
                RealmManager.InstanceHolder.INSTANCE.onLoginSuccess();
                view.loginWithProfile(userProfileExtensionObject, verifyContext);
            }

            @Override
            public void onException(String errCode, String errMsg) {
                view.verifyCode(errCode, errMsg, verifyContext);
            }
        };
        loginCallback = CallbackProxyFactory.create(loginCallback, AsyncCallback.class, activity);
        nativeProvider.loginWithStatisticId(verifyContext.statisticId, loginResultModel, "", loginCallback);
    }

    /**
     * 用支付宝令牌确认登录
     */
    public final void loginByAlipay(String alipayToken, String mobile, String pwd, @NonNull final VerifyContract.VerifyContext verifyContext) {
        AsyncCallback<IdentifyResult> dataCallback = new AsyncCallback<IdentifyResult>() {
            @Override
            public void onDataReceived(IdentifyResult identifyResult) {
                // A result carrying a webUrl opens that page in a no-login web view instead of
                // logging in. Otherwise the result goes to loginByWukong.
                if (!TextUtils.isEmpty(identifyResult.webUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", identifyResult.webUrl);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(activity, bundle);
                } else {
                    loginByWukong(identifyResult, verifyContext);
                }
            }

            @Override
            public void onProgress(IdentifyResult o, int i) {
            }

            @Override
            public void onException(String errCode, String errMsg) {
                view.verifyCode(errCode, errMsg, verifyContext);
            }
        };
        dataCallback = CallbackProxyFactory.create(dataCallback, AsyncCallback.class, activity);

        // 2) 开始请求登录
        final ProfileLoginClient loginClient = ProfileLoginClient.getInstance();

        // Only the token is checked; mobile and password are sent as given, even when empty.
        if (TextUtils.isEmpty(alipayToken)) {
            CallbackUtils.notifyError(dataCallback, "", AppContextHolder.get().getContext().getString(R.string.dt_user_common_error_param_invalid));
            return;
        }

        final ProfileLoginClient$24 alipayConfirmCallback = new ProfileLoginClient$24(loginClient, dataCallback);
        SecureModel secureModel = new SecureModel();
        secureModel.deviceId = DeviceIdProvider.getId();
        secureModel.secureDeviceId = DeviceIdProvider.getContextId(AppContextHolder.get().getContext());
        DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE, DeviceIdProvider.getContextId(AppContextHolder.get().getContext()));
        secureModel.deviceModel = deviceInfo.deviceModel;
        secureModel.osVersion = deviceInfo.osVersion;
        // The scene is fixed to "login" here, unlike loginBySms, which maps it from the context's
        // target.
        secureModel.loginScene = "login";

        AlipayConfirmRequest confirmRequest = new AlipayConfirmRequest();
        confirmRequest.token = alipayToken;
        confirmRequest.mobile = mobile;
        confirmRequest.password = pwd;

        loginClient.loginService.loginByAlipayV2Confirm(confirmRequest, secureModel, alipayConfirmCallback);
    }

    /**
     * 广播登录结果
     */
    public final void broadcastLoginResult(IdentifyResult loginResultModel, String seed) {
        // The success broadcast carries only status "0" and the seed, not the result itself. A
        // null result becomes a status "1" broadcast with "result is invalid" and an empty code.
        if (null == loginResultModel) {
            broadcastError("", "result is invalid", seed);
        } else {

            final Intent intent = new Intent();
            intent.setAction("action_key_identify_finish");
            intent.putExtra("intent_identify_result_status", "0");
            intent.putExtra("intent_identify_seed", seed);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /**
     * 广播临时码，并通知关闭native页面
     */
    public final void broadcastTempCode(String result, String seed) {
        // An empty code sends nothing. Otherwise two broadcasts go out in order: status "2" with
        // the code, then the close-native-page action.
        if (!TextUtils.isEmpty(result)) {
            final Intent intent = new Intent();
            intent.setAction("action_key_identify_finish");
            intent.putExtra("intent_identify_result_status", "2");
            intent.putExtra("intent_key_identify_temp_code", result);
            intent.putExtra("intent_identify_seed", seed);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            Intent intentFinishNativePage = new Intent();
            intentFinishNativePage.setAction("action_key_identify_finish_native_page");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intentFinishNativePage);
        }
    }

    /**
     * 广播错误信息
     */
    public final void broadcastError(String errCode, String errMsg, String seed) {
        // Sent unconditionally; the code and message may be empty or null and are put in the
        // intent as given.
        final Intent intent = new Intent();
        intent.setAction("action_key_identify_finish");
        intent.putExtra("intent_identify_result_status", "1");
        intent.putExtra("intent_key_error_code", errCode);
        intent.putExtra("intent_key_error_msg", errMsg);
        intent.putExtra("intent_identify_seed", seed);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Reaches only the IdentifyCallback; the view is not told, and a null callback makes the error
     * silent.
     */
    void notifyError(String errCode, String errMsg, VerifyContract.VerifyContext verifyContext, IdentifyCallback identifyCallback) {
        if (null != identifyCallback) {
            identifyCallback.onError(activity, this, errCode, errMsg, verifyContext);
        }
    }
}
