/*
 * Builds the account security screen, with rows for mobile number, login password, lock password,
 * face login, assistant email, payment account binding and account removal, each showing a status
 * and opening a follow-up flow on tap. onCreate binds the views, wires click handlers and
 * registers a local broadcast receiver and a cloud setting listener, and onDestroy releases both.
 * onResume refreshes the statuses that can change while another page is open: password, mobile,
 * protection state, lock password and the binding entry. The protection state is held in
 * safetySetting, taken from AccountSafetyCache or fetched from AccountSafetyService, and
 * updateSafetyStatus renders it. The public onClick handles the password, mobile, device, lock and
 * removal rows by view id.
 */
package com.alibaba.android.user.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.settings.utils.SettingsUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AccountSafetyCache;
import unnamed.AccountSafetyService;
import unnamed.AccountSafetySetting;
import unnamed.AppUtils;
import unnamed.AdCodes;
import unnamed.AlipayBindConfig;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.AssistantEmailUtils;
import unnamed.CallbackProxyFactory;
import unnamed.CloudSettingListener;
import unnamed.SwitchConfigManager;
import unnamed.AsyncCallback;
import unnamed.FaceLoginContract;
import unnamed.FaceLoginView;
import unnamed.FriendUtils;
import unnamed.IconUtils;
import unnamed.LockPasswordUtils;
import unnamed.PreferenceStore;

public class AccountSafeActivity extends DingtalkBaseActivity {
    /**
     * Copied from the profile just before opening the change-password page, then read by that
     * navigation's intent rewriter into the "setting_change_pwd" extra; it keeps its previous
     * value, possibly null, when the profile is null.
     */
    String changePwdMobile;
    /**
     * Loaded once in onCreate; onResume loads it again only while it is still null.
     */
    UserProfileExtensionObject userProfile;

    /**
     * Null means the setting is not known yet (empty cache, fetch pending or failed);
     * updateSafetyStatus renders null the same as enabled.
     */
    AccountSafetySetting safetySetting;

    private View mobileSettingView;

    private TextView mobileHint;
    private TextView passwordHint;

    private View safetyOffTip;

    private ImageView unsafeLogo;

    private BroadcastReceiver loginSetReceiver;

    private CloudSettingListener emailSettingListener;

    /**
     * Item id added in onCreateOptionsMenu and matched in onOptionsItemSelected to open the extra
     * settings page.
     */
    private final int moreMenuId = 1;

    View faceLoginLayout;
    private View faceLoginDivider;
    private View faceLoginDesc;
    private TextView faceLoginSwitchIcon;

    private View alipayLayout;
    private TextView alipayBindTip;

    /**
     * Looked up lazily in the lock password callback, on first use.
     */
    TextView pwdLockArrowText;

    /**
     * Face login presenter: its onRetry is called when face login counts as set, onCancel when it
     * does not.
     */
    FaceLoginContract.Presenter faceLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);

        userProfile = UserAccountManager.getInstance().getCurrentUserProfile();

        mobileSettingView = findViewById(R.id.setting_mobile);

        mobileHint = (TextView) findViewById(R.id.mobile_hint);

        passwordHint = (TextView) findViewById(R.id.password_hint);
        // Also set again in onResume, so a password set elsewhere shows on return.
        passwordHint.setText(getString(UserUtils.hasPassword() ? R.string.dt_common_be_set : R.string.dt_common_be_not_set));

        safetyOffTip = findViewById(R.id.account_safety_off_tip);
        findViewById(R.id.btn_open_account_safe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("EnableNow");
                // Turns protection on remotely; the callback passes through
                // EventButler.newCallback together with this activity.
                AccountSafetyService.getInstance().setSafetyEnabled(true, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                        new AsyncCallback<Object>() {
                            @Override
                            public void onDataReceived(Object log) {
                                // The cache is written before the destroyed check, so a later
                                // visit reads the enabled state even if this screen closed
                                // meanwhile; with no setting loaded yet, a new enabled one with an
                                // empty list is created.
                                if (safetySetting == null) {
                                    safetySetting = new AccountSafetySetting(true, new ArrayList());
                                }
                                safetySetting.enabled = true;
                                AccountSafetyCache.getInstance().putSetting(safetySetting);
                                // Only the view refresh is skipped after destruction, since the
                                // views would no longer be shown.
                                if (AccountSafeActivity.this.isDestroyed()) {
                                    return;
                                }
                                updateSafetyStatus();
                            }

                            @Override
                            public void onProgress(Object log, int progress) {
                            }

                            @Override
                            public void onException(String code, String msg) {
                                if (AccountSafeActivity.this.isDestroyed()) {
                                    return;
                                }
                                AppUtils.showError(code, msg);
                            }
                        }, AsyncCallback.class, AccountSafeActivity.this));
            }
        });

        unsafeLogo = (ImageView) findViewById(R.id.unsafe_logo);

        // The removal row's visibility is decided only here, not on resume.
        refreshUnregisterEntry();

        faceLoginManager = new FaceLoginView(this);
        faceLoginLayout = findViewById(R.id.rl_setting_facebox);
        faceLoginDivider = findViewById(R.id.face_login_divider);
        faceLoginDesc = findViewById(R.id.face_login_title_desc);
        faceLoginSwitchIcon = (TextView) findViewById(R.id.login_facebox_switch_icon);

        alipayLayout = findViewById(R.id.rl_setting_alipay);
        alipayBindTip = (TextView)findViewById(R.id.alipay_bind_tip);

        // Without face login support the row and its divider are hidden and no face login listener
        // or load is set up.
        if (FriendUtils.isFaceLoginSupported()) {
            faceLoginLayout.setVisibility(View.VISIBLE);
            faceLoginDivider.setVisibility(View.VISIBLE);

            // Counts as set if FriendUtils has a recorded flag or the presenter already holds a
            // face id. Example: flag false, face id non-null gives isSetLogin true, the row shows
            // the "yes" text and a tap calls onRetry.
            final boolean isFaceLoggedIn = faceLoginManager.getFaceId() != null;
            final boolean isSetLogin;
            if (FriendUtils.isFaceLoginSet() || isFaceLoggedIn) {
                isSetLogin = true;
            } else {
                isSetLogin = false;
            }
            // isSetLogin is final and captured here, so this listener's branch is fixed; the face
            // id load and the broadcast receiver change behaviour by replacing the listener, not
            // the flag.
            faceLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.adCode70, true);
                    DoraemonUT.uploadClickPropsWithSpmD(v, "FaceRec", null, "FaceRec");
                    if (isSetLogin) {
                        faceLoginManager.onRetry();
                    } else {
                        faceLoginManager.onCancel();
                    }
                }
            });

            // Draws the initial state before any asynchronous load can change it.
            updateFaceLoginState(isSetLogin);

            // A face id is loaded only when not yet set; a non-null result switches the row to set
            // and to onRetry, while a null result leaves the unset state and its onCancel listener
            // in place.
            if (!isSetLogin) {
                faceLoginManager.loadFaceId(new AsyncCallback<FaceIdObject>() {
                    @Override
                    public void onDataReceived(FaceIdObject faceIdObject) {
                        if (faceIdObject != null) {
                            faceLoginLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.adCode70, true);
                                    faceLoginManager.onRetry();
                                }
                            });
                            updateFaceLoginState(true);
                        }
                    }

                    @Override
                    public void onProgress(FaceIdObject data, int progress) {

                    }

                    @Override
                    public void onException(String code, String msg) {
                        AppUtils.showError(code, msg);
                    }
                });

            }
        } else {
            faceLoginLayout.setVisibility(View.GONE);
            faceLoginDivider.setVisibility(View.GONE);
        }

        // Assistant email row: shows the bind status and, after password verification, opens the
        // binding page.
        final View assistantEmailEntry = findViewById(R.id.rl_setting_assistant_email);

        IconUtils.setupIconView(assistantEmailEntry, 0);

        final TextView assistantEmailStatus = (TextView)findViewById(R.id.tv_assistant_email_bind_status);
        assistantEmailStatus.setText(UserUtils.getAssistantEmailBindStatus());

        // Re-reads the bind status on any cloud setting change, whichever settings changed, until
        // onDestroy removes the listener.
        emailSettingListener = new CloudSettingListener() {
            @Override public void onSettingsChanged(List<CloudSetting> settings) {
                // reset text.
                assistantEmailStatus.setText(UserUtils.getAssistantEmailBindStatus());
            }
        };
        IMEngine.getIMService(CloudSettingService.class).a(emailSettingListener);

        assistantEmailEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.adCode71, true);
                DoraemonUT.uploadClickPropsWithSpmD(v, "AssistMail", null, "AssistMail");
                // On successful verification the returned string is turned into a bind address by
                // AssistantEmailUtils and opened in the web view; errors go to AppUtils.showError.
                AsyncCallback<String> listener = new AsyncCallback<String>() {
                    @Override
                    public void onDataReceived(String s) {
                        String url = AssistantEmailUtils.getBindUrl(s);
                        WebViewInterface.getInterfaceImpl().openUrl(AccountSafeActivity.this, url, "");
                    }

                    @Override
                    public void onProgress(String s, int i) {
                    }

                    @Override
                    public void onException(String s, String s1) {
                        AppUtils.showError(s, s1);
                    }
                };
                SettingsUtils.verifyPassword(AccountSafeActivity.this, listener, getString(R.string.dt_passwordverify_title), getString(R.string.dt_acccount_safe_safe_email_verify_tips), "");
            }
        });

        // The receiver is created and registered at most once per instance; onDestroy unregisters
        // it and sets the field back to null.
        if (loginSetReceiver == null) {
            loginSetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent is ignored.
                    if (intent == null) {
                        return;
                    }

                    // On the face-login-set action the flag is stored through FriendUtils, so the
                    // next onCreate also starts in the set state, and this instance switches its
                    // row to set and to onRetry.
                    if ("action_user_facebox_login_set".equals(intent.getAction())) {
                        FriendUtils.markFaceLoginSet();
                        updateFaceLoginState(true);
                        faceLoginLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.adCode70, true);
                                DoraemonUT.uploadClickPropsWithSpmD(v, "FaceRec", null, "FaceRec");
                                faceLoginManager.onRetry();
                            }
                        });
                    }
                }
            };
            IntentFilter filter = new IntentFilter("action_user_facebox_login_set");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(loginSetReceiver, filter);
        }
        mActionBar.setTitle(R.string.personal_device_safe);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shown as an action on the bar rather than in the overflow list.
        menu.add(0, moreMenuId, 0, R.string.more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only items other than the More item are passed to super.
        if (item.getItemId() == moreMenuId) {
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("More");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.example/user/account_safe_more.html");
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters from the same application-context LocalBroadcastManager used for
        // registration, then clears the field so the receiver is not unregistered twice.
        if (loginSetReceiver != null){
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(loginSetReceiver);
            loginSetReceiver = null;
        }

        // Stops the status refreshes started in onCreate.
        IMEngine.getIMService(CloudSettingService.class).removeCloudSettingListener(emailSettingListener);

        // Releases the ad codes whose widgets the face login and assistant email rows hide on tap.
        AdsInterface.getInterfaceImpl().unregister(AdCodes.adCode70);
        AdsInterface.getInterfaceImpl().unregister(AdCodes.adCode71);
    }

    private void refreshUnregisterEntry() {

        final View unregisterView = findViewById(R.id.setting_unregister);
        // With the switch on, or absent since the default is true, the row is always shown;
        // otherwise it shows only while a stored expiry time lies in the future.
        if (SwitchConfigManager.getInstance().getBoolean("f_account_unregister_show_always", true)) {
            unregisterView.setVisibility(View.VISIBLE);
        } else {
            long time = -1;
            String timeValue = PreferenceStore.getString("unregister_enable_expire_time");
            // An empty or missing value leaves time at -1, which never exceeds the current time,
            // so the row is hidden.
            if (!TextUtils.isEmpty(timeValue)) {
                try {
                    time = Long.valueOf(timeValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Example: stored "5000" with current time 4000 shows the row; at current time 6000 it
            // is hidden.
            if (time > System.currentTimeMillis()) {
                unregisterView.setVisibility(View.VISIBLE);
            } else {
                unregisterView.setVisibility(View.GONE);
            }
        }
    }

    void updateSafetyStatus(){
        Drawable oDrawable = null;
        // Null is drawn as enabled: the off tip is hidden and the "on" logo shown until a loaded
        // setting says otherwise.
        if (safetySetting == null || safetySetting.enabled) {
            oDrawable = getResources().getDrawable(R.drawable.icon_device_safe);
            oDrawable.setBounds(0, 0, oDrawable.getMinimumWidth(), oDrawable.getMinimumHeight());

            safetyOffTip.setVisibility(View.GONE);

            unsafeLogo.setImageResource(R.drawable.account_safe_on);
        } else {
            oDrawable = getResources().getDrawable(R.drawable.icon_device_unsafe);
            oDrawable.setBounds(0, 0, oDrawable.getMinimumWidth(), oDrawable.getMinimumHeight());

            safetyOffTip.setVisibility(View.VISIBLE);

            unsafeLogo.setImageResource(R.drawable.account_safe_off);
        }
    }

    private void updateFaceLoginState(boolean isSetLogin) {
        Drawable oDrawable = getResources().getDrawable(R.drawable.icon_device_safe);
        // Icon size is five sixths of the safe icon's minimum size with integer truncation;
        // example: 48 gives 240 / 6 = 40, and 50 gives 250 / 6 = 41.
        int width = oDrawable.getMinimumWidth() * 5 / 6;
        int height = oDrawable.getMinimumHeight() * 5 / 6;
        // Set shows a green icon with the "yes" text, unset a red icon with the "no" text.
        if (isSetLogin) {
            oDrawable = IconUtils.createIconDrawable(R.string.icon_settinground_fill, R.color.text_color_green, width, height);
            oDrawable.setBounds(0, 0, width, height);
            faceLoginSwitchIcon.setText(R.string.dt_login_facebox_settings_yes);
        } else {
            oDrawable = IconUtils.createIconDrawable(R.string.icon_settinground_fill, R.color.text_color_red, width, height);
            oDrawable.setBounds(0, 0, width, height);
            faceLoginSwitchIcon.setText(R.string.dt_login_facebox_settings_no);
        }
        // setCompoundDrawables uses the bounds set above, which is why setBounds is called on each
        // branch.
        faceLoginSwitchIcon.setCompoundDrawables(oDrawable, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on every resume so a password set on another page shows on return.
        passwordHint.setText(getString(UserUtils.hasPassword() ? R.string.dt_common_be_set : R.string.dt_common_be_not_set));

        if(userProfile == null) {
            userProfile = UserAccountManager.getInstance().getCurrentUserProfile();
        }

        // Without a profile the hint is cleared.
        if(userProfile != null) {
            String mobile = userProfile.mobile;
            updateMobileHint(mobile);
        } else {
            updateMobileHint("");
        }

        // Cache first; only an empty cache triggers a fetch, whose result is cached and rendered
        // when it arrives.
        safetySetting = AccountSafetyCache.getInstance().getSetting();

        if (safetySetting == null) {
            AccountSafetyService.getInstance().fetchSafetySetting(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<AccountSafetySetting>() {
                @Override
                public void onDataReceived(AccountSafetySetting saftyObj) {
                    safetySetting = saftyObj;
                    AccountSafetyCache.getInstance().putSetting(safetySetting);
                    updateSafetyStatus();
                }

                @Override
                public void onProgress(AccountSafetySetting saftyObj, int progress) {
                }

                // Fetch errors are ignored, so safetySetting stays null and the screen keeps the
                // enabled look.
                @Override
                public void onException(String code, String msg) {
                }
            }, AsyncCallback.class, this));
        }
        // Renders at once with whatever is known, null included, before any fetch result arrives.
        updateSafetyStatus();

        // Reads the lock password on each resume to label the lock row.
        MainModuleInterface.getInterfaceImpl().getLockPasswordManager().getLockPassword(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                // A finishing activity skips the view update.
                if (AccountSafeActivity.this.isFinishing()) {
                    return;
                }
                if (pwdLockArrowText == null) {
                    pwdLockArrowText = (TextView) findViewById(R.id.setting_pwd_lock_arrow_text);
                }
                try {
                    // An unactivated lock password for the current uid shows the unactivated
                    // label; otherwise the label is cleared.
                    if (LockPasswordUtils.isUnactivated(s, "", AppContextHolder.getInstance().accountContext.getCurrentUid())) {
                        pwdLockArrowText.setText(R.string.setting_pwd_unactivated);
                    } else {
                        pwdLockArrowText.setText("");
                    }
                } catch (Exception e) {
                    pwdLockArrowText.setText(R.string.setting_pwd_unactivated);
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(String s, int i) {
            }

            @Override
            public void onException(String s, String s1) {
            }
        });

        // Re-read on each resume, since binding can change on the pages this row opens.
        updateAlipayBindEntry();

        // 每次返回此页面都刷新一次
        updateAlipayBindEntry();
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.12478144";
    }

    private void updateMobileHint(String mobile) {
        // Null or empty input both clear the hint.
        if (!TextUtils.isEmpty(mobile)) {
            mobileHint.setText(mobile);
        } else {
            mobileHint.setText("");
        }
    }

    /**
     * Shows the binding row when AlipayBindConfig allows it and sets a new click listener on each
     * call, replacing the previous one; otherwise the row is hidden and keeps its last listener.
     */
    private void updateAlipayBindEntry() {
        boolean enableAlipay = AlipayBindConfig.isEntryVisible();
        if (enableAlipay) {
            alipayLayout.setVisibility(View.VISIBLE);
            alipayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Alipay");

                    // Already bound goes straight to the binding flow; unbound first asks for
                    // confirmation in a dialog.
                    if (AlipayBindConfig.isBound()) {
                        startAlipayBind();
                    } else {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(AccountSafeActivity.this);
                        builder.setMessage(R.string.dt_account_safe_alipay_to_bind_tips)
                                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startAlipayBind();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // do nothing
                                    }
                                });
                        builder.show();
                    }
                }
            });

            // 显示绑定状态
            if (AlipayBindConfig.isBound()) {
                alipayBindTip.setText(R.string.dt_acccount_safe_safe_email_bind);
            } else {
                alipayBindTip.setText(R.string.dt_account_safe_alipay_to_bind);
            }
        } else {
            alipayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The account page is preferred; the bind page is used only when the account page is off and
     * the bind page is on; with both off the tap does nothing.
     */
    void startAlipayBind() {
        if (AlipayBindConfig.useAccountPage()) {
            RedPacketInterface.getInterfaceImpl().openAlipayAccountPage(AccountSafeActivity.this);
        } else {
            if (AlipayBindConfig.useBindPage()) {
                RedPacketInterface.getInterfaceImpl().bindAlipayAccount(AccountSafeActivity.this);
            }
        }
    }

    /**
     * Dispatches by view id; an id not listed here does nothing.
     */
    public void onClick(final View v) {
        int id = v.getId();
        if(id == R.id.setting_pwd_bind_rl) {
            DoraemonUT.uploadClickPropsWithSpmD(v, "PWDSet", null, "PWDSet");
            // Verifies the current password first; on success opens the change-password page, with
            // the mobile in "setting_change_pwd" and the "TARGET" extra telling that page the
            // request comes from settings. Failures are ignored.
            SettingsUtils.verifyPassword(this, CallbackProxyFactory.getEventButler().newCallback(new AsyncCallback<Void>() {
                @Override
                public void onDataReceived(Void dailogResult) {
                    // The mobile is copied at callback time; a null profile leaves the previous
                    // value in the field.
                    if(userProfile != null) {
                        changePwdMobile = userProfile.mobile;
                    }
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AccountSafeActivity.this).
                            to("https://qr.example/pwd.html", new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    intent.putExtra("setting_change_pwd", changePwdMobile);
                                    intent.putExtra("TARGET", "intent_key_change_pwd_from_setting");
                                    return intent;
                                }
                            });
                }

                @Override
                public void onProgress(Void data, int progress) {

                }

                @Override
                public void onException(String code, String msg) {
                }
            }, AsyncCallback.class, this), getString(R.string.settings_verify_password_before_change), getString(R.string.settings_old_password));
        } else if(id == R.id.setting_mobile) {
            DoraemonUT.uploadClickPropsWithSpmD(v, "ChangePhone", null, "ChangePhone");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AccountSafeActivity.this).
                    to("https://qr.example/settings/mobile_guide.html");
        } else if(id == R.id.setting_device_rl) {
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("TrustedDevices");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AccountSafeActivity.this).
                    to("https://qr.example/user/device_setting.html");
        } else if(id == R.id.setting_pwd_lock) {
            DoraemonUT.uploadClickPropsWithSpmD(v, "SecureLock", null, "SecureLock");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AccountSafeActivity.this).
                    to("https://qr.example/lock_pwd_settings.html");
        } else if (id == R.id.setting_unregister) {
            DoraemonUT.uploadClickPropsWithSpmD(v, "AccountShutDown", null, "AccountShutDown");
            // Removal also requires password verification; on success the removal page opens with
            // the intent unchanged, and failures are ignored. Null is passed as the last
            // verifyPassword argument, unlike the password change, which passes an old-password
            // hint.
            SettingsUtils.verifyPassword(this, CallbackProxyFactory.getEventButler().newCallback(new AsyncCallback<Void>() {
                @Override
                public void onDataReceived(Void dailogResult) {
                    ((Navigator)Doraemon.getArtifact("NAVIGATOR"))
                            .from(AccountSafeActivity.this)
                            .to("https://qr.example/settings/unregister.html", new IntentRewriter() {

                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    return intent;
                                }

                            });
                }

                @Override
                public void onProgress(Void data, int progress) {

                }

                @Override
                public void onException(String code, String msg) {
                }
            }, AsyncCallback.class, this), getString(R.string.unregister_pwd_confirm_title), null);
        }
    }

    @Override
    protected String getPageName() {
        return "Me_AccountSafe";
    }


}
