/*
 * Runs a phone-verification screen: a code goes to the phone by SMS or voice call, and the code
 * the user types finishes whichever flow the "TARGET" string names. readIntentArgs fills target,
 * phone, area code, statistic id and temp code from the launch intent, and a VerifyContext extra
 * overrides them. onCreate then fetches an upstream-SMS token in the background and builds the
 * VerifyPresenter. sendVerifyCode and its callbacks keep smsCodeToken, codeSent and viaType up to
 * date. submitVerifyCode reads those fields and branches on target: change mobile, unregister,
 * empty password, the presenter-based register and login, or the built-in SMS login. Results reach
 * the user as toasts, dialogs and navigation, and steps are recorded through ContactStatistics
 * points and click events.
 */
package com.alibaba.android.user.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UpstreamTokenObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.identify.IdentifyCallback;
import com.alibaba.android.user.idl.services.BopsIService;
import com.alibaba.android.user.login.verify.VerifyBaseActivity;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.wukong.WKManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.AppKeyProvider;
import unnamed.AuthService;
import unnamed.CallbackProxyFactory;
import unnamed.ConcernService;
import unnamed.SwitchConfigManager;
import unnamed.ContactStatistics;
import unnamed.ContactUploadManager;
import unnamed.AsyncCallback;
import unnamed.DateFormatter;
import unnamed.DeviceIdProvider;
import unnamed.ExternalDefectCallback;
import unnamed.ExternalDefectModel;
import unnamed.FaceLoginPresenter;
import unnamed.FeatureSwitchManager;
import unnamed.FingerprintLoginManager;
import unnamed.FriendUtils;
import unnamed.IconUtils;
import unnamed.Logger4;
import unnamed.ContactLogger;
import unnamed.LoginInitializer;
import unnamed.LoginRedirectHelper;
import unnamed.LoginResultNavigator;
import unnamed.LoginSwitches;
import unnamed.LoginUrls;
import unnamed.LoginUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileLoginClient;
import unnamed.R;
import unnamed.RecommendTrigger;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;
import unnamed.UserSettingCache;
import unnamed.UserSettingObject;
import unnamed.UserSettingService;
import unnamed.VerifyPresenter;
import unnamed.VerifyViewImpl;
import unnamed.UpNavigation;

/**
 * Most state it reads (areaCode, phone, target, statisticId, tempCode, smsCodeToken, codeSent,
 * deviceSecurity, verifyContext, codeInputView) is not declared here, so it comes from
 * VerifyBaseActivity; the few fields below hold only what this screen adds.
 */
public class VerifyPhoneActivity extends VerifyBaseActivity {
    /**
     * Only an 11-character value is grouped as 3-4-4; for example "12345678901" becomes "123 4567
     * 8901". Null, empty or any other length is returned unchanged, so a number with another
     * length is shown as typed.
     */
    private static String formatPhoneNumber(String val) {
        if (TextUtils.isEmpty(val) || 11 != val.length()) {
            return val;
        }

        // substring(3, 7) and substring(7) rely on the length check above; a shorter string would
        // throw here.
        DDStringBuilder sms_receiver_num = DDStringBuilderProxy.getDDStringBuilder();
        sms_receiver_num.append(val.substring(0, 3)).append(" ").append(val.substring(3, 7)).append(" ").append(val.substring(7));
        return sms_receiver_num.toString();
    }

    /**
     * Reads the extras one by one, then lets a VerifyContext extra replace five of them. A missing
     * extra leaves its field null, and a null identifyCallback is passed on as null to
     * presenter.loginBySms.
     */
    @Override
    public void readIntentArgs() {
        super.readIntentArgs();
        target = getIntent().getStringExtra("TARGET");
        oldUserFlag = getIntent().getStringExtra("OLDUSER");
        statisticId = getIntent().getStringExtra("intent_key_statistic_id");
        thirdPartyUserId = getIntent().getStringExtra("intent_key_third_party_user_id");
        tempCode = getIntent().getStringExtra("tempCode");
        source = getIntent().getStringExtra("intent_key_source");
        identifyCallback = (IdentifyCallback) getIntent().getSerializableExtra("intent_identify_call_back");
        verifyContext = (VerifyContract.VerifyContext) getIntent().getParcelableExtra("intent_identify_context");

        // When a context is present, its areaCode, phone, statisticId, target and tempCode
        // overwrite the plain extras even if the context's own values are null, so a caller that
        // sends a context must fill these in it.
        if (verifyContext != null) {
            areaCode = verifyContext.areaCode;
            phone = verifyContext.phone;
            statisticId = verifyContext.statisticId;
            target = verifyContext.target;
            tempCode = verifyContext.tempCode;
        }

        // Only the forgetPwd flow gets a fresh statistic id when none was supplied; other targets
        // keep an empty id, and the later commitPoint and commitFailure calls receive that empty
        // id.
        if (TextUtils.isEmpty(statisticId)) {
            if (TextUtils.equals(target, "forgetPwd")) {
                ContactStatistics.getInstance();
                statisticId = ContactStatistics.newStatisticId("identify", "sms");
            }
        }
    }

    /**
     * Given to presenter.loginBySms in the register and login branches when their v2 switches are
     * on.
     */
    private IdentifyCallback identifyCallback;

    /**
     * Shows the SMS title and the receiver as area code, a space and the grouped number; for
     * example "+86" and "12345678901" give "+86 123 4567 8901".
     */
    @Override
    public void showTitleAndReceiver(TextView titleView, TextView receiverView) {
        IconUtils.setText(titleView, getString(R.string.dt_login_verify_by_sms_code_title));

        String smsReceiverNumber = AppStringUtils.concat(new String[]{areaCode, " ", formatPhoneNumber(phone)});
        IconUtils.setText(receiverView, smsReceiverNumber);
    }

    /**
     * Sets up the helper controls under the code field. Resend and voice-call links are always
     * shown, and the other-method entry is hidden only for the "+86" area code.
     */
    @Override
    protected final void setupViews(TextView timerTextView,
                                    View sendAgainTextView,
                                    View callForVoiceCodeTextView,
                                    View otherMethod,
                                    View sendUpStream,
                                    View upstreamHelp) {
        IconUtils.setText(timerTextView, getString(R.string.dt_login_verify_sms_code_untouched_simple_tip));
        IconUtils.setVisibility(sendAgainTextView, View.VISIBLE);
        IconUtils.setVisibility(callForVoiceCodeTextView, View.VISIBLE);
        IconUtils.setVisibility(otherMethod, TextUtils.equals(areaCode, "+86") ? View.GONE : View.VISIBLE);
        // The upstream-SMS button is only switched on here, never off. It depends on upstreamToken
        // at the moment of the call, and onCreate fills that field asynchronously.
        if (isLoginFlow() && upstreamToken != null && upstreamToken.isValid()) {
            IconUtils.setVisibility(sendUpStream, View.VISIBLE);
        }

        // Only the forgetPwd flow shows the help panel, retitled as the other way to find the
        // password; every other target hides it.
        if ("forgetPwd".equals(target)) {
            IconUtils.setVisibility(upstreamHelp, View.VISIBLE);
            TextView textView = (TextView) upstreamHelp.findViewById(R.id.tv_help_title);
            IconUtils.setText(textView, getString(R.string.dt_login_find_pwd_other_way_title));
        } else {
            IconUtils.setVisibility(upstreamHelp, View.GONE);
        }
    }

    /**
     * The entrance is shown only when all three hold: area code "+86", a login-flow target, and
     * the feature switch, which defaults to off. The base class sets it up first, and this method
     * then sets its visibility.
     */
    @Override
    protected final void showOtherLoginWayView(View alipayLoginEntrance) {
        super.showOtherLoginWayView(alipayLoginEntrance);
        final boolean alipayLoginEnable = FeatureSwitchManager.getInstance().isEnabled("enable_alipay_login_in_verify_android_v2", false);
        final boolean isChinaMainland = TextUtils.equals(areaCode, "+86");
        IconUtils.setVisibility(alipayLoginEntrance, isChinaMainland && isLoginFlow() && alipayLoginEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * True for exactly register, forgetPwd and login. changeMobile, unregister, empty_pwd and
     * SignUpWithPwd are not login flows, so they never see the upstream-SMS button or the
     * alternative entrance.
     */
    private boolean isLoginFlow() {
        return "register".equals(target) || "forgetPwd".equals(target) || "login".equals(target);
    }

    /**
     * The click is recorded every time, but navigation happens only with a valid upstream token.
     * Without one, the tap does nothing visible.
     */
    @Override
    protected final void sendUpstreamSms() {
        CallbackProxyFactory.getStatistics().ctrlClicked("bh_register_uplink_sms_click");
        if (upstreamToken != null && upstreamToken.isValid()) {
            CallbackProxyFactory.navigatorFrom(this).to("https://qr.dingtalk.com/register_up_sms.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    // The rewriter builds the context when navigation runs, so the target page
                    // gets the current smsCodeToken and viaType, not the values at screen
                    // creation.
                    VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
                    verifyContext.phone = phone;
                    verifyContext.areaCode = areaCode;
                    verifyContext.isDeviceSecurity = deviceSecurity;
                    verifyContext.oldUserFlag = oldUserFlag;
                    verifyContext.target = target;
                    verifyContext.thirdPartyUserId = thirdPartyUserId;
                    verifyContext.smsCodeToken = smsCodeToken;
                    verifyContext.viaType = viaType;
                    verifyContext.tempCode = tempCode;

                    intent.putExtra("intent_key_verify_context", verifyContext);
                    intent.putExtra("intent_key_up_sms_info", upstreamToken);
                    return intent;
                }
            });
        }
    }

    /**
     * Records the click, then picks a help route. For forgetPwd, the find-password web page wins
     * while "login_find_pwd_all" is on (its default). The mail-confirm page is used only when that
     * switch is off and "login_mail_confirm" is on. Every other case opens the native no-SMS help
     * page.
     */
    @Override
    protected final void navToNoReceiveSmsHelp() {
        Map<String, String> argsMapping = new HashMap<String, String>();
        argsMapping.put("country_id", areaCode);
        argsMapping.put("phone", DeviceIdProvider.maskPhone(phone));
        argsMapping.put("confirm_type", "phone");
        DoraemonUT.uploadClickPropsWithSpmD(null, "OtherMethods", argsMapping, "OtherMethods");

        if ("forgetPwd".equals(target) && FeatureSwitchManager.getInstance().isEnabled("login_find_pwd_all", true)) {
            // The web pages take the number as "area-phone"; for example "+86" and "12345678901"
            // give "+86-12345678901".
            String mobile = AppStringUtils.concat(new String[]{areaCode, "-", phone});
            Bundle extend = new Bundle();
            extend.putString("url", LoginUrls.getFindPasswordUrl(mobile, "sms"));
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this, extend);
        } else if ("forgetPwd".equals(target) && FeatureSwitchManager.getInstance().isEnabled("login_mail_confirm", false)) {
            String mobile = AppStringUtils.concat(new String[]{areaCode, "-", phone});
            Bundle extend = new Bundle();
            extend.putString("url", LoginUrls.getMailConfirmUrl(mobile, "flowSmsCodeNotWork"));
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this, extend);
        } else {
            // Unlike sendUpstreamSms, this page also gets the source extra, and it gets the
            // upstream token even when the token is null or invalid.
            CallbackProxyFactory.navigatorFrom(this).to("https://qr.dingtalk.com/page/not_receive_sms_code.html", new IntentRewriter() {
                public Intent onIntentRewrite(Intent intent) {
                    VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
                    verifyContext.phone = phone;
                    verifyContext.areaCode = areaCode;
                    verifyContext.isDeviceSecurity = deviceSecurity;
                    verifyContext.oldUserFlag = oldUserFlag;
                    verifyContext.target = target;
                    verifyContext.thirdPartyUserId = thirdPartyUserId;
                    verifyContext.smsCodeToken = smsCodeToken;
                    verifyContext.viaType = viaType;
                    verifyContext.tempCode = tempCode;

                    intent.putExtra("intent_key_up_sms_info", upstreamToken);
                    intent.putExtra("intent_key_verify_context", verifyContext);
                    intent.putExtra("intent_key_source", source);
                    return intent;
                }
            });
        }
    }

    /**
     * Asks for another SMS code (viaType 1) and reports which kind of send this was. codeSent is
     * read after sendVerifyCode returns and is set only by that request's callbacks, so it
     * reflects earlier successes or failures unless a callback has already run.
     */
    @Override
    public void resendCode() {
        sendVerifyCode(areaCode, phone, 1);
        // A send after an earlier attempt is reported as "repeatvcode" with confirm_type; the
        // first send is reported as "send" without it.
        if (this.codeSent) {
            Map<String, String> argsMapping1 = new HashMap<String, String>();
            argsMapping1.put("country_id", areaCode);
            argsMapping1.put("phone", DeviceIdProvider.maskPhone(phone));

            argsMapping1.put("confirm_type", "phone");
            DoraemonUT.uploadClickPropsWithSpmD(null, "repeatvcode", argsMapping1, "repeatvcode");
        } else {
            Map<String, String> argsMapping1 = new HashMap<String, String>();
            argsMapping1.put("country_id", areaCode);
            argsMapping1.put("phone", DeviceIdProvider.maskPhone(phone));
            DoraemonUT.uploadClickPropsWithSpmD(null, "send", argsMapping1, "send");
        }
        // logVerifyCodeEvent writes something only for the register and empty_pwd targets; for
        // other targets this call has no effect.
        logVerifyCodeEvent("contact_verification_code_resend_link_click", areaCode, phone, 1);
    }

    /**
     * Logs the click, then asks for confirmation before placing a voice call. The event log is
     * skipped when phone or area code is empty, but the dialog is still shown.
     */
    @Override
    protected final void callForVoiceCode() {
        CallbackProxyFactory.getStatistics().ctrlClicked("vcode_phone_click");
        Map<String, String> argsMapping = new HashMap<String, String>();
        argsMapping.put("country_id", areaCode);
        argsMapping.put("phone", DeviceIdProvider.maskPhone(phone));
        DoraemonUT.uploadClickPropsWithSpmD(null, "voicevcode", argsMapping, "voicevcode");

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(areaCode)) {
            logVerifyCodeEvent("contact_verification_code_call_for_code_link_click", areaCode, phone, 1);
        }

        DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.get_verify_code_phone_tip).setPositiveButton(
                R.string.get_verify_code_phone, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the base hook runs before the request. sendVerifyCode then
                        // uses viaType 2, so the voice-call type is what gets stored and forwarded
                        // afterwards.
                        onNotGetVerifyCode();
                        sendVerifyCode(areaCode, phone, 2);
                        // A failure trace is written on every confirm, as a record that the user
                        // did not get the code.
                        Trace trace = Logger4.newTrace("notget_verifycode");
                        trace.error("notget_verifycode faild");
                        trace.endTrace();
                        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(areaCode)) {
                            logRegisterPhoneEvent("bh_register_call_resend", areaCode, phone, null);
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialogBuilder.show();
    }

    /**
     * Offers to have customer service contact the displayed number. The message and the filed
     * record use the same "+86 123 4567 8901" style text, so the user sees exactly what is sent.
     */
    @Override
    public final void showCustomerServiceDialog() {
        DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        String sms_receiver_num = AppStringUtils.concat(new String[]{areaCode, " ", formatPhoneNumber(phone)});
        String returnText = getString(R.string.dt_verify_code_customer_service_dialog_msg, sms_receiver_num);
        dialogBuilder.setMessage(returnText).setPositiveButton(R.string.dt_contact_me_please,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is dismissed by each of the two callback outcomes;
                        // onProgress leaves it open.
                        showLoadingDialog();
                        final AsyncCallback legacyCallback = new AsyncCallback() {
                            @Override
                            public void onDataReceived(Object O) {
                                // The service's success value is expected to be the text to toast;
                                // a value of another type would fail this cast.
                                String toastText = (String) O;
                                DtToastTool.show(toastText, 0);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onProgress(Object page, int percentage) {

                            }

                            @Override
                            public void onException(String code, String reason) {

                                // Code and reason are joined with " | " for the log, and the
                                // reason alone is shown to the user.
                                ContactLogger.logError("VerifyPhoneActivity", AppStringUtils.concat(new String[]{code, " | ", reason}), new Object[0]);
                                DtToastTool.show(reason, 0);
                                dismissLoadingDialog();
                            }
                        };

                        // ask customer service to contact this phone number
                        ExternalDefectModel defect = new ExternalDefectModel();
                        // Each record carries the current local time, the formatted number and the
                        // user agent.
                        defect.time = DateFormatter.formatDateTime(System.currentTimeMillis());
                        defect.phone = AppStringUtils.concat(new String[]{areaCode, " ", formatPhoneNumber(phone)});
                        defect.userAgent = WKManager.getUserAgent(VerifyPhoneActivity.this);
                        // ExternalDefectCallback wraps legacyCallback, so the service's result
                        // reaches the toast handlers above.
                        ServiceLocator.get(BopsIService.class).addExternalDefect(defect, new ExternalDefectCallback(legacyCallback));
                    }
                }).setNegativeButton(R.string.dt_common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Records the back click with the masked phone before super.onBackPressed, which may close the
     * activity.
     */
    @Override
    public void onBackPressed() {
        Map<String, String> argsMapping = new HashMap<String, String>();
        argsMapping.put("country_id", areaCode);
        argsMapping.put("phone", DeviceIdProvider.maskPhone(phone));
        DoraemonUT.uploadClickPropsWithSpmD(null, "back", argsMapping, "back");
        super.onBackPressed();
    }

    /**
     * Only the home item is handled here; any other id falls through to the superclass, whose
     * return value is passed back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnFlag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // In the changeMobile flow, home just finishes. Other flows hand the activity to
                // UpNavigation.navigateUp and record the back click. Home always reports the item as handled.
                if (!"changeMobile".equals(target)) {
                    UpNavigation.navigateUp(this);
                    CallbackProxyFactory.getStatistics().ctrlClicked("vcode_back_click");
                } else {
                    finish();
                }
                break;
            default:
                // Non-home items report whatever the superclass returns, so unhandled items still
                // reach the platform's default handling.
                returnFlag = super.onOptionsItemSelected(item);
        }
        return returnFlag;
    }

    /**
     * Builds the page properties attached to this screen's tracking. login_type is added only for
     * forgetPwd ("forgetpwd") and register ("signup"); other targets send the three base keys.
     */
    @Override
    @Nullable
    protected Map<String, String> getPageArgs() {
        Map<String, String> argsMap = new HashMap<String, String>();
        argsMap.put("country_id", areaCode);
        argsMap.put("phone", DeviceIdProvider.maskPhone(phone));
        argsMap.put("confirm_type", "phone");
        if ("forgetPwd".equals(target)) {
            argsMap.put("login_type", "forgetpwd");
        } else if ("register".equals(target)) {
            argsMap.put("login_type", "signup");
        }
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

    /**
     * Compared with "OLDUSER" in the built-in login flow to choose between the returning-user and
     * new-user event and trace names.
     */
    String oldUserFlag;

    /**
     * Filled asynchronously by the token request in onCreate, and stays null when the switch is
     * off or the request fails. Every use checks isValid first, except the no-SMS help page, which
     * forwards it as is.
     */
    UpstreamTokenObject upstreamToken;

    /**
     * 1 means SMS and 2 means voice call. It starts as SMS, is replaced by each sendVerifyCode
     * call, and is forwarded in contexts and error logs.
     */
    int viaType = 1;

    /**
     * Created at the end of onCreate. submitVerifyCode uses it for the v2 register and login
     * branches and for the refactored login path.
     */
    private VerifyPresenter presenter;

    /**
     * A non-empty value marks a login that started from a third-party account: it triggers an
     * extra tracking event and is passed to the login calls.
     */
    String thirdPartyUserId;

    /**
     * Sets the title, starts the upstream-token request, wires the verify view to the presenter,
     * and moves the statistic from point "4" to "5". Only unregister gets a visible title; every
     * other target clears it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("unregister".equals(target)) {
            setTitle(R.string.verify_unregister_title);
        } else {
            setTitle("");
        }
        // The switch defaults to on, so the token is requested unless it is turned off explicitly.
        if (SwitchConfigManager.getInstance().isEnabled("f_upstream_sms_verify", true)) {
            // The callback is wrapped with this activity as its owner before it is passed to
            // ProfileLoginClient.
            AsyncCallback callback = CallbackProxyFactory.newCallback(new AsyncCallback() {
                @Override
                public void onDataReceived(Object o) {
                    upstreamToken = (UpstreamTokenObject) o;
                }

                @Override
                public void onProgress(Object data, int progress) {

                }

                @Override
                public void onException(String code, String reason) {
                    // A token failure is only logged; upstreamToken stays null, so the
                    // upstream-SMS entry stays hidden and sendUpstreamSms does nothing.
                    ContactLogger.logWarn(AppStringUtils.concat("getUpstreamToken error info: code = ", code, "reason = ", reason));
                }
            }, AsyncCallback.class, this);
            ProfileLoginClient.getInstance().getUpstreamToken(areaCode, phone, callback);
        }

        // The listener receives the presenter's verify outcomes and turns them into click events
        // and statistic commits under the statisticId the presenter reports.
        VerifyContract.VerifyView verifyView = new VerifyViewImpl(this, new VerifyViewImpl.Listener() {

            @Override
            public void onVerifySuccess(String statisticId) {
                Map<String, String> argsMapping = new HashMap<String, String>();
                argsMapping.put("country_id", areaCode);
                argsMapping.put("phone", DeviceIdProvider.maskPhone(phone));

                argsMapping.put("confirm_type", "phone");
                DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodesucc", argsMapping, "inputvcodesucc");

                ContactStatistics.getInstance().commitSuccess(statisticId);
            }

            @Override
            public void onVerifyFailed(String statisticId, String code, String reason) {
                // The input is cleared only while the activity is alive, because the callback can
                // arrive after the screen has gone.
                if (AppUtils.isActivityAlive(VerifyPhoneActivity.this)) {
                    codeInputView.setText("");
                }

                Map<String, String> argsMapping1 = new HashMap<String, String>();
                argsMapping1.put("country_id", areaCode);
                argsMapping1.put("phone", DeviceIdProvider.maskPhone(phone));

                argsMapping1.put("confirm_type", "phone");
                argsMapping1.put("error", code);
                DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodefail", argsMapping1, "inputvcodefail");
                ContactStatistics.getInstance().commitFailure(statisticId, null, code);
            }
        });
        // The presenter exists only from here on, so submitVerifyCode paths that use it depend on
        // onCreate having finished.
        this.presenter = new VerifyPresenter(this, verifyView);

        ContactStatistics.getInstance().endPoint(statisticId, "4");
        ContactStatistics.getInstance().commitPoint(statisticId, "5");
    }

    /**
     * Requests a verification code, by SMS when viaType is 1 or by voice call when it is 2.
     */
    private void sendVerifyCode(final String country_code, final String accountName, final int viaType) {
        // With no network, the error dialog is shown instead of sending. Its OK button finishes
        // the activity, so going offline here ends the screen.
        if (!AppUtils.isNetworkConnected((Context) this)) {
            showErrorDialog(getResources().getString(R.string.network_error));
        } else {
            ContactStatistics.getInstance().commitPoint(statisticId, "3");
            // The trace prefix is the start time in milliseconds followed by "send code";
            // logSendCodeResult adds the outcome to it.
            DDStringBuilder traceStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            traceStringBuilder.append(System.currentTimeMillis());
            traceStringBuilder.append("send code");
            final String trace = traceStringBuilder.toString();
            // Stored before the request, so a later login or forwarded context reports the channel
            // that was last asked for, even if that send failed.
            this.viaType = viaType;
            // Callback for every target except changeMobile. It keeps the returned token for the
            // login request and tracks whether any send has already been attempted.
            AsyncCallback callback = new AsyncCallback() {
                @Override
                public void onDataReceived(Object result) {
                    ContactStatistics.getInstance().endPoint(statisticId, "3");
                    logSendCodeResult(true, trace, "");
                    // The service's success value becomes smsCodeToken. The built-in login branch
                    // of submitVerifyCode sends it with the entered code.
                    smsCodeToken = (String) result;
                    // The "sent again" toast appears only when an earlier send already set
                    // codeSent, so the first success is silent.
                    if (codeSent) {
                        AppUtils.showToast(getString(R.string.send_verify_code_again));
                    }
                    codeSent = true;
                }

                @Override
                public void onProgress(Object object, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    ContactStatistics.getInstance().endPoint(statisticId, "3");
                    ContactStatistics.getInstance().commitFailure(statisticId, null, code);
                    logSendCodeResult(false, trace, code);
                    // codeSent is set even on failure, so the next resend is counted as a repeat
                    // and its success shows the "sent again" toast.
                    codeSent = true;
                    // An empty server reason is replaced by the generic server-down text.
                    AppUtils.showToast(TextUtils.isEmpty(reason) ? getResources().getString(R.string.server_down) : reason);
                    resetSendState();
                    logRegisterPhoneEvent("bh_register_send_sms_error", country_code, accountName, code);
                }
            };

            // Callback for the changeMobile target. Success always shows the "sent again" toast
            // and leaves both smsCodeToken and codeSent untouched.
            AsyncCallback changeMobileCallback = new AsyncCallback() {
                @Override
                public void onDataReceived(Object o) {
                    ContactStatistics.getInstance().endPoint(statisticId, "3");
                    logSendCodeResult(true, trace, "");
                    AppUtils.showToast(getString(R.string.send_verify_code_again));
                }

                @Override
                public void onProgress(Object data, int progress) {

                }

                @Override
                public void onException(String code, String reason) {
                    ContactStatistics.getInstance().endPoint(statisticId, "3");
                    logSendCodeResult(false, trace, code);
                    // Code "12306" always shows the SSL-failure text instead of the server reason;
                    // other codes keep the reason, and an empty reason falls back to server-down.
                    if ("12306".equals(code)) {
                        reason = getString(R.string.failed_ssl_error);
                    } else if (TextUtils.isEmpty(reason)) {
                        reason = getResources().getString(R.string.server_down);
                    }
                    AppUtils.showToast(reason);
                    resetSendState();
                }
            };

            // Both services take the account as "area-phone", for example "+86-12345678901".
            String accountPhone = AppStringUtils.concat(new String[]{country_code, "-", accountName});
            // changeMobile sends code type 2 through the change-mobile callback; every other
            // target takes the mapping below.
            if ("changeMobile".equals(target)) {
                AuthService.getInstance().sendVerifyCode(accountPhone, 2, viaType, CallbackProxyFactory.getEventButler().newCallback(changeMobileCallback, AsyncCallback.class, this));
            } else {
                // Code type by target: unregister 12, register 14, forgetPwd 15, empty_pwd 17, and
                // 1 for anything else, such as login or SignUpWithPwd.
                int vcode_type = 1;
                if ("changeMobile".equals(target)) {
                    vcode_type = 2;
                } else if ("unregister".equals(target)) {
                    vcode_type = 12;
                } else if ("register".equals(target)) {
                    vcode_type = 14;
                } else if ("forgetPwd".equals(target)) {
                    vcode_type = 15;
                } else if ("empty_pwd".equals(target)) {
                    vcode_type = 17;
                }
                // The plain callback is wrapped with this activity as owner before it is handed to
                // AuthService.
                AsyncCallback legacyCallback = CallbackProxyFactory.newCallback(callback, AsyncCallback.class, this);
                AuthService.getInstance().sendVerifyCode(accountPhone, vcode_type, viaType, legacyCallback);
            }
        }
    }

    /**
     * Appends the outcome and end time to the start trace and logs it. Success gives "<start>send
     * codesuccess<end>", and failure gives "<start>send codeexception, time:<end>,code:<code>",
     * where start and end are millisecond times.
     */
    private void logSendCodeResult(boolean success, String trace, String code) {
        DDStringBuilder traceStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        traceStringBuilder.append(trace);
        if (success) {
            traceStringBuilder.append("success");
            traceStringBuilder.append(System.currentTimeMillis());
        } else {
            traceStringBuilder.append("exception, time:");
            traceStringBuilder.append(System.currentTimeMillis());
            traceStringBuilder.append(",code:");
            traceStringBuilder.append(code);
        }
        ContactLogger.logInfo("VerifyPhoneActivity", "v_code:%s", new Object[]{traceStringBuilder.toString()});
    }

    /**
     * Writes the event only for register (type "register") and empty_pwd (type "login"); other
     * targets and an empty event id write nothing. The int argument is logged as is_new.
     */
    private void logVerifyCodeEvent(String eventId, String area_code, String num, int text) {
        if (!TextUtils.isEmpty(eventId)) {
            if ("register".equals(target)) {
                ContactLogger.logEvent(eventId, "mobile_no=%s,region_info=%s,is_new=%d,type=%s",
                        new Object[]{num, area_code, Integer.valueOf(text), "register"});
            } else if ("empty_pwd".equals(target)) {
                ContactLogger.logEvent(eventId, "mobile_no=%s,region_info=%s,is_new=%d,type=%s",
                        new Object[]{num, area_code, Integer.valueOf(text), "login"});
            }
        }
    }

    /**
     * Same target filter as logVerifyCodeEvent, with the phone as "area-phone". The code field is
     * included only when a code is given; for example, a null code logs
     * "phone=+86-12345678901,type=register".
     */
    private void logRegisterPhoneEvent(String eventId, String area_code, String num, String code) {
        if (!TextUtils.isEmpty(eventId)) {
            if ("register".equals(target)) {
                if (TextUtils.isEmpty(code)) {
                    ContactLogger.logEvent(eventId, "phone=%s,type=%s",
                            new Object[]{AppStringUtils.concat(new String[]{area_code, "-", num}), "register"});
                } else {
                    ContactLogger.logEvent(eventId, "phone=%s,code=%s,type=%s",
                            new Object[]{AppStringUtils.concat(new String[]{area_code, "-", num}), code, "register"});
                }
            } else if ("empty_pwd".equals(target)) {
                if (TextUtils.isEmpty(code)) {
                    ContactLogger.logEvent(eventId, "phone=%s,type=%s",
                            new Object[]{AppStringUtils.concat(new String[]{area_code, "-", num}), "login"});
                } else {
                    ContactLogger.logEvent(eventId, "phone=%s,code=%s,type=%s",
                            new Object[]{AppStringUtils.concat(new String[]{area_code, "-", num}), code, "login"});
                }
            }
        }
    }

    /**
     * Every error routed through here ends the screen: the OK button finishes the activity. An
     * empty message is replaced by the server-down text.
     */
    final void showErrorDialog(String info) {
        DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(VerifyPhoneActivity.this);
        dialogBuilder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VerifyPhoneActivity.this.finish();
                    }
                });
        if (TextUtils.isEmpty(info)) {
            info = getResources().getString(R.string.server_down);
        }
        dialogBuilder.setMessage(info).show();
    }

    /**
     * Unlike showErrorDialog, the message is shown as given, even when empty. OK still finishes
     * the activity.
     */
    private void showChangeMobileResultDialog(String message) {
        DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        dialogBuilder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VerifyPhoneActivity.this.finish();
                    }
                });
        dialogBuilder.setMessage(message).show();
    }

    /**
     * Applies a successful number change on the device: it broadcasts the change locally, splits
     * "area-phone" at the first '-', and saves the profile in memory and in storage. fullMobile
     * must contain '-'; both callers build it with one.
     */
    private void onMobileChanged(String fullMobile) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.workapp.change_mobile_success"));
        UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getCurrentUserProfile();
        // For example, "+86-12345678901" gives stateCode "+86" and mobile "12345678901".
        int separatorIndex = fullMobile.indexOf("-");
        userProfile.stateCode = fullMobile.substring(0, separatorIndex);
        userProfile.mobile = fullMobile.substring(separatorIndex + 1, fullMobile.length());
        UserAccountManager.getInstance().updateCurrentUserProfile(userProfile);
        UserAccountManager.getInstance().saveUserProfile(userProfile, userProfile.uid);
        // The face-login phone is updated from AppKeyProvider's current mobile after the profile
        // has been saved.
        updateFaceLoginPhone(AppKeyProvider.getCurrentMobile());
    }

    /**
     * Sends the entered code to the flow chosen by target. Branches are tested in order:
     * changeMobile, unregister, empty_pwd, register with "register_v2", login with "sms_login_v2",
     * and otherwise the SMS login, which covers register and login when their switches are off.
     */
    @Override
    public void submitVerifyCode(final String inputSmsCode) {
        final Context that = VerifyPhoneActivity.this;

        // An empty code does nothing, and not even the click is recorded.
        if (TextUtils.isEmpty(inputSmsCode)) return;

        CallbackProxyFactory.getStatistics().ctrlClicked("vcode_login_click");

        if ("changeMobile".equals(target)) {
            final String fullMobile = AppStringUtils.concat(new String[]{areaCode, "-", phone});
            // The loading dialog is shown before the network check, so the offline path must
            // dismiss it again.
            showLoadingDialog();
            if (!AppUtils.isNetworkConnected(that)) {
                showErrorDialog(getResources().getString(R.string.network_error));
                dismissLoadingDialog();
            } else {
                ContactStatistics.getInstance();
                // This branch uses a statistic id of its own for the profile update, so its
                // commits do not touch the screen's statisticId.
                final String statisticId = ContactStatistics.newStatisticId("user_info_update", "phone");
                ContactStatistics.getInstance().start(statisticId);

                final AsyncCallback callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                        .newCallback(new AsyncCallback() {
                            @Override
                            public void onDataReceived(Object o) {
                                onMobileChanged(fullMobile);
                                showChangeMobileResultDialog(getResources().getString(R.string.change_phone_success));
                                ContactStatistics.getInstance().commitSuccess(statisticId);
                            }

                            @Override
                            public void onProgress(Object data, int progress) {

                            }

                            @Override
                            public void onException(String code, String reason) {
                                // "12304" shows the network text, "12303" server-down, and
                                // "123002" the wrong-code text. "12020" is handled as a completed
                                // change: the profile is updated and the server reason is shown in
                                // the closing result dialog. Any other code shows the raw reason.
                                if ("12304".equals(code)) {
                                    showErrorDialog(getResources().getString(R.string.network_error));
                                } else if ("12303".equals(code)) {
                                    showErrorDialog(getResources().getString(R.string.server_down));
                                } else if ("123002".equals(code)) {
                                    showErrorDialog(getResources().getString(R.string.login_error_phone_code));
                                } else if ("12020".equals(code)) {
                                    onMobileChanged(fullMobile);
                                    showChangeMobileResultDialog(reason);
                                } else {
                                    showErrorDialog(reason);
                                }
                                // Cleanup runs for every error code: loading is hidden, the input
                                // cleared, and the failure committed.
                                dismissLoadingDialog();
                                codeInputView.setText("");
                                ContactStatistics.getInstance().commitFailure(statisticId, "10000", code);
                            }
                        }, AsyncCallback.class, this);

                ConcernService.getInstance().changeMobile(fullMobile, inputSmsCode, callback);
            }
        } else if ("unregister".equals(target)) {
            // The saved-phone preference is turned off before the cancel request and turned back
            // on only in onException.
            PreferenceStore.putBoolean(AppContextHolder.getInstance().getContext(), "pref_logout_is_save_phone_number", false);
            showLoadingDialog();

            AsyncCallback callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                    .newCallback(new AsyncCallback() {
                        @Override
                        public void onDataReceived(Object o) {
                            // On success the stored face-login phone is cleared before logout.
                            updateFaceLoginPhone("");
                            ContactLogger.logDebug("VerifyPhoneActivity", "cancelUserProfile", new Object[0]);
                            AppContextHolder.getInstance().appInterface.logout(VerifyPhoneActivity.this);
                            MailInterface.getInstance().onRefresh();
                            finish();
                        }

                        @Override
                        public void onProgress(Object id, int progress) {

                        }

                        @Override
                        public void onException(String code, String reason) {
                            PreferenceStore.putBoolean(AppContextHolder.getInstance().getContext(), "pref_logout_is_save_phone_number", true);
                            // Error UI is shown only while a user is still logged in; otherwise
                            // only the preference is restored, and loading and the input stay as
                            // they were.
                            if (AppContextHolder.getInstance().appInterface.isLogin()) {
                                if ("12304".equals(code)) {
                                    showErrorDialog(getResources().getString(R.string.network_error));
                                } else if ("12303".equals(code)) {
                                    showErrorDialog(getResources().getString(R.string.server_down));
                                } else {
                                    showErrorDialog(reason);
                                }
                                dismissLoadingDialog();
                                codeInputView.setText("");
                            }
                        }
                    }, AsyncCallback.class, this);

            ConcernService.getInstance().cancelUserProfile(inputSmsCode, callback);

        } else if ("empty_pwd".equals(target)) {
            // The empty-password flow checks the code with type 17, the same type used to send it,
            // and then moves to the set-password page.
            AsyncCallback callback = CallbackProxyFactory.getEventButler().newCallback(new AsyncCallback() {
                @Override
                public void onDataReceived(Object data) {
                    // Both outcomes are ignored once the activity is no longer alive, so no
                    // navigation or toast reaches a closed screen.
                    if (!AppUtils.isActivityAlive(VerifyPhoneActivity.this)) {
                        return;
                    }

                    navToSetPassword(false);
                }

                @Override
                public void onProgress(Object id, int progress) {

                }

                @Override
                public void onException(String code, String reason) {
                    if (!AppUtils.isActivityAlive(VerifyPhoneActivity.this)) {
                        return;
                    }
                    ContactLogger.logInfo("VerifyPhoneActivity", code, new Object[]{reason});

                    // Same mapping as the change-mobile send callback: "12306" gives the SSL text,
                    // and an empty reason gives server-down.
                    if ("12306".equals(code)) {
                        reason = getString(R.string.failed_ssl_error);
                    } else if (TextUtils.isEmpty(reason)) {
                        reason = getResources().getString(R.string.server_down);
                    }
                    AppUtils.showToast(reason);
                }
            }, AsyncCallback.class, this);

            String accountPhone = AppStringUtils.concat(new String[]{areaCode, "-", phone});
            AuthService authService = AuthService.getInstance();
            int type = 17;
            AsyncCallback legacyCallback = callback;
            authService.checkVerifyCode(accountPhone, inputSmsCode, type, legacyCallback);
        } else if ("register".equals(target) && FeatureSwitchManager.getInstance().isEnabled("register_v2", false)) {
            // The v2 register and login paths pass the intent's VerifyContext and IdentifyCallback
            // to the presenter; the fields assembled below are not used for them.
            this.presenter.loginBySms(inputSmsCode, verifyContext, identifyCallback);
        } else if ("login".equals(target) && FeatureSwitchManager.getInstance().isEnabled("sms_login_v2", false)) {
            this.presenter.loginBySms(inputSmsCode, verifyContext, identifyCallback);
        } else {
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(areaCode)) {
                // is_new is always logged as 1 here.
                ContactLogger.logEvent("contact_verification_code_next_btn_click", "mobile_no=%s, region_info=%s, is_new=%d", new Object[]{phone, areaCode, Integer.valueOf(1)});
            }
            final String fullMobile = AppStringUtils.concat(new String[]{areaCode, "-", phone});
            // Taken from the latest successful send. It stays null if no send has succeeded yet,
            // and the login request is still made with it.
            final String checkCodeToken = smsCodeToken;
            showLoadingDialog();
            // Only SignUpWithPwd records which start-of-login click led here.
            if ("SignUpWithPwd".equals(target)) {
                if ("OLDUSER".equals(oldUserFlag)) {
                    ContactLogger.trackEvent("loginpage_codelogin_code_click");
                } else {
                    ContactLogger.trackEvent("loginpage_codelogin_click");
                }
            }
            if (!TextUtils.isEmpty(thirdPartyUserId)) {
                ContactLogger.trackEvent("login_alipay_messageVerifySucceed");
            }
            // Point "6" marks that a login request is about to be sent, on either path below.
            ContactStatistics.getInstance().commitPoint(statisticId, "6");

            // With "login_refactoring" on (default off), the outcome is handled by
            // VerifyPresenter.LoginCallback; the screen's own success and error handlers below are
            // not used.
            if (FeatureSwitchManager.getInstance().isEnabled("login_refactoring", false)) {

                ContactStatistics.getInstance().addExtra(statisticId, "refactoring");
                // This local context is built from the current fields and hides the verifyContext
                // read from the intent; verifySource is always "sms".
                VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
                verifyContext.statisticId = statisticId;
                verifyContext.phone = phone;
                verifyContext.fullMobile = fullMobile;
                verifyContext.thirdPartyUserId = thirdPartyUserId;
                verifyContext.smsCodeToken = checkCodeToken;
                verifyContext.tempCode = tempCode;
                verifyContext.isDeviceSecurity = deviceSecurity;
                verifyContext.target = target;
                verifyContext.verifySource = "sms";

                VerifyPresenter presenter = this.presenter;
                presenter.view.showLoading();
                // The login callback is owned by the presenter's activity, and its result goes to
                // the presenter's view.
                AsyncCallback loginCallback = CallbackProxyFactory.newCallback(
                        new VerifyPresenter.LoginCallback(presenter, verifyContext), AsyncCallback.class, presenter.activity);
                String deviceInfo = LoginUtils.getDeviceInfo(presenter.activity, LoginUtils.isSimulator(presenter.activity));
                String appKey = AppKeyProvider.getAppKey();
                // The switch only chooses whether target is sent; every other argument is the
                // same.
                if (LoginSwitches.isTargetParamEnabled()) {
                    AuthService.getInstance().loginBySmsCode(verifyContext.statisticId, verifyContext.thirdPartyUserId,
                            verifyContext.fullMobile, inputSmsCode, appKey, verifyContext.smsCodeToken, deviceInfo,
                            verifyContext.tempCode, verifyContext.isDeviceSecurity, verifyContext.target, loginCallback);
                } else {
                    AuthService.getInstance().loginBySmsCodeWithoutTarget(verifyContext.statisticId, verifyContext.thirdPartyUserId,
                            verifyContext.fullMobile, inputSmsCode, appKey, verifyContext.smsCodeToken, deviceInfo,
                            verifyContext.tempCode, verifyContext.isDeviceSecurity, loginCallback);
                }
            } else {
                // The built-in path takes the application context and runs the simulator check,
                // the device info and the login request through a task runner; the result comes
                // back through an EVENTBUTLER callback owned by this activity.
                final Context applicationContext = getApplicationContext();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        final boolean isSimulator = LoginUtils.isSimulator(applicationContext);
                        AuthService.getInstance().loginBySmsCode(statisticId, thirdPartyUserId, fullMobile, inputSmsCode, AppKeyProvider.getAppKey(), checkCodeToken,
                                LoginUtils.getDeviceInfo(applicationContext, isSimulator), tempCode, deviceSecurity, target,
                                ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                                    @Override
                                    public void onDataReceived(Object data) {
                                        // Null data counts as failure: the statistic is still
                                        // committed as success, but the user goes to
                                        // onLoginFinished(false, ...).
                                        final UserProfileExtensionObject userProfile = (UserProfileExtensionObject) data;
                                        ContactStatistics.getInstance().commitSuccess(statisticId);
                                        StringBuilder traceStringBuilder = new StringBuilder("login success");
                                        if (userProfile != null) {
                                            traceStringBuilder.append(userProfile.uid);
                                        }
                                        Map<String, String> argsMapping = new HashMap<String, String>();
                                        argsMapping.put("country_id", areaCode);
                                        argsMapping.put("phone", DeviceIdProvider.maskPhone(phone));

                                        argsMapping.put("confirm_type", "phone");
                                        DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodesucc", argsMapping, "inputvcodesucc");
                                        if (userProfile != null) {
                                            // The uid is set before the profile and before login
                                            // initialisation, so those steps see the new account.
                                            UserAccountManager.getInstance().setCurrentUid(userProfile.uid);

                                            AppContextHolder.getInstance().appInterface.updateQuotaCenter(userProfile.uid);

                                            UserAccountManager.getInstance().updateCurrentUserProfile(userProfile);
                                            SearchInterface.getInstance();
                                            LoginInitializer.getInstance().init(AppContextHolder.getInstance().getContext());

                                            AppContextHolder.getInstance().appInterface.loginSuccess();

                                            LoginUrls.saveLastLoginUid(userProfile.uid);

                                            // User settings are fetched in the background; a null
                                            // result or an error leaves the cache as it was.
                                            UserSettingService.getInstance().fetch(((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                                    .newCallback(new AsyncCallback() {
                                                        @Override
                                                        public void onDataReceived(Object O) {
                                                            UserSettingObject setting = (UserSettingObject) O;
                                                            if (setting != null) {
                                                                UserSettingCache.getInstance().update(setting);
                                                            }
                                                        }

                                                        @Override
                                                        public void onProgress(Object data, int progress) {

                                                        }

                                                        @Override
                                                        public void onException(String code, String reason) {

                                                        }
                                                    }, AsyncCallback.class, VerifyPhoneActivity.this));

                                            // Saving the profile, uploading contacts and resetting
                                            // fingerprint login run on a one-thread task runner
                                            // named after this class, so routing below does not
                                            // wait for them.
                                            AppUtils.newTaskRunner(VerifyPhoneActivity.this.getClass().getName(), 1).start(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UserAccountManager.getInstance().saveUserProfile(userProfile, userProfile.uid);
                                                    ContactUploadManager.getInstance().upload();
                                                    FingerprintLoginManager.getInstance().reset();
                                                }
                                            });

                                            // Routing: with complete data and an authorised first
                                            // organisation, or no organisation at all, the user
                                            // goes home when deviceSecurity is set and to
                                            // set-password otherwise. Complete data with an
                                            // unauthorised first organisation goes to
                                            // onLoginFinished with that organisation's name.
                                            // Incomplete data goes to onLoginFinished with no
                                            // name, which leads to set-password with
                                            // resultToEditProfile true.
                                            boolean dataComplete = userProfile.isDataComplete;

                                            if (dataComplete) {
                                                if (userProfile.orgEmployees != null && userProfile.orgEmployees.size() > 0) {
                                                    OrgEmployeeExtensionObject orgEmployee = userProfile.orgEmployees.get(0);
                                                    if (orgEmployee.isOrgAuth) {
                                                        if (deviceSecurity) {
                                                            navToHome();
                                                        } else {
                                                            navToSetPassword(false);
                                                        }
                                                    } else {
                                                        boolean isVirtualOrg = false;
                                                        // A virtual-organisation flag is read only when the
                                                        // organisation detail and its settings are present,
                                                        // and is false otherwise.
                                                        if (orgEmployee != null && orgEmployee.orgDetail != null
                                                                && orgEmployee.orgDetail.settingsObject != null) {
                                                            isVirtualOrg = orgEmployee.orgDetail.settingsObject.virtualOrg;
                                                        }
                                                        onLoginFinished(true, orgEmployee.orgName, isVirtualOrg, userProfile.isDataComplete);
                                                    }
                                                } else {
                                                    if (deviceSecurity) {
                                                        navToHome();
                                                    } else {
                                                        navToSetPassword(false);
                                                    }
                                                }
                                            } else {
                                                onLoginFinished(true, null, false, userProfile.isDataComplete);
                                            }
                                        } else {
                                            onLoginFinished(false, null, false, false);
                                        }
                                        // These run after routing for every success callback,
                                        // including one with a null profile.
                                        IMInterface.getInstance().onLoginSuccess();
                                        RecommendTrigger.getInstance().trigger(RecommendTrigger.SCENE_LOGIN);

                                        ContactLogger.logEvent("login_device_mainpage", "is_simulator=%b", new Object[]{Boolean.valueOf(isSimulator)});
                                    }

                                    @Override
                                    public void onProgress(Object id, int progress) {

                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        new StringBuilder("login failed:").append(reason).append(", code:").append(code);
                                        Map<String, String> argsMapping1 = new HashMap<String, String>();
                                        argsMapping1.put("country_id", areaCode);
                                        argsMapping1.put("phone", DeviceIdProvider.maskPhone(phone));

                                        argsMapping1.put("confirm_type", "phone");
                                        argsMapping1.put("error", code);
                                        DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodefail", argsMapping1, "inputvcodefail");
                                        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(13401);
                                        // Returning users get a "verifycode_login" trace, and
                                        // everyone else a "verifycode_newuser_signup" trace, both
                                        // carrying code and reason.
                                        if (!TextUtils.isEmpty(oldUserFlag) && "OLDUSER".equals(oldUserFlag)) {
                                            Trace trace = Logger4.newTrace("verifycode_login");
                                            trace.error("verifycode_login faild code:" + code + " reason:" + reason);
                                            trace.endTrace();
                                        } else {
                                            Trace trace = Logger4.newTrace("verifycode_newuser_signup");
                                            trace.error("verifycode_newuser_signup faild code:" + code + " reason:" + reason);
                                            trace.endTrace();
                                        }

                                        // Each known code commits its own statistic and shows a
                                        // message through showErrorDialog, whose OK finishes the
                                        // screen. "11044" is the exception: it counts as success
                                        // and instead asks the user to confirm before opening the
                                        // contact-verification page.
                                        if ("12304".equals(code)) {
                                            ContactStatistics.getInstance().commitError(statisticId, "101");
                                            showErrorDialog(getResources().getString(R.string.network_error));
                                        } else if ("12303".equals(code)) {
                                            ContactStatistics.getInstance().commitFailure(statisticId, null, "12303");
                                            showErrorDialog(getResources().getString(R.string.server_down));
                                        } else if ("123002".equals(code)) {
                                            ContactStatistics.getInstance().commitError(statisticId, "1001");
                                            showErrorDialog(getResources().getString(R.string.login_error_phone_code));
                                        } else if ("12305".equals(code)) {
                                            ContactStatistics.getInstance().commitFailure(statisticId, "501", code);
                                            showErrorDialog(getResources().getString(R.string.login_error_try_again));
                                        } else if ("12306".equals(code)) {
                                            ContactStatistics.getInstance().commitFailure(statisticId, "502", code);
                                            showErrorDialog(getResources().getString(R.string.failed_ssl_error));
                                        } else if ("11044".equals(code)) {
                                            // For "11044" the server reason is forwarded as the
                                            // tempCode extra of the contact-verification page,
                                            // together with area code and phone.
                                            ContactStatistics.getInstance().commitSuccess(statisticId);
                                            ContactLogger.trackEvent("login_contact_confirm_popup_click");
                                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(VerifyPhoneActivity.this);
                                            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(VerifyPhoneActivity.this)
                                                            .to("https://qr.dingtalk.com/login_verify_contact.html", new IntentRewriter() {
                                                                @Override
                                                                public Intent onIntentRewrite(Intent intent) {
                                                                    intent.putExtra("tempCode", reason);
                                                                    intent.putExtra("areaCode", areaCode);
                                                                    intent.putExtra("phone_number", phone);
                                                                    intent.putExtra("needChangePassword", true);
                                                                    return intent;
                                                                }
                                                            });
                                                    ContactLogger.trackEvent("login_contact_confirm_ok_click");
                                                }
                                            }).setNegativeButton(R.string.cancel, null).setMessage(R.string.login_verify_contact_need_verify).show();
                                        } else {
                                            showErrorDialog(reason);
                                        }
                                        // Cleanup runs for every failure code: loading is hidden
                                        // and the input cleared, so the user can type a new code.
                                        dismissLoadingDialog();
                                        codeInputView.setText("");
                                        // Only register and empty_pwd log the error event, with
                                        // viaType showing whether the last code came by SMS or
                                        // voice.
                                        if ("register".equals(target)) {
                                            ContactLogger.logEvent("bh_register_verify_smscode_error", "phone=%s,via=%d,code=%s,type=%s",
                                                    new Object[]{AppStringUtils.concat(new String[]{areaCode, "-", phone}),
                                                            Integer.valueOf(viaType), code, "register"});
                                        } else if ("empty_pwd".equals(target)) {
                                            ContactLogger.logEvent("bh_register_verify_smscode_error", "phone=%s,via=%d,code=%s,type=%s",
                                                    new Object[]{AppStringUtils.concat(new String[]{areaCode, "-", phone}),
                                                            Integer.valueOf(viaType), code, "login"});
                                        }
                                    }
                                }, AsyncCallback.class, VerifyPhoneActivity.this));
                    }
                };
                // A one-thread runner named "VerifyPhoneLogin" runs the request; the activity does
                // not wait for it.
                AppUtils.newTaskRunner("VerifyPhoneLogin", 1).start(runnable);
            }
        }
    }

    /**
     * A success with no organisation name goes to set-password with resultToEditProfile true.
     * Every other outcome, including failure, is handed to LoginResultNavigator. The activity is
     * finished in both cases.
     */
    private void onLoginFinished(boolean success, String orgName, boolean isVirtualOrg, boolean isDataComplete) {
        if (success && TextUtils.isEmpty(orgName)) {
            navToSetPassword(true);
        } else {
            LoginResultNavigator.navigate(this, success, orgName, isVirtualOrg, isDataComplete);
        }
        finish();
    }

    /**
     * Marks the app as in front and just-logged-in. Opening home is skipped when
     * LoginRedirectHelper reports that it handled a redirect.
     */
    private void navToHome() {
        dismissLoadingDialog();
        AppContextHolder.getInstance().appInterface.setAppFront();
        UserUtils.setJustLogin(true);
        if (!LoginRedirectHelper.handleRedirect(this)) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                    .to("https://qr.dingtalk.com/ding/home.html", new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            // NEW_TASK with CLEAR_TASK replaces the whole task with home, so Back
                            // cannot return to the login screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            return intent;
                        }
                    });
        }
        // finish runs whether or not the redirect helper handled navigation.
        finish();
    }

    /**
     * Opens the set-password page with phone, area code, target and "sms" as verify source. The
     * flag tells that page whether to continue to profile editing afterwards.
     */
    private void navToSetPassword(final boolean resultToEditProfile) {
        dismissLoadingDialog();

        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                .to("https://qr.dingtalk.com/pwd.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("setting_change_pwd", phone);
                        intent.putExtra("areaCode", areaCode);
                        intent.putExtra("TARGET", target);
                        intent.putExtra("intent_key_result_to_edit_profile", resultToEditProfile);
                        intent.putExtra("intent_key_verify_source", "sms");
                        return intent;
                    }
                });
        finish();
    }

    /**
     * Updates the phone used for face login; an empty phone clears the one stored for the current account.
     */
    final void updateFaceLoginPhone(String accountantPhone) {
        // An empty phone clears the face-login account only when it matches the current mobile;
        // another account's setting is kept.
        if (TextUtils.isEmpty(accountantPhone)) {
            if (FriendUtils.isFaceLoginAccount(AppKeyProvider.getCurrentMobile())) {
                FriendUtils.setFaceLoginAccount("");
            }
        } else {
            // A non-empty phone is saved only when the device supports face login and an enabled
            // face id exists.
            if (FriendUtils.isFaceLoginSupported()) {
                FaceLoginPresenter presenter = new FaceLoginPresenter(this);
                FaceIdObject faceIdObject = presenter.getFaceId();
                if (faceIdObject != null && faceIdObject.enabled) {
                    FriendUtils.setFaceLoginAccount(accountantPhone);
                }
            }
        }
    }

    /**
     * Read from the "intent_key_source" extra and forwarded only to the no-SMS help page.
     */
    private String source;

}
