/*
 * Runs the phone-number entry screen of the login flow, from number input to either an SMS code
 * step or a direct login. A Next click strips the typed number and checks it with
 * ProfileLoginClient. If it passes, checkMobileStatus queries the number's status, and the result
 * decides between sendVerifyCode, which leads to the verify page, and loginWithoutVerify, which
 * hands off to AccountInterface. The phone and areaCode fields carry the number between these
 * callbacks, the broadcast receiver and verifyByAliMember. The screen also wires a more-options
 * menu, an alternative login entry, an area-code picker broadcast and a privacy-agreement
 * broadcast that can resend the code.
 */
package com.alibaba.android.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.dingtalkui.widget.button.DtProgressButton;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.devset.DevSettingActivity;
import com.alibaba.android.user.identify.tasks.IdentifyBaseTask;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AlipayIdentifyTask;
import unnamed.AlipayLoginPresenter;
import unnamed.AlipayLoginView;
import unnamed.CallbackDispatcher;
import unnamed.CallbackProxyFactory;
import unnamed.ClickTracker;
import unnamed.ColorUtils;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.FeatureSwitch;
import unnamed.FeatureSwitchManager;
import unnamed.IconUtils;
import unnamed.IdentifyBaseView;
import unnamed.IdentifyDialogView;
import unnamed.IdentifyTaskRunner;
import unnamed.ContactLogger;
import unnamed.LoginMoreMenu;
import unnamed.LoginUtils;
import unnamed.NumberUtils;
import unnamed.ToastPermissionCallback;
import unnamed.PhoneCheckResult;
import unnamed.DeviceIdProvider;
import unnamed.ProfileLoginClient;
import unnamed.ProfileStatusCallback;
import com.alibaba.android.rimet.R;
import unnamed.RealmManager;
import unnamed.SmsIdentifyTask;
import unnamed.VerifyViewImpl;
import unnamed.AppStringUtils;
import unnamed.UserNavigator;
import unnamed.UserProfileApi;
import unnamed.UserProfileApiProvider;
import unnamed.VerifyPresenter;

public class NewUserLoginActivity extends UserBaseActivity {
    /**
     * Time in milliseconds of the last successful code send; it is set only in sendVerifyCode's
     * success callback. It stays 0 until then, so the privacy broadcast's one-second check
     * compares against 0 before any code was sent.
     */
    long lastCodeSentTime;

    // 记录当前手机号，发送验证码使用
    String phone;
    /**
     * Area code with its leading sign as shown in areaCodeText, for example "+86". It is re-read
     * from the label on each Next click and also used by the privacy broadcast and
     * verifyByAliMember.
     */
    String areaCode;

    TextView areaCodeText;
    View areaView;
    private DtProgressButton nextButton;
    private ClearableEditText phoneInput;

    static final String logTag = NewUserLoginActivity.class.getSimpleName();

    /**
     * Set only by the "icbuLogin" feature callback. It is read each time the more-options menu is
     * built, so a late answer still affects the next menu opened.
     */
    boolean icbuLoginEnabled;

    private BroadcastReceiver areaChangeReceiver;

    private TextView loginMoreView;

    /**
     * Makes the "PhoneNumber" click event fire on the first text change only.
     */
    private boolean phoneEdited;

    View alipayLoginView;
    AlipayLoginView alipayLoginHelper;
    /**
     * Forwards verify start and error events to ContactStatistics for verifyPresenter.
     */
    private VerifyViewImpl statisticsReporter;
    VerifyPresenter verifyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up after setContentView. Everything below depends on these
        // references being non-null.
        setContentView(R.layout.activity_new_user_login);
        hideToolbarDivide();

        phoneInput = (ClearableEditText) findViewById(R.id.et_phone);
        phoneInput.setClearDrawable(IconUtils.getClearDrawable());
        areaCodeText = (TextView) findViewById(R.id.tv_area_code);
        areaView = findViewById(R.id.ll_area_view);
        nextButton = (DtProgressButton) findViewById(R.id.btn_next);

        if (AppUtils.isFormatEnabled()) {
            // Formats digits as they are typed. onClick strips the spaces and dashes this adds
            // before any request.
            phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        Intent intent = getIntent();
        // Intent extras prefill the number and area code. A prefilled number also enables Next,
        // because the text watcher is attached later and does not see this setText.
        if (intent != null) {
            if (intent.hasExtra("phone")) {
                String phoneStr = intent.getStringExtra("phone");
                if (!TextUtils.isEmpty(phoneStr)) {
                    phone = phoneStr;
                    phoneInput.setText(phone);
                    nextButton.setEnabled(true);
                }
            }

            if (intent.hasExtra("areaCode")) {
                areaCodeText.setText(intent.getStringExtra("areaCode"));
            } else {
                areaCodeText.setText(LoginUtils.getAreaCode());
            }
        } else {
            areaCodeText.setText(LoginUtils.getAreaCode());
        }

        // Puts the cursor after any prefilled digits.
        Selection.setSelection(phoneInput.getText(), phoneInput.getText().length());
        // Captured before saved state is restored below, so after recreation this field can differ
        // from the label until the next Next click re-reads it.
        areaCode = areaCodeText.getText().toString();
        areaView.setContentDescription(AppStringUtils.join(getString(R.string.login_title_select_area), areaCodeText.getText().toString()));

        //"获取更多"
        loginMoreView = (TextView) findViewById(R.id.login_more);
        // The menu is rebuilt on every click, so the icbu item reflects icbuLoginEnabled at that
        // moment. Item order fixes the dialog index: with the flag on, index 0 is account
        // recovery, 1 is icbu, 2 is cancel.
        loginMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClickTracker.trackClick("GetMore");
                final LoginMoreMenu loginMoreMenu = new LoginMoreMenu();
                LoginMoreMenu.LoginMoreItem retrieveItem = new LoginMoreMenu.LoginMoreItem();
                retrieveItem.title = getString(R.string.login_report_loss_title);
                retrieveItem.clickListener = new LoginMoreMenu.LoginMoreItem.ClickListener() {
                    @Override
                    public final void onClick() {
                        ClickTracker.trackClick("GetAccountBack");
                        UserNavigator.nav2ReportLossConfirmPage(NewUserLoginActivity.this);
                    }
                };
                loginMoreMenu.addItem(retrieveItem);

                if (icbuLoginEnabled) {
                    LoginMoreMenu.LoginMoreItem icbuItem = new LoginMoreMenu.LoginMoreItem();
                    icbuItem.title = getString(R.string.dt_login_icbu);
                    icbuItem.clickListener = new LoginMoreMenu.LoginMoreItem.ClickListener() {
                        @Override
                        public final void onClick() {
                            ClickTracker.trackClick("AliInternational");
                            verifyByAliMember();
                        }
                    };
                    loginMoreMenu.addItem(icbuItem);
                }

                LoginMoreMenu.LoginMoreItem cancelItem = new LoginMoreMenu.LoginMoreItem();
                cancelItem.title = getString(R.string.cancel);
                // The cancel item has no clickListener, so choosing it only dismisses the dialog.
                loginMoreMenu.addItem(cancelItem);

                final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(NewUserLoginActivity.this);
                builder.setItems(loginMoreMenu.getItemNames(), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // getItem is given the dialog's index, and the null checks cover an item
                        // without a listener.
                        LoginMoreMenu.LoginMoreItem item = loginMoreMenu.getItem(which);
                        if (item != null && item.clickListener != null) {
                            item.clickListener.onClick();
                        }
                        builder.dismiss();
                    }
                });
                builder.show();
            }
        });

        alipayLoginView = findViewById(R.id.login_alipay);
        String alipayStatisticId = ContactStatistics.getInstance().createStatisticId("alipay_login");
        alipayLoginHelper = new AlipayLoginView(this, alipayStatisticId);
        // The presenter is created for its link to alipayLoginHelper; no reference to it is kept
        // here.
        new AlipayLoginPresenter(this, alipayLoginHelper, alipayStatisticId);
        alipayLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClickTracker.trackClick("Alipay");
                // With the "AlipayLoginProcessV2" switch on, login runs as an identify task in a
                // dialog view. Otherwise the older helper handles the click.
                if (FeatureSwitchManager.getInstance().isOn("AlipayLoginProcessV2", false)) {

                    AlipayIdentifyTask task = new AlipayIdentifyTask(NewUserLoginActivity.this, "login");
                    // The task is given an empty string and null as its request values.
                    task.requestValues = new IdentifyBaseTask.RequestValues("", null);
                    new IdentifyTaskRunner(new IdentifyDialogView(NewUserLoginActivity.this), task).run();

                } else {
                    alipayLoginHelper.onAlipayLoginClick();
                }
            }
        });
        // The entry is hidden when that package is not installed, and also when a realm flavor is
        // present. Otherwise the helper decides how to show it.
        if (!UserUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            updateAlipayLoginVisibility(false);
        } else {
            if (RealmManager.InstanceHolder.INSTANCE.hasRealmFlavor()) {
                alipayLoginView.setVisibility(View.GONE);
            } else {
                alipayLoginHelper.showAlipayEntry(alipayLoginView);
            }
        }


        try {
            // Before Lollipop the background is decoded at half width and height (inSampleSize 2).
            // A 1080x1920 image becomes 540x960, a quarter of the pixels, to lower memory use.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.login_bg, options);
                getWindow().setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));
            } else {
                getWindow().setBackgroundDrawableResource(R.drawable.login_bg);
            }
        } catch (Throwable ex) {
            try {
                getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(this, R.color.ui_common_fg_color)));
                ContactLogger.logWarn("Signup setBackground oom");
            } catch (Throwable throwable1) {
                ContactLogger.logWarn("Signup setBackground oom2");
            }
        }

        // Saved values are applied after the intent values, so after recreation they win. The
        // content description is rebuilt to match the restored area code.
        if (savedInstanceState != null) {
            phoneInput.setText(savedInstanceState.getString("phone"));
            areaCodeText.setText(savedInstanceState.getString("areaCode"));
            areaView.setContentDescription(AppStringUtils.join(getString(R.string.login_title_select_area), areaCodeText.getText().toString()));
        }

        // Attached after all programmatic setText calls above, so only later edits count as user
        // edits for tracking.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!phoneEdited){
                    phoneEdited = true;
                    ClickTracker.trackClick("PhoneNumber");
                }
                // Next is enabled only while the field holds at least one character. The same
                // check decides whether onClick shows the empty-number dialog.
                if (s.length() <= 0) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing exactly "110" opens DevSettingActivity; formatting does not add spaces to
                // such a short input.
                if ("110".equals(phoneInput.getText().toString())) {
                    DevSettingActivity.start(NewUserLoginActivity.this);
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        areaChangeReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Broadcasts arriving after the activity is gone, or with no intent, are ignored.
                if (!AppUtils.isActivityAlive(NewUserLoginActivity.this) || intent == null) {
                    return;
                }

                if ("com.workapp.select.area".equals(intent.getAction())) {
                    // This local shadows the areaCode field, so only the label changes here. The
                    // field picks up the new value when onClick next re-reads the label.
                    String areaCode = intent.getStringExtra("code");
                    areaCodeText.setText("+" + areaCode);
                    areaView.setContentDescription(AppStringUtils.join(getString(R.string.login_title_select_area), areaCodeText.getText().toString()));
                } else if ("internal_action_privacy_agreement".equals(intent.getAction())) {
                    ContactLogger.logEvent(NewUserLoginActivity.this,"privacy_broadcast_agreement");
                    ContactLogger.logDebug(AppStringUtils.join(logTag," action_privacy_agreement"));
                    String fromId = intent.getStringExtra("from");
                    // Only agreement broadcasts whose "from" extra equals this class's simple name
                    // are handled. Others are logged and dropped.
                    if(!(logTag).equals(fromId)){
                        ContactLogger.logDebug(AppStringUtils.join(logTag ," not from here"));
                        return;
                    }
                    // Uses the phone and areaCode fields from the last Next click, joined as area,
                    // dash, number.
                    String numStr = AppStringUtils.join(areaCode,"-",phone);
                   if(LoginUtils.needsPrivacyDialog(NewUserLoginActivity.this,numStr)){
                       // Repeats within a second of the last successful send are dropped.
                       // lastCodeSentTime starts at 0, so the first broadcast passes.
                       if(!LoginUtils.isOverOneSecond(lastCodeSentTime)){
                           ContactLogger.logDebug(AppStringUtils.join(logTag ," called in one second"));
                           return;
                       }
                       ContactLogger.logEvent(NewUserLoginActivity.this, "privacy_start_login");
                       ContactLogger.logDebug(AppStringUtils.join(logTag , " start login"));
                       sendVerifyCode(numStr);
                   }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.workapp.select.area");
        // One receiver serves both actions and branches on the action string.
        filter.addAction("internal_action_privacy_agreement");
        ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(areaChangeReceiver, this, filter);

        // The callback is wrapped through CallbackProxyFactory together with this activity. Its
        // body also returns early once the activity is no longer alive.
        AsyncCallback<Boolean> featureCallback = CallbackProxyFactory.createProxy(new AsyncCallback<Boolean>() {
            @Override
            public final void onDataReceived(Boolean o) {
                if (!AppUtils.isActivityAlive(NewUserLoginActivity.this)) {
                    return;
                }

                // A null or non-boolean answer becomes false through the default passed here.
                icbuLoginEnabled = NumberUtils.toBoolean(o, false);

                boolean alipayEnableWithFlag = FeatureSwitch.isEnabled(R.string.is_support_ali_account_login, true);
                if (!alipayEnableWithFlag) {
                    // The local flag can only turn the icbu entry off, never on.
                    icbuLoginEnabled = false;
                }

                // The current visibility is passed through, so this call only re-applies the
                // realm-flavor rule, which can hide the entry.
                updateAlipayLoginVisibility(alipayLoginView.getVisibility() == View.VISIBLE);
            }

            @Override
            public final void onProgress(Boolean o, int i) {
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                // Failure is only logged, so icbuLoginEnabled keeps its default false.
                ContactLogger.logInfo(logTag, AppStringUtils.join("canShowICBULoginEntry failed and errorCode = ", errorCode, errorMsg));
            }
        }, AsyncCallback.class, this);

        FeatureSwitchManager.getInstance().registerCallback("icbuLogin", featureCallback);

        statisticsReporter = new VerifyViewImpl(this, new VerifyViewImpl.Callback() {
            @Override
            public void onStart(String statisticId) {
                ContactStatistics.getInstance().reportStart(statisticId);
            }

            @Override
            public void onError(String statisticId, String errorCode, String message) {
                // Only the statistic id and error code are reported. The message is dropped and
                // null fills the middle argument.
                ContactStatistics.getInstance().reportError(statisticId, null, errorCode);
            }
        });
        // Used by verifyByAliMember, the icbu menu entry.
        verifyPresenter = new VerifyPresenter(this, statisticsReporter);
    }

    /**
     * Handles Next and the area picker. The Next path runs checkPhoneNumber, then
     * checkMobileStatus, then either sendVerifyCode or loginWithoutVerify, and each path ends in
     * resetNextButton.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            ClickTracker.trackClick("PhoneNumberNext");

            // If the activity is not valid, a toast appears and no request starts, so the button
            // is never left spinning.
            if (!AppUtils.isActivityValid(this)) {
                showInvalidStateTip();
                return;
            }

            String inputPhone = phoneInput.getText() == null ? "" : phoneInput.getText().toString();

            if (!TextUtils.isEmpty(inputPhone)) {
                // For example "123 4567-89" becomes "123456789". Only spaces and hyphens are
                // removed; other characters pass through.
                final String phoneNumber = inputPhone.replaceAll(" ", "").replaceAll("-", "");// 去掉空格和中划线

                // The label is re-read so that a picker change received through the broadcast is
                // used for this request.
                areaCode = areaCodeText.getText() == null ? "" : areaCodeText.getText().toString();
                phone = phoneNumber;

                // Disabling Next while loading blocks a second request; each callback path below
                // calls resetNextButton.
                nextButton.setEnabled(false);
                nextButton.startLoading();

                AsyncCallback<PhoneCheckResult> cb = new AsyncCallback<PhoneCheckResult>() {
                    @Override
                    public final void onDataReceived(PhoneCheckResult phoneCheckResult) {
                        // Only a result with status code -1 stops the flow. A null result, any other code
                        // and even an exception (403) all go on to checkMobileStatus.
                        if (phoneCheckResult != null && phoneCheckResult.statusCode == -1) {
                            // The button is reset before the dialog so the user can retry after
                            // correcting the number.
                            resetNextButton();

                            String message = phoneCheckResult.verifyInfo;
                            showErrorDialog(message);
                            ContactLogger.logInfo(logTag, AppStringUtils.join("checkPhoneNumber error: ", message));
                        } else {
                            checkMobileStatus();
                        }
                    }

                    @Override
                    public final void onProgress(PhoneCheckResult o, int i) {
                    }

                    @Override
                    public final void onException(String errorCode, String reason) {
                        // Errors from the check do not stop the flow; the mobile status query
                        // still runs.
                        checkMobileStatus();
                        ContactLogger.logInfo(logTag, AppStringUtils.join("checkPhoneNumber exception : ", errorCode, reason));
                    }
                };

                AsyncCallback<PhoneCheckResult> checkPhoneNumberCallback = CallbackProxyFactory.createProxy(cb, AsyncCallback.class, this);
                // Uses the fields just set, so checkMobileStatus later reads the same area code
                // and number.
                ProfileLoginClient.getInstance().checkPhoneNumber(areaCode, phone, checkPhoneNumberCallback);
            } else {
                showErrorDialog(getString(R.string.login_empty_phone_number));
            }
        } else if (v.getId() == R.id.ll_area_view) {
            ClickTracker.trackClick("CountryCode");
            ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/select_area.html");
        }
    }

    /**
     * Asks for the status of area-dash-number and picks the next step from the result. 1 leads to
     * a permission request and then a code send; null and every other value lead to
     * loginWithoutVerify; an exception leads to a toast.
     */
    private void checkMobileStatus() {
        final String numberStr = AppStringUtils.join(areaCode, "-", phone);
        AsyncCallback<Integer> cb = CallbackProxyFactory.createProxy(new AsyncCallback<Integer>() {
            @Override
            public final void onDataReceived(Integer integer) {
                // The button is reset once for every result, before the branch is chosen.
                resetNextButton();

                // 状态为1时申请权限后发送验证码
                if (integer == null) {
                    ContactLogger.logInfo(logTag, AppStringUtils.join("queryMobileStatus fail! result is null"));
                } else {
                    switch (integer) {
                        case 1:
                            // sendVerifyCode runs whether permission is granted, denied or never
                            // to be asked.
                            LoginUtils.requestPermissions(NewUserLoginActivity.this, new ToastPermissionCallback() {
                                @Override
                                public final void grant() {
                                    sendVerifyCode(numberStr);
                                }

                                @Override
                                public final void onDenied() {
                                    //不授予权限也进行后续步骤
                                    sendVerifyCode(numberStr);
                                }

                                @Override
                                public final void onNeverAsk() {
                                    //不授予权限也进行后续步骤
                                    sendVerifyCode(numberStr);
                                }
                            });
                            // Returning here keeps status 1 from falling through to
                            // loginWithoutVerify.
                            return;
                    }
                }

                // Reached for a null result and for any status other than 1.
                loginWithoutVerify();
            }

            @Override
            public final void onProgress(Integer o, int i) {
            }

            @Override
            public final void onException(String errorCode, final String errorMsg) {
                ContactLogger.logInfo(logTag, AppStringUtils.join("queryMobileStatus fail! errorCode = ", errorCode, ",errorMsg = ", errorMsg));
                resetNextButton();
                // Falls back to the generic server_down text when the error message is empty.
                AppUtils.showToast(TextUtils.isEmpty(errorMsg) ? getResources().getString(R.string.server_down) : errorMsg);
            }
        }, AsyncCallback.class, this);

        ProfileLoginClient loginClient = ProfileLoginClient.getInstance();
        // An empty joined string skips the network and passes null to the callback instead.
        if (TextUtils.isEmpty(numberStr)) {
            CallbackDispatcher.dispatchData(cb, null);
        } else {
            // ProfileStatusCallback is built with the client and the wrapped callback.
            loginClient.loginService.queryMobileStatus(numberStr, new ProfileStatusCallback(loginClient, cb));
        }
    }

    /**
     * With the "register_v2" switch, an SMS identify task for fullPhone takes over and the button
     * is reset at once. Otherwise a request is sent for areaCode-phone built from the fields
     * rather than fullPhone, and the callback resets the button and routes by result or error
     * code.
     */
    private void sendVerifyCode(String fullPhone) {
        if (FeatureSwitchManager.getInstance().isOn("register_v2", false)) {
            resetNextButton();
            SmsIdentifyTask task = new SmsIdentifyTask(this, "register");
            SmsIdentifyTask.SmsRequestValues requestValues = new SmsIdentifyTask.SmsRequestValues(fullPhone, null);
            requestValues.target = "register";
            requestValues.statisticId = ContactStatistics.getInstance().createStatisticId("sms_verify_login");
            task.requestValues = requestValues;
            // This branch calls start() on the runner, while the login entry above calls run().
            new IdentifyTaskRunner(new IdentifyBaseView(this), task).start();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("country_id", areaCode);
            params.put("phone", DeviceIdProvider.encode(phone));
            // Collects timestamps and a step text so each send is logged as one line on success or
            // failure.
            final DDStringBuilder logBuilder = DDStringBuilderProxy.getDDStringBuilder();
            logBuilder.append(System.currentTimeMillis());
            UserProfileApi profileApi = UserProfileApiProvider.getApi();
            String devFlag = DevSettingActivity.devFlag;
            logBuilder.append("send code");
            // The number is rebuilt from the fields as areaCode + "-" + phone, the same shape as
            // fullPhone from checkMobileStatus.
            profileApi.loadPageList(areaCode + "-" + phone, 14, 1,
                    ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<String>() {
                        @Override
                        public final void onDataReceived(String token) {
                            resetNextButton();
                            logBuilder.append("success");
                            logBuilder.append(System.currentTimeMillis());
                            ContactLogger.logInfo(logTag, "v_code:%s", logBuilder.toString());
                            // The returned token is passed to the verify page. lastCodeSentTime is
                            // set afterwards, which arms the one-second guard for privacy
                            // broadcasts.
                            startLoginVerify(token, phone, areaCode);
                            lastCodeSentTime = System.currentTimeMillis();
                        }

                        @Override
                        public final void onProgress(String id, int progress) {
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            resetNextButton();
                            ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(13403);
                            logBuilder.append("exception, time:");
                            logBuilder.append(System.currentTimeMillis());
                            logBuilder.append(",code:");
                            logBuilder.append(code);
                            ContactLogger.logInfo(logTag, "v_code:%s", logBuilder.toString());
                            // Each error code takes its own route. "11022" shows the reason and
                            // still opens the verify page, with a null token. "11011" opens the
                            // account-restricted page. "12306" replaces the reason with the SSL
                            // error text. Any other code shows its reason, or server_down when the
                            // reason is empty.
                            if ("11022".equals(code)) {
                                AppUtils.showToast(reason);
                                startLoginVerify(null, phone, areaCode);
                            } else if ("11011".equals(code)) {
                                UserNavigator.nav2AccountRestrictedPage(NewUserLoginActivity.this, phone, areaCode);
                            } else {
                                if ("12306".equals(code)) {
                                    reason = getString(R.string.failed_ssl_error);
                                } else {
                                    new StringBuilder("getSMSCode failed:").append(reason).append(" error code:").append(code);
                                    if (TextUtils.isEmpty(reason)) {
                                        reason = getResources().getString(R.string.server_down);
                                    }
                                }
                                AppUtils.showToast(reason);
                            }
                        }
                    }, AsyncCallback.class, this));
        }
    }

    /**
     * Opens the verify page with the number, the token (which can be null) and the "register"
     * target. Each call creates a new statistic id.
     */
    private void startLoginVerify(final String token, final String phoneNumber, final String countryCode) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                .to("https://qr.app.example/login_verify.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("areaCode", countryCode);
                        intent.putExtra("phone", phoneNumber);
                        intent.putExtra("token", token);
                        intent.putExtra("TARGET", "register");
                        intent.putExtra("intent_key_statistic_id", ContactStatistics.getInstance().createStatisticId("sms_verify_login"));
                        // Tells the verify page that a code was already sent for this number.
                        intent.putExtra("intent_key_verify_code_sent_already", true);
                        return intent;
                    }
                });
    }

    /**
     * Hands the number to AccountInterface with a flag marking the source, then finishes this
     * screen so Back does not return here.
     */
    private void loginWithoutVerify() {
        resetNextButton();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key_from_new_user_login", true);
        bundle.putString("phone", phone);
        bundle.putString("areaCode", areaCode);
        AccountInterface.getInstance().startLogin(this, bundle, false);
        finish();
    }

    /**
     * Starts verification from the icbu menu item using the phone and areaCode fields. Before any
     * Next click these hold only the intent prefill, or null for the phone, and the area code
     * captured in onCreate.
     */
    private void verifyByAliMember() {
        VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
        verifyContext.phone = phone;
        verifyContext.areaCode = areaCode;
        verifyContext.isDeviceSecurity = true;
        verifyContext.oldUserFlag = "OLDUSER";
        verifyContext.target = "uicLogin";
        verifyContext.statisticId = ContactStatistics.getInstance().createStatisticId("uic_login");
        verifyPresenter.startVerify(verifyContext);
    }

    /** The screen is finishing or gone: the user is asked to try again. */
    private void showInvalidStateTip() {
        AppUtils.showToast(R.string.login_error_try_again);
    }

    private void showErrorDialog(String errorMessage) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setTitle(R.string.login_invalid_phone_number_title)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.sure, null);
        builder.show();
    }

    /**
     * Shared by every success and failure path so Next becomes usable again once a request ends.
     */
    final void resetNextButton() {
        nextButton.setEnabled(true);
        nextButton.stopLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (areaCodeText.getText() != null) {
            String areaCode = areaCodeText.getText().toString();
            if (!TextUtils.isEmpty(areaCode)) {
                outState.putString("areaCode", areaCode);
            }
        }
        if (phoneInput.getText() != null) {
            String phone = phoneInput.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                outState.putString("phone", phone);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A realm flavor hides the entry whatever canShowAlipay says. Otherwise the argument alone
     * decides.
     */
    private void updateAlipayLoginVisibility(boolean canShowAlipay) {
        if (RealmManager.InstanceHolder.INSTANCE.hasRealmFlavor()) {
            IconUtils.setViewVisibility(alipayLoginView, View.GONE);
            return;
        }
        if (canShowAlipay) {
            IconUtils.setViewVisibility(alipayLoginView, View.VISIBLE);
        } else {
            IconUtils.setViewVisibility(alipayLoginView, View.GONE);
        }
    }

    @Override
    protected String getPageName() {
        return "login_InputPhone_v2";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.13344137";
    }

    @Override
    protected long getNecessaryPermissionsDelayMillis() {
        return -1;
    }

}
