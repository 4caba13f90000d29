/*
 * Lets the user set a new password. On creation it reads the phone, area code and target from the
 * intent, asks the server for the user's password flag, and builds the input, the eye toggle and
 * an action bar whose style depends on whether the screen was opened from settings. The confirm
 * click checks the input and sends the change through ConcernService; ChangePwdActivity$5 handles
 * the result through the static access methods. The target field also decides how the back button
 * behaves and where the user goes after success.
 */
package com.alibaba.android.user.settings.activity;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.devset.DevSettingActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AlertUtils;
import com.alibaba.android.rimet.R;
import unnamed.ConcernService;
import unnamed.SwitchConfigManager;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.DeviceIdProvider;
import unnamed.EditProfileLauncher;
import unnamed.IconFontDrawable;
import unnamed.IconUtils;
import unnamed.IntentUtils;
import unnamed.ContactLogger;
import unnamed.LoginResultCache;
import unnamed.NumberUtils;
import unnamed.TouchDelegateUtils$1;
import unnamed.UserProfileApi;
import unnamed.UserProfileApiProvider;

public class ChangePwdActivity extends UserBaseActivity {
    /**
     * Set to the simple class name in the static initializer and used as the log tag.
     */
    private static final String TAG;
    ClearableEditText passwordInput;
    /**
     * Created on the first valid confirm and reused after that; access$17800 and onDestroy dismiss
     * it.
     */
    DDProgressDialog loadingDialog;
    /**
     * Disabled on creation and while a request is running; ChangePwdActivity$5 re-enables it when
     * the request ends.
     */
    Button confirmButton;
    /**
     * Comes from the setting_change_pwd extra. It is shown on screen and used for the flag check
     * when the profile has no number.
     */
    private String phoneNumber;
    /**
     * Comes from the TARGET extra and is compared with fixed strings to choose labels, back
     * handling and navigation after success.
     */
    String target;
    private TextView phoneNumberText;
    private String areaCode;
    /**
     * Captured at creation and may be null; a null profile skips reading its phone fields and
     * skips the edit-profile branch of access$18200.
     */
    UserProfileExtensionObject userProfile;
    /**
     * Together with mobile, taken from the profile; these two are preferred for the flag check and
     * are sent with click reports.
     */
    private String stateCode;
    private String mobile;
    private CheckBox seePwdCheckBox;

    /**
     * Closes only this activity's own loading dialog, which stays null until the first confirm.
     */
    static void access$17800(ChangePwdActivity activity) {
        if(activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Lets the callbacks report the click; a null or empty message adds no error key.
     */
    static void access$17900(ChangePwdActivity activity, View view, String errorMsg) {
        activity.reportNextClick(view, errorMsg);
    }

    /**
     * Shows the message in a modal alert on this activity.
     */
    static void access$18000(ChangePwdActivity activity, String message) {
        AlertUtils.showAlert(activity, message);
    }

    /**
     * Chooses where to go after a password change outside settings. If the edit-profile extra is
     * set and the profile is incomplete, it opens profile editing, passing the first
     * organization's name and its virtualOrg setting when present. Otherwise, unless the target is
     * forgetPwd or the f_user_contact_permission switch (default true) is off, it opens the
     * contact permission guide. If neither applies, home opens only when LoginResultCache.consume
     * returns false.
     */
    static void access$18200(ChangePwdActivity activity) {
        boolean hasOrg = false;
        if(IntentUtils.getBooleanExtra(activity.getIntent(), "intent_key_result_to_edit_profile", false) && activity.userProfile != null && !activity.userProfile.isDataComplete) {
            // Only the first org employee is used; a null entry passes an empty name and hasOrg
            // false.
            if(activity.userProfile.orgEmployees != null && activity.userProfile.orgEmployees.size() > 0) {
                OrgEmployeeExtensionObject orgEmployee = activity.userProfile.orgEmployees.get(0);
                if(orgEmployee != null && orgEmployee.orgDetail != null && orgEmployee.orgDetail.settingsObject != null) {
                    hasOrg = orgEmployee.orgDetail.settingsObject.virtualOrg;
                }

                EditProfileLauncher.launch(activity, true, orgEmployee != null?orgEmployee.orgName:"", hasOrg, activity.userProfile.isDataComplete);
            } else {
                EditProfileLauncher.launch(activity, true, (String)null, false, activity.userProfile.isDataComplete);
            }
        } else if(!"forgetPwd".equals(activity.target) && SwitchConfigManager.getInstance().getBoolean("f_user_contact_permission", true)) {
            ContactInterface.getInstance().openContactPermissionGuide(activity);
        } else if(!LoginResultCache.consume(activity)) {
            ContactInterface.getInstance().openHome(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        // The intent supplies the display phone, the area code and the target, and any of them may
        // be null.
        this.phoneNumber = this.getIntent().getStringExtra("setting_change_pwd");
        this.areaCode = this.getIntent().getStringExtra("areaCode");
        this.target = this.getIntent().getStringExtra("TARGET");
        this.setContentView(R.layout.activity_change_pwd);
        this.passwordInput = (ClearableEditText) this.findViewById(R.id.et_pwd_input);
        this.passwordInput.setClearDrawable(IconUtils.getClearDrawable());
        this.confirmButton = (Button) this.findViewById(R.id.btn_confirm);
        this.phoneNumberText = (TextView) this.findViewById(R.id.tv_change_pwd_mobilenum);
        this.seePwdCheckBox = (CheckBox) this.findViewById(R.id.cb_see_pwd);
        this.userProfile = UserAccountManager.getInstance().getUserProfile();
        if(this.userProfile != null) {
            this.stateCode = this.userProfile.stateCode;
            this.mobile = this.userProfile.mobile;
        }

        // The flag check uses the profile's state code and mobile, and falls back to the intent
        // values when either of them is empty.
        if(!TextUtils.isEmpty(this.stateCode) && !TextUtils.isEmpty(this.mobile)) {
            this.sendVerifyCode(this.stateCode, this.mobile);
        } else {
            this.sendVerifyCode(this.areaCode, this.phoneNumber);
        }

        // Replaced only after the check, so a missing extra shows as blank rather than null in the
        // label.
        if(TextUtils.isEmpty(this.phoneNumber)) {
            this.phoneNumber = "";
        }

        this.phoneNumberText.setText(this.getString(R.string.phone_number, new Object[]{this.phoneNumber}));
        // Confirm starts disabled, and the watcher added next receives every edit to the password.
        this.confirmButton.setEnabled(false);
        this.passwordInput.addTextChangedListener(new ChangePwdActivity$3(this));
        CheckBox colorStateCheckBox = this.seePwdCheckBox;
        // Both eye icons are 22 dp square and use the theme icon colour.
        int dw = AppUtils.dp2px(this, 22.0F);
        String iconColor = this.getString(R.string.icon_closeeye);
        int iconStyle = this.getResources().getColor(R.color.ui_common_theme_icon_bg_color);
        IconFontDrawable closeEyeDrawable = new IconFontDrawable(iconColor, iconStyle);
        closeEyeDrawable.intrinsicWidth = dw;
        closeEyeDrawable.intrinsicHeight = dw;
        String openColor = this.getString(R.string.icon_eye);
        IconFontDrawable openEyeDrawable = new IconFontDrawable(openColor, iconStyle);
        openEyeDrawable.intrinsicWidth = dw;
        openEyeDrawable.intrinsicHeight = dw;
        // StateListDrawable uses the first entry that matches, so the specific state must come
        // before the wildcard that supplies the open-eye icon.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842912}, closeEyeDrawable);
        stateListDrawable.addState(StateSet.WILD_CARD, openEyeDrawable);
        colorStateCheckBox.setBackgroundDrawable(stateListDrawable);
        // The box is checked before its listener is attached, so this initial state does not fire
        // ChangePwdActivity$4.
        this.seePwdCheckBox.setChecked(true);
        this.seePwdCheckBox.setOnCheckedChangeListener(new ChangePwdActivity$4(this));
        // Each side of the toggle's touch area grows by 8 dp.
        final int tw = AppUtils.dp2px(this, 8.0F);
        // Enlarge the touch area of the password visibility toggle once its parent is laid out.
        View seePwdView = this.seePwdCheckBox;
        ((View) seePwdView.getParent()).post(new TouchDelegateUtils$1(seePwdView, tw, tw, tw, tw));
        // After the activity is recreated, the input gets back the text that onSaveInstanceState
        // saved under the phone key.
        if(savedInstanceState != null) {
            this.passwordInput.setText(savedInstanceState.getString("phone"));
        }

        // From settings, the action bar gets up navigation and the button says OK. From any other
        // entry, the title is blank, there is no up navigation, the button says Next, and on API
        // 18 or later a custom up indicator is set.
        if("intent_key_change_pwd_from_setting".equals(this.target)) {
            if(this.mActionBar != null) {
                this.mActionBar.setHomeButtonEnabled(true);
                this.mActionBar.setDisplayShowHomeEnabled(true);
                this.mActionBar.setDisplayHomeAsUpEnabled(true);
            }

            this.confirmButton.setText(R.string.login_ok);
        } else {
            if(this.mActionBar != null) {
                this.mActionBar.setTitle("");
                this.mActionBar.setHomeButtonEnabled(false);
                this.mActionBar.setDisplayShowHomeEnabled(true);
                this.mActionBar.setDisplayHomeAsUpEnabled(false);
                // setHomeAsUpIndicator exists only from API 18.
                if(AppUtils.isSdkAtLeast(18)) {
                    this.mActionBar.setHomeAsUpIndicator(R.drawable.small_home_up_indicator);
                }
            }

            this.confirmButton.setText(R.string.login_next);
        }

        // Touching the scroll area hides the keyboard.
        this.findViewById(R.id.vertical_scroll_layout).setOnTouchListener(new ChangePwdActivity$1(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Despite its name, this calls checkFlag for the number. The number is the country code with a
     * leading plus, then a dash, then the mobile: state code 86 and mobile 5551234 become
     * +86-5551234. A code that already starts with + is used unchanged.
     */
    private void sendVerifyCode(String stateCode, String mobile) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserProfileApi api = UserProfileApiProvider.getApi();
        String phone = DevSettingActivity.debugEnv;
        String countryCodeStr = stateCode;
        if(stateCode != null && !stateCode.startsWith("+")) {
            countryCodeStr = "+" + stateCode;
        }

        phone = countryCodeStr + "-" + mobile;
        api.checkFlag(phone, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object o) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Boolean flag = (Boolean) o;
                // The stored flag always follows the result. Only TRUE also clears the main
                // module's flag, closes loading and marks the check as done.
                UserUtils.setPasswordFlag(NumberUtils.toBoolean(flag, true));
                if(Boolean.TRUE.equals(flag)) {
                    MainModuleInterface.getInstance().updatePasswordFlag(false);
                    ChangePwdActivity.this.dismissLoadingDialog();
                    UserAccountManager.getInstance().passwordFlagChecked = true;
                }
            }

            @Override
            public final void onProgress(Object id, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                // A failure only shows the reason as a toast.
                AppUtils.showToast(reason);
            }
        }, AsyncCallback.class, this));
    }

    /**
     * Handles only the confirm button. When offline, it reports the click with net unavailable and
     * calls onNetworkUnavailable. Otherwise it hides the keyboard, strips every space from the
     * input and requires at least 8 characters to remain: ab cd efgh becomes abcdefgh, length 8,
     * and passes. Shorter input shows the dt_pwd_unavailable_tip alert.
     */
    public void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if(view.getId() == R.id.btn_confirm) {
            if(!AppUtils.isNetworkAvailable((Context) this)) {
                this.reportNextClick(view, "net unavailable");
                this.onNetworkUnavailable();
            } else {
                AppUtils.hideSoftInput(this, this.passwordInput);
                boolean condition;
                String passwordText = this.passwordInput.getText().toString();
                passwordText = passwordText.replaceAll(" ", "");
                if(passwordText == null) {
                    ContactLogger.logError(TAG, "Pwd null error", new Object[0]);
                    condition = false;
                } else {
                    condition = passwordText.length() >= 8;
                }

                // A valid password starts a trace, disables confirm until the callback re-enables
                // it, shows the loading dialog and sends the change.
                if(condition) {
                    ContactStatistics.getInstance();
                    String userIdStr = ContactStatistics.newTraceId("user_info_update", "password");
                    ContactStatistics.getInstance().traceStart(userIdStr);
                    this.confirmButton.setEnabled(false);
                    if(this.loadingDialog == null) {
                        this.loadingDialog = new DDProgressDialog(this);
                        this.loadingDialog.setMessage(this.getString(R.string.sending));
                    }

                    this.loadingDialog.show();
                    UserProfileApiProvider.getApi();
                    String testPwd = DevSettingActivity.debugEnv;
                    // ChangePwdActivity$5 receives the trace id so it can close the trace on
                    // either outcome.
                    ConcernService.getInstance().changePassword(passwordText, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ChangePwdActivity$5(this, userIdStr), AsyncCallback.class, this));
                } else {
                    AlertUtils.showAlert(this, this.getString(R.string.dt_pwd_unavailable_tip));
                }
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The current input text is saved under the phone key and read back in onCreate.
        outState.putString("phone", this.passwordInput.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, so its window does not outlive the activity.
        if(this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Back works only when the screen was opened from settings; for every other target it is
        // ignored.
        if("intent_key_change_pwd_from_setting".equals(this.target)) {
            super.onBackPressed();
        }

    }

    @Override
    @Nullable
    protected Map<String, String> getPageArgs() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // When an intent exists, the args hold only login_method, taken from
        // intent_key_verify_source, whose value may be null.
        if(this.getIntent() == null) {
            return super.getPageArgs();
        } else {
            String verifySource = this.getIntent().getStringExtra("intent_key_verify_source");
            Map<String, String> args = new HashMap<>();
            args.put("login_method", verifySource);
            return args;
        }
    }

    @Override
    protected String getPageSpmCnt() {
        return "signup0.12306912";
    }

    @Override
    protected String getPageName() {
        return "Login_SetPWD";
    }

    /**
     * Builds the click report from country_id, the mobile passed through DeviceIdProvider.encode,
     * and an error entry only when msg is non-empty.
     */
    private void reportNextClick(View view, String msg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> args = new HashMap<>();
        args.put("country_id", this.stateCode);
        args.put("phone", DeviceIdProvider.encode(this.mobile));
        if(!TextUtils.isEmpty(msg)) {
            args.put("error", msg);
        }

        DoraemonUT.uploadClickPropsWithSpmD(view, "next", args, "next");
    }

    static {
        TAG = ChangePwdActivity.class.getSimpleName();
    }
}
