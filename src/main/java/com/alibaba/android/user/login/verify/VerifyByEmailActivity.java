/*
 * Runs the step of the login flow that checks a code sent to the user's mail, as a screen built on
 * VerifyBaseActivity. The constructor creates a receiver that onCreate registers, so another page
 * can close this screen. onCreate also wires a VerifyViewImpl, whose listener reports each outcome
 * to analytics, into a VerifyPresenter. When the user enters a code, onVerifyCodeInput picks one
 * of two login requests from the "login_find_pwd_all" switch: loginByMailV2, which carries the
 * temp code that initParams read from the intent, or loginByMailToken, which carries the
 * "areaCode-phone" string. The resend, other-ways and header hooks configure the shared layout and
 * send or open the mail-specific requests and pages.
 */
package com.alibaba.android.user.login.verify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.user.idl.services.SafeIService;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.HashMap;
import java.util.Map;

import unnamed.IdentifyModel;
import unnamed.MailLoginModel;
import unnamed.SecureModel;
import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AppStringUtils;
import com.alibaba.android.rimet.R;
import unnamed.ProfileLoginClient;
import unnamed.ProfileLoginClient$20;
import unnamed.ProfileLoginClient$23;
import unnamed.SafeClient;
import unnamed.SafeClient$6;
import unnamed.LoginUtils;
import unnamed.VerifyPresenter;
import unnamed.VerifyPresenter$7;
import unnamed.VerifyPresenter$8;
import unnamed.VerifyViewImpl;
import unnamed.FeatureSwitchManager;
import unnamed.DeviceInfo;
import unnamed.ContactStatistics;
import unnamed.ErrorNotifier;
import unnamed.FindPasswordUrls;
import unnamed.AppKeyProvider;
import unnamed.DeviceIdProvider;
import unnamed.ContactLogger;
import unnamed.IconUtils;
import unnamed.ServiceLocator;

public class VerifyByEmailActivity extends VerifyBaseActivity {
    /**
     * Closes this screen when the identify flow broadcasts
     * "action_key_identify_finish_native_page"; registered in onCreate.
     */
    private BroadcastReceiver finishReceiver;
    /**
     * Read from the intent extra in initParams and sent with the mail code only on the
     * loginByMailV2 path.
     */
    private String tempCode;
    /**
     * Created in onCreate; onVerifyCodeInput reads its view and hands it to the VerifyPresenter$7
     * and VerifyPresenter$8 callbacks, so a code must not be handled before onCreate.
     */
    private VerifyPresenter presenter;

    public VerifyByEmailActivity() {
        // Built in the constructor so the field is non-null before onCreate passes it to
        // registerLocalReceiver.
        this.finishReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Finishes only for a non-null intent and only while AppUtils reports the activity
                // alive, so a late broadcast does nothing to a screen that is already gone.
                if (intent != null && AppUtils.isActivityAlive(VerifyByEmailActivity.this)) {
                    VerifyByEmailActivity.this.finish();
                    return;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("");
        // Both listener methods upload an event with the country code, the masked phone and
        // confirm_type "mail", then close the ContactStatistics entry named by the statistic id
        // they are given.
        VerifyContract.VerifyView verifyView = new VerifyViewImpl(this, new VerifyViewImpl.VerifyResultListener() {
            @Override
            public final void onVerifySucceed(String statisticId) {
                Map<String, String> argsMap = new HashMap<>();
                argsMap.put("country_id", VerifyByEmailActivity.this.areaCode);
                argsMap.put("phone", DeviceIdProvider.maskPhone(VerifyByEmailActivity.this.phone));
                argsMap.put("confirm_type", "mail");
                DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodesucc", argsMap, "inputvcodesucc");
                ContactStatistics.getInstance().onSuccess(statisticId);
            }

            @Override
            public final void onVerifyFailed(String statisticId, String code, String reason) {
                Map<String, String> argsMap = new HashMap<>();
                argsMap.put("country_id", VerifyByEmailActivity.this.areaCode);
                argsMap.put("phone", DeviceIdProvider.maskPhone(VerifyByEmailActivity.this.phone));
                argsMap.put("confirm_type", "mail");
                argsMap.put("error", code);
                DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodefail", argsMap, "inputvcodefail");
                // Empties the code field after a failure so the user can type a fresh code; the
                // field comes from the base class and may be null.
                if (VerifyByEmailActivity.this.verifyCodeInput != null) {
                    VerifyByEmailActivity.this.verifyCodeInput.setText("");
                }
                ContactStatistics.getInstance().onFail(statisticId, null, code);
            }
        });
        // The presenter takes the view just built, so the view must exist first.
        this.presenter = new VerifyPresenter(this, verifyView);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_key_identify_finish_native_page");
        // The action added to the filter must match exactly what the sending page broadcasts, or
        // this screen will never close on its own.
        CallbackProxyFactory.getInstance().registerLocalReceiver(this.finishReceiver, this, filter);
        return;
    }

    @Override
    protected final void initParams() {
        super.initParams();
        // Stays null if the caller did not put the extra; the V2 login then sends a null tempCode
        // in IdentifyModel.
        this.tempCode = this.getIntent().getStringExtra("intent_key_identify_temp_code");
        return;
    }

    @Override
    protected final void setupHeader(android.widget.TextView titleView, android.widget.TextView receiverView) {
        IconUtils.setText(titleView, this.getString(R.string.dt_login_verify_by_email_title));
        // Shows whatever receiver text the launching page put in "intent_key_verify_receiver".
        IconUtils.setText(receiverView, this.getIntent().getStringExtra("intent_key_verify_receiver"));
        return;
    }

    @Override
    protected final void setupActions(android.widget.TextView timerView, android.view.View resendView, android.view.View dialView, android.view.View customerServiceView, android.view.View upstreamSmsView, android.view.View helpView) {
        // Mail codes get a fixed tip in the timer slot rather than a countdown.
        IconUtils.setText(timerView, this.getString(R.string.dt_login_verify_email_code_untouched_simple_tip));
        // 0 and 8 are the values of View.VISIBLE and View.GONE: resend and help are shown, dial
        // and upstream SMS are hidden, and the customer service view is left as the base set it.
        IconUtils.setVisibility(resendView, 0);
        IconUtils.setVisibility(dialView, 8);
        IconUtils.setVisibility(upstreamSmsView, 8);
        if (resendView != null) {
            // Swaps the resend glyph for the mail icon; both lookups are null-checked because the
            // layout may lack the view.
            IconFontTextView resendIcon = ((IconFontTextView) resendView.findViewById(R.id.if_verify_code_resend));
            if (resendIcon != null) {
                resendIcon.setText(R.string.icon_dmail);
            }
        }
        IconUtils.setVisibility(helpView, 0);
        IconUtils.setText(((TextView) helpView.findViewById(R.id.tv_help_title)), this.getString(R.string.dt_login_find_pwd_other_way_title));
        return;
    }

    @Override
    protected final void onOtherWaysClick() {
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("country_id", this.areaCode);
        argsMap.put("phone", DeviceIdProvider.maskPhone(this.phone));
        argsMap.put("confirm_type", "mail");
        DoraemonUT.uploadClickPropsWithSpmD(null, "OtherMethods", argsMap, "OtherMethods");
        // The same switch as in onVerifyCodeInput, so the help page and the login request follow
        // the same flow. On: the find-password page with source "mail". Off: the "flowMailNotWork"
        // flow page.
        if (FeatureSwitchManager.getInstance().isEnabled("login_find_pwd_all", true)) {
            String fullPhone = AppStringUtils.concat(new String[] {this.areaCode, "-", this.phone});
            Bundle bundle = new Bundle();
            bundle.putString("url", FindPasswordUrls.getFindPwdUrl(fullPhone, "mail"));
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this, bundle);
            return;
        }
        String fullPhone = AppStringUtils.concat(new String[] {this.areaCode, "-", this.phone});
        Bundle bundle = new Bundle();
        bundle.putString("url", FindPasswordUrls.getFlowUrl(fullPhone, "flowMailNotWork"));
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this, bundle);
        return;
    }

    @Override
    protected final void onResendClick() {
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("country_id", this.areaCode);
        argsMap.put("phone", DeviceIdProvider.maskPhone(this.phone));
        argsMap.put("confirm_type", "mail");
        DoraemonUT.uploadClickPropsWithSpmD(null, "repeatvcode", argsMap, "repeatvcode");
        String mobile = AppStringUtils.concat(new String[] {this.areaCode, "-", this.phone});
        AsyncCallback<Void> listener = new AsyncCallback() {
            @Override
            public final void onDataReceived(Object result) {
                ContactLogger.log("VerifyByEmailActivity", "sendMailToken success", new Object[0]);
            }
            
            @Override
            public final void onProgress(Object result, int progress) {
            }
            
            @Override
            public final void onException(String errorCode, String errorMsg) {
                ContactLogger.log("VerifyByEmailActivity", AppStringUtils.concat("sendMailToken failed and errorCode = ", errorCode, " errorMsg = ", errorMsg), new Object[0]);
            }
        };
        // Route the callback through a proxy tied to this activity
        AsyncCallback<Void> wrappedListener = CallbackProxyFactory.wrap(listener, AsyncCallback.class, this);
        SafeClient safeClient = SafeClient.getInstance();
        // With an empty mobile, the param-invalid error goes to the wrapped listener with an empty
        // error code and no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            ErrorNotifier.notifyError(wrappedListener, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
        } else {
            String deviceId = DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext());
            // SafeClient$6 carries the service result back to the wrapped listener.
            SafeClient$6 callback = new SafeClient$6(safeClient, wrappedListener);
            ServiceLocator.get(SafeIService.class).sendMailToken(mobile, deviceId, callback);
        }
        return;
    }

    @Override
    protected final void onVerifyCodeInput(String verifyCode) {
        if (FeatureSwitchManager.getInstance().isEnabled("login_find_pwd_all", true)) {
            VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
            verifyContext.areaCode = this.areaCode;
            verifyContext.phone = this.phone;
            verifyContext.isDeviceSecurity = this.isDeviceSecurity;
            ContactStatistics.getInstance();
            verifyContext.statisticId = ContactStatistics.createStatisticId("email_verify_login");
            verifyContext.verifySource = "mail";
            // The statistic id travels in verifyContext so the outcome can be reported against the
            // same entry.
            ContactStatistics.getInstance().onStart(verifyContext.statisticId);
            VerifyPresenter presenter = this.presenter;
            String phone = this.phone;
            String tempCode = this.tempCode;
            // Loading is shown before the empty-code check, so an invalid-parameter error also
            // arrives through the callback.
            presenter.view.showLoading();
            VerifyPresenter$8 callback = new VerifyPresenter$8(presenter, verifyContext, phone);
            ProfileLoginClient loginClient = ProfileLoginClient.getInstance();
            // An empty code never reaches the server; the callback gets an empty error code and
            // the param-invalid message.
            if (TextUtils.isEmpty(verifyCode)) {
                ErrorNotifier.notifyError(callback, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
            } else {
                // Log in with the mail code together with the identify temp code
                ProfileLoginClient$23 loginCallback = new ProfileLoginClient$23(loginClient, callback);
                IdentifyModel identifyModel = new IdentifyModel();
                identifyModel.phone = phone;
                identifyModel.tempCode = tempCode;
                MailLoginModel mailLoginModel = new MailLoginModel();
                mailLoginModel.identify = identifyModel;
                mailLoginModel.code = verifyCode;
                // Carries language, device id, device model and OS version; the DeviceInfo built
                // below is used here only for its model and version fields.
                SecureModel secureModel = new SecureModel();
                secureModel.language = DeviceIdProvider.getLanguage();
                secureModel.deviceId = DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext());
                DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE, DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
                secureModel.deviceModel = deviceInfo.model;
                secureModel.osVersion = deviceInfo.osVersion;
                loginClient.loginService.loginByMailV2(mailLoginModel, secureModel, loginCallback);
            }
            return;
        }
        // This path also records step "1" on the statistic entry, which the switch-enabled path
        // does not.
        VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
        verifyContext.areaCode = this.areaCode;
        verifyContext.phone = this.phone;
        verifyContext.isDeviceSecurity = this.isDeviceSecurity;
        ContactStatistics.getInstance();
        verifyContext.statisticId = ContactStatistics.createStatisticId("email_verify_login");
        verifyContext.verifySource = "mail";
        VerifyPresenter presenter = this.presenter;
        ContactStatistics.getInstance().onStart(verifyContext.statisticId);
        ContactStatistics.getInstance().onStep(verifyContext.statisticId, "1");
        presenter.view.showLoading();
        String fullMobile = AppStringUtils.concat(new String[] {verifyContext.areaCode, "-", verifyContext.phone});
        // The proxy is tied to the presenter's activity, the same as the resend listener's
        // wrapping.
        AsyncCallback callback = CallbackProxyFactory.wrap(new VerifyPresenter$7(presenter, verifyContext), AsyncCallback.class, presenter.activity);
        ProfileLoginClient loginClient = ProfileLoginClient.getInstance();
        // Both the full mobile and the code must be non-empty; otherwise the error is reported
        // through the same wrapped callback.
        if (!TextUtils.isEmpty(fullMobile) && !TextUtils.isEmpty(verifyCode)) {
            // Log in with the code sent by mail as a token
            ProfileLoginClient$20 loginCallback = new ProfileLoginClient$20(loginClient, callback);
            DeviceInfo deviceInfo = new DeviceInfo(null, Build.MODEL, Build.VERSION.RELEASE, DeviceIdProvider.getDeviceId(AppContextHolder.getInstance().getContext()));
            SecureModel secureModel = new SecureModel();
            secureModel.language = DeviceIdProvider.getLanguage();
            // The emulator check feeds the security token sent with the login, along with the app
            // key and the device info as a string.
            boolean securityRisk = LoginUtils.isSimulator(AppContextHolder.getInstance().getContext());
            String securityInfo = LoginUtils.buildSimulatorToken(AppContextHolder.getInstance().getContext(), securityRisk);
            loginClient.loginService.loginByMailToken(deviceInfo.toInfoString(), fullMobile, verifyCode, AppKeyProvider.getAppKey(), securityInfo, secureModel, loginCallback);
        } else {
            ErrorNotifier.notifyError(callback, "", AppContextHolder.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid));
        }
        return;
    }

    @Override
    @Nullable
    protected Map<String, String> getPageArgs() {
        // Page-level arguments add login_type "forgetpwd", which the per-click events in this
        // class do not send.
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("country_id", this.areaCode);
        argsMap.put("phone", DeviceIdProvider.maskPhone(this.phone));
        argsMap.put("login_type", "forgetpwd");
        argsMap.put("confirm_type", "mail");
        return argsMap;
    }

    @Override
    protected String getPageSpmCnt() {
        return "signup0.12305393";
    }

    @Override
    protected String getPageName() {
        return "Login_Vcode";
    }
}
