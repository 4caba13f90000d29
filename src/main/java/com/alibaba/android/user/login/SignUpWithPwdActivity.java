/*
 * Runs the password sign-in screen: onCreate wires the views, listeners, a local broadcast
 * receiver and a feature-switch callback, fills in a handed-on or remembered number, and starts
 * with the login button disabled. A login click checks both fields, builds the account and, unless
 * the privacy dialog takes over, calls login, which sends account and password to the profile API.
 * On success the profile is kept on a worker thread and the next step is posted to the main
 * thread. Failures are posted there too, where a count of refused passwords decides whether to
 * offer SMS sign-in.
 */
package com.alibaba.android.user.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;

import unnamed.AppUtils;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.FeatureSwitchManager;
import unnamed.LoginResultNavigator;
import unnamed.LoginUtils;
import unnamed.MainHandler;
import unnamed.MoreMenu;
import unnamed.AppStringUtils;
import unnamed.UserProfileApi;
import unnamed.UserProfileApiProvider;

/**
 * Sign-in with the phone number and password: the account is "areaCode-phone". A returning user's
 * number, name and avatar are filled in; a wrong password three times offers sign-in by SMS code.
 */
public class SignUpWithPwdActivity extends UserBaseActivity {
    static final String TAG = "SignUpWithPwdActivity";

    TextView areaCodeText;
    View areaLayout;
    EditText phoneInput;
    EditText passwordEdit;
    View loginButton;
    View defaultIcon;
    View avatarView;
    TextView welcomeText;
    View privacyLayout;
    CheckBox privacyCheckBox;
    View icbuLoginEntry;
    private View alipayEntry;

    String areaCode;
    String areaName;
    String account;
    String password;
    String mobile;
    String pageId;
    /**
     * Wall-clock time of the last login click that passed the empty-field checks.
     */
    long lastClickTime;
    boolean isQuickLogin;
    String quickLoginAccount;
    boolean skipPrefill;
    /** The privacy agreement must be ticked before the login button works. */
    boolean isPhoneLocked;
    boolean isSupportAliLogin;
    boolean isSettingChangePwd;
    AppealInfo appealInfo;

    String lastMobile;
    String lastAvatarMediaId;
    String lastNickname;
    String lastStateCode;
    /** The remembered user's number (as formatPhone gives it), name and avatar. */
    String savedPhone;
    String userName;
    String avatarUrl;

    /**
     * Counts refused passwords since the last success or the last SMS offer; other error codes
     * neither raise nor reset it.
     */
    private int wrongPasswordCount;
    private AsyncCallback<Boolean> icbuCallback;

    /** What the server says about an appeal of this account: with one, the password must be set anew. */
    static final class AppealInfo {
        boolean hasAppeal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_with_pwd);
        pageId = ContactStatistics.createStatisticId("login_pwd");
        areaLayout = findViewById(R.id.ll_area_view);
        areaCodeText = (TextView) findViewById(R.id.tv_area_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_pwd_input);
        loginButton = findViewById(R.id.btn_login);
        defaultIcon = findViewById(R.id.iv_login_default_icon);
        avatarView = findViewById(R.id.iv_login_avatar);
        welcomeText = (TextView) findViewById(R.id.tv_login_welcome);
        privacyLayout = findViewById(R.id.ll_login_privacy);
        privacyCheckBox = (CheckBox) findViewById(R.id.cb_login_privacy);
        icbuLoginEntry = findViewById(R.id.login_icbu);
        alipayEntry = findViewById(R.id.login_alipay);

        // The default area code is put into the view first and then read back, so the field and
        // the view start out equal.
        areaCodeText.setText(LoginUtils.getAreaCode());
        areaCode = areaCodeText.getText().toString();
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(SignUpWithPwdActivity.this)
                        .to("https://qr.app.example/select_area.html");
            }
        });
        // Until the privacy policy was agreed on this device, its box must be ticked to sign in.
        isPhoneLocked = !LoginUtils.hasAgreedPrivacy(this);
        privacyLayout.setVisibility(isPhoneLocked ? View.VISIBLE : View.GONE);
        privacyCheckBox.setOnCheckedChangeListener(new SignUpWithPwdActivity$35(this));
        phoneInput.addTextChangedListener(new SignUpWithPwdActivity$37(this));
        passwordEdit.addTextChangedListener(new SignUpWithPwdActivity$38(this));
        passwordEdit.setOnEditorActionListener(new SignUpWithPwdActivity$33(this));
        loginButton.setOnClickListener(new SignUpWithPwdActivity$7(this));
        // Disabled at start because both inputs are empty; setLoginEnabled re-enables it only once
        // both hold text.
        loginButton.setEnabled(false);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(new SignUpWithPwdActivity$2(this));
        findViewById(R.id.tv_sign_up).setOnClickListener(new SignUpWithPwdActivity$3(this));
        findViewById(R.id.login_more).setOnClickListener(new SignUpWithPwdActivity$34(this));
        icbuLoginEntry.setVisibility(View.GONE);
        alipayEntry.setVisibility(View.GONE);

        // One receiver listens for area selection, privacy agreement and payment-account entry
        // broadcasts; it is tied to this activity through the registration call.
        SignUpWithPwdActivity$11 receiver = new SignUpWithPwdActivity$11(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.select.area");
        filter.addAction("internal_action_privacy_agreement");
        filter.addAction("action_user_alipay_login_entry");
        ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(receiver, this, filter);
        // Kept in a field as well as registered, so the same callback object stays referenced by
        // the activity.
        icbuCallback = new SignUpWithPwdActivity$32(this);
        FeatureSwitchManager.getInstance().registerCallback("icbuLogin", icbuCallback);

        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            // the contact verification hands its number on as "phone_number"
            phone = intent.getStringExtra("phone_number");
        }
        String givenArea = intent.getStringExtra("areaCode");
        if (!TextUtils.isEmpty(givenArea)) {
            // An area code handed on without a sign is given one, so "86" becomes "+86", while
            // "+86" is kept as it is.
            areaCode = givenArea.startsWith("+") ? givenArea : "+" + givenArea;
            areaCodeText.setText(areaCode);
        }
        if (!TextUtils.isEmpty(phone)) {
            // A number handed on by an earlier screen wins over the remembered one.
            skipPrefill = true;
            setPhoneText(this, phone);
        }
        LoginUtils.loadLastLoginUserInfo(new SignUpWithPwdActivity$10(this));
    }

    static boolean isInputValid(SignUpWithPwdActivity activity, String phone, String password) {
        // The raw texts are checked, so a field holding only spaces still counts as filled here;
        // onLoginClick trims the phone later.
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password);
    }

    /** Digits only, so "138 0013 8000" and "13800138000" are the same number. */
    static String formatPhone(SignUpWithPwdActivity activity, CharSequence phone) {
        // A null input gives "" rather than throwing.
        return phone == null ? "" : phone.toString().replaceAll("[^0-9]", "");
    }

    /** Fills in the number; the number of the remembered user brings back its name and avatar. */
    static void setPhoneText(SignUpWithPwdActivity activity, String phone) {
        // A match needs a remembered nickname, a non-empty digit string and equal digits, so "138
        // 0013 8000" matches a remembered "13800138000". Without a match the saved fields keep
        // their earlier values.
        if (!TextUtils.isEmpty(activity.lastNickname) && !TextUtils.isEmpty(formatPhone(activity, phone))
                && TextUtils.equals(formatPhone(activity, phone), formatPhone(activity, activity.lastMobile))) {
            activity.savedPhone = formatPhone(activity, phone);
            activity.userName = activity.lastNickname;
            activity.avatarUrl = activity.lastAvatarMediaId;
        }
        activity.phoneInput.setText(phone);
    }

    static void setLoginEnabled(SignUpWithPwdActivity activity, boolean enabled) {
        // Both conditions must hold: passing true with an empty password still leaves the button
        // disabled.
        activity.loginButton.setEnabled(enabled && isInputValid(activity,
                activity.phoneInput.getText().toString(), activity.passwordEdit.getText().toString()));
    }

    static void setAlipayEntryEnabled(SignUpWithPwdActivity activity, boolean enabled) {
        activity.alipayEntry.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    static void updateICBULoginEntry(SignUpWithPwdActivity activity, boolean visible, boolean supported) {
        // Visibility follows the supported flag alone.
        activity.icbuLoginEntry.setVisibility(supported ? View.VISIBLE : View.GONE);
    }

    /** The header (icon and welcome line) stays shown while the number is typed. */
    static void refreshHeader(SignUpWithPwdActivity activity, boolean animate) {
        // Only the welcome line's visibility is set, and it is set to visible in every call.
        activity.welcomeText.setVisibility(View.VISIBLE);
    }

    static void setLoadingVisible(SignUpWithPwdActivity activity, boolean visible) {
        if (visible) {
            activity.showLoadingDialog();
        } else {
            activity.dismissLoadingDialog();
        }
    }

    final void hideLoading() {
        setLoadingVisible(this, false);
    }

    static void onLoginClick(SignUpWithPwdActivity activity) {
        // Only the phone is trimmed; the password is taken exactly as typed, spaces included.
        String phone = activity.phoneInput.getText().toString().trim();
        activity.password = activity.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            // Each empty field stops the click with its own message, the phone being checked
            // first.
            activity.showErrorDialog(activity.getString(R.string.login_empty_phone_number));
            return;
        }
        if (TextUtils.isEmpty(activity.password)) {
            activity.showErrorDialog(activity.getString(R.string.login_empty_password));
            return;
        }
        // Re-read from the view because an area picked after onCreate changes only the view.
        activity.areaCode = activity.areaCodeText.getText().toString();
        // With area "+86" and phone "13800138000" the account becomes "+86-13800138000".
        activity.account = AppStringUtils.join(new String[]{activity.areaCode, "-", phone});
        activity.lastClickTime = System.currentTimeMillis();
        // The privacy dialog, when it shows, resumes the login through the agreement broadcast.
        if (!LoginUtils.showPrivacyDialogIfNeeded(activity, activity.account, activity.areaCode, TAG)) {
            // Called directly only when no privacy dialog was shown.
            activity.login(activity.account, activity.password);
        }
    }

    final void login(final String account, String password) {
        // The loading dialog stays up until a success or failure path hides it.
        setLoadingVisible(this, true);
        final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        UserProfileApi api = UserProfileApiProvider.getApi();
        api.createRecordWithCard(pageId, account, password, null, null, null,
                new AsyncCallback<UserProfileExtensionObject>() {
                    @Override
                    public void onDataReceived(UserProfileExtensionObject profile) {
                        // A successful login clears the refusal count, so the SMS offer needs
                        // three more refusals in a row.
                        wrongPasswordCount = 0;
                        // The profile is kept (off the main thread) before the next screen opens.
                        final Runnable keepProfile = new SignUpWithPwdActivity$20(SignUpWithPwdActivity.this, profile);
                        AppUtils.newThread(TAG).start(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The try/finally posts the next step to the main thread even
                                    // if keeping the profile throws.
                                    keepProfile.run();
                                } finally {
                                    MainHandler.getInstance().post(new SignUpWithPwdActivity$21(SignUpWithPwdActivity.this, profile, statistics));
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(UserProfileExtensionObject data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // onLoginFailed shows dialogs and toasts, so it is posted to the main
                        // thread instead of running on the callback's thread.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                onLoginFailed(code, reason);
                            }
                        });
                    }
                });
    }

    final void onLoginFailed(String code, String reason) {
        // A finishing activity shows nothing, and its loading dialog is left alone.
        if (isFinishing()) {
            return;
        }
        hideLoading();
        // 11044: the server refused the number and password.
        if ("11044".equals(code) && ++wrongPasswordCount >= 3) {
            // Reset before the dialog, so the next offer again takes three refusals.
            wrongPasswordCount = 0;
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setMessage(reason);
            builder.setPositiveButton(R.string.dt_login_verify_by_sms_code_title, new SignUpWithPwdActivity$25(this));
            builder.setNegativeButton(R.string.login_error_try_again, new SignUpWithPwdActivity$28(this, builder));
            builder.show();
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            // With no reason text, the code is passed along so the error can still be shown.
            AppUtils.showError(code, reason);
        } else {
            AppUtils.showError(reason);
        }
    }

    /** Quick login signs in the remembered account: its password is asked the same way. */
    final void quickLogin() {
        // Signs in the remembered account instead of the typed number, with the typed password.
        login(quickLoginAccount, passwordEdit.getText().toString());
    }

    static void navigateToHome(SignUpWithPwdActivity activity) {
        activity.hideLoading();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/ding/home.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // NEW_TASK with CLEAR_TASK empties the task, so Back from home cannot
                        // return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        return intent;
                    }
                });
        // Finished as well, in case the navigation leaves this activity alive.
        activity.finish();
    }

    /** A new account without a name (or organisation) finishes its profile first. */
    static void handlePersonNotComplete(SignUpWithPwdActivity activity, boolean success, String orgName,
            String orgUserName, boolean isVirtualOrg, boolean isDataComplete) {
        activity.hideLoading();
        // The outcome flags are handed on as given, and this screen finishes right after the next
        // one is started.
        LoginResultNavigator.navigate(activity, success, orgName, isVirtualOrg, isDataComplete);
        activity.finish();
    }

    static void onSignUpClick(SignUpWithPwdActivity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/login.html", new SignUpWithPwdActivity$6(activity));
    }

    static void startLoginFlow(SignUpWithPwdActivity activity, String source, String target) {
        // The phone text is passed untrimmed, exactly as it stands in the field.
        String phone = activity.phoneInput.getText().toString();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/login.html", new SignUpWithPwdActivity$15(activity, target, phone, source));
    }

    static void onForgotPassword(SignUpWithPwdActivity activity) {
        // Reuses the forgot-password link's own click listener instead of repeating its
        // navigation.
        activity.findViewById(R.id.tv_forget_pwd).performClick();
    }

    static void showMoreMenu(SignUpWithPwdActivity activity) {
        MoreMenu menu = new MoreMenu();
        // Items are added in order, so the dialog's item indexes follow this order for the menu
        // passed to the listener below.
        menu.addItem(activity.getString(R.string.login_forget_pwd), new SignUpWithPwdActivity$29(activity));
        menu.addItem(activity.getString(R.string.login_report_loss_title), new SignUpWithPwdActivity$30(activity));
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setItems(menu.getItemNames(), new SignUpWithPwdActivity$31(activity, menu, builder));
        builder.show();
    }

    final void showErrorDialog(String message) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        // The title is the invalid-number title for every message, including the empty-password
        // one.
        builder.setTitle(R.string.login_invalid_phone_number_title).setMessage(message)
                .setPositiveButton(R.string.sure, new SignUpWithPwdActivity$14(this, builder));
        builder.show();
    }

    @Override
    protected String getPageName() {
        // Page name under which this screen is identified to the base activity.
        return "login_InputPwd";
    }
}
