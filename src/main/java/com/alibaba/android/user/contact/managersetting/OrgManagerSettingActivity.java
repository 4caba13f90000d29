/*
 * Manager settings page for one organization. It offers entries to the sub manager list and to the
 * primary admin change page. When the org switch is on, it also shows a toggle for common
 * department manager permission. A change to the toggle is checked before it is sent: with no
 * valid org the switch flips back; turning it on with both flags enabled first fetches sub
 * departments and, if there are none, reverts the switch and offers to create departments;
 * otherwise updateDeptManagerSwitch sends the new state to the contact service. On success the
 * cached user profile's matching org settings are updated and saved; on failure the switch flips
 * back and an error is toasted. A tip text may gain a clickable link to department editing.
 */
package com.alibaba.android.user.contact.managersetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.widget.EasySpannableTextView;
import com.alibaba.android.user.widget.NonUnderlinedClickableSpan;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.UserConfigSwitch;
import unnamed.AsyncCallback;
import unnamed.IntentUtils;
import unnamed.ListUtils;
import unnamed.ContactLogger;
import unnamed.MainHandler;
import unnamed.OrgCache;
import unnamed.OrgDeptService;
import unnamed.RequestHandler;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;
import unnamed.UserNavigator;

/**
 * 管理员设置页面
 */
public class OrgManagerSettingActivity extends UserBaseActivity implements View.OnClickListener {
    /**
     * Defaults to 0 when the extra is missing. onCreate does not reject it, but the switch
     * listener refuses any value of 0 or less.
     */
    long orgId;

    /**
     * Its checked field is read after each change and decides both what is sent and what is
     * cached.
     */
    DtSwitchView deptSwitch;

    private EasySpannableTextView tipView;
    private DtCommonListItemView  deptItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_org_manager_setting);

        orgId = IntentUtils.getLongExtra(getIntent(), "org_id", 0L);

        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.dt_contact_subManager_setting));
        }

        findViewById(R.id.item_sub_manager_settings).setOnClickListener(this);
        findViewById(R.id.item_change_main_manager).setOnClickListener(this);
        deptItem = (DtCommonListItemView) findViewById(R.id.item_setting_common_dept_manage);

        tipView = (EasySpannableTextView) findViewById(R.id.setting_use_default_theme_tip);

        deptSwitch = deptItem.getSwitch();
        // With the org switch off, the dept item and tip keep the state the layout gives them, and
        // no listener is attached.
        boolean useNewNav = UserConfigSwitch.isOrgSwitchOn(orgId);
        if (useNewNav) {
            final OrgInfoObject orgObj = OrgCache.getOrgInfo(orgId);
            // Returning here skips both the switch listener and the tip link setup.
            if (orgObj == null || orgObj.settingsObject == null || deptSwitch == null) {
                return;
            }

            deptItem.setVisibility(View.VISIBLE);
            // The initial state comes from the cached org settings.
            deptSwitch.setChecked(orgObj.settingsObject.commonDeptManager);

            deptSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(View view, boolean checked) {
                    if (orgId <= 0) {
                        // Without a valid org the change is undone locally and nothing is sent.
                        deptSwitch.setChecked(!deptSwitch.checked);
                    } else if (deptSwitch.checked && AppUtils.isEnabled()
                            && UserConfigSwitch.isDeptManagerSwitchOn()) {
                        // turning on requires the org to have sub departments
                        showLoadingDialog();
                        OrgDeptService.getInstance().getSubDeptInfoList(
                                orgId,
                                -1L, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<List<?>>() {
                            @Override
                            public final void onDataReceived(List<?> data) {
                                dismissLoadingDialog();
                                // No sub departments means there is nothing to manage. The switch
                                // is reverted after 500 ms if the activity is still alive and the
                                // switch still on, and a dialog offers to set up departments.
                                if (ListUtils.isEmpty(data)) {
                                    MainHandler.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            if (AppUtils.isActivityAlive(OrgManagerSettingActivity.this) && deptSwitch.checked) {
                                                deptSwitch.setChecked(!deptSwitch.checked);
                                            }
                                        }
                                    }, 500L);

                                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder
                                            (OrgManagerSettingActivity.this);
                                    builder.setTitle(getString(R.string.dt_orgnization_no_dept))
                                            .setMessage(getString(R.string
                                                    .dt_orgnization_no_dept_to_manage_authority))
                                            .setNegativeButton(R.string.dt_common_cancel, new
                                                    DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The same guard applies here, so cancelling after
                                                            // the delayed revert has run does not flip the
                                                            // switch back on.
                                                            if (AppUtils.isActivityAlive(OrgManagerSettingActivity
                                                                    .this) && deptSwitch.checked) {
                                                                deptSwitch.setChecked(!deptSwitch.checked);
                                                            }
                                                        }
                                                    })
                                            .setPositiveButton(R.string.dt_common_set_now, new
                                                    DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            UserNavigator.nav2EditDeptPage
                                                                    (OrgManagerSettingActivity.this, orgId,
                                                                            "subAdminSettingNoDept");
                                                        }
                                                    });
                                    builder.show();
                                } else {
                                    // Departments exist, so the new state is sent to the server.
                                    updateDeptManagerSwitch();
                                }
                            }

                            @Override
                            public final void onProgress(List<?> data, int progress) {
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                dismissLoadingDialog();
                                // A failed department lookup does not block the change; the switch
                                // state is still sent.
                                updateDeptManagerSwitch();
                                ContactLogger.logError("OrgManagerSettingActivity",
                                        AppStringUtils.concat("OrgManagerSettingActivity: getSubDeptInfoList: failed!, ",
                                                code, ", ", reason));
                            }
                        }, AsyncCallback.class, OrgManagerSettingActivity.this));
                    } else {
                        // Turning off, or either flag disabled: the state is sent without a
                        // department check.
                        updateDeptManagerSwitch();
                    }
                }
            });

            tipView.setVisibility(View.VISIBLE);
            // The tip stays visible in any case; the clickable link is added only when both flags
            // are enabled.
            if (!(AppUtils.isEnabled() && UserConfigSwitch.isDeptManagerSwitchOn())) {
                return;
            }

            EasySpannableTextView textView = tipView;
            String gohere = getString(R.string.dt_to_manage_dept_manager);
            NonUnderlinedClickableSpan span = new NonUnderlinedClickableSpan(this) {
                @Override
                public final void onClick(View widget) {
                    UserNavigator.nav2EditDeptPage(OrgManagerSettingActivity.this, orgId,
                            "subAdminSettingManager");
                }
            };
            // No link is added when the tip text or the link label is empty.
            if (TextUtils.isEmpty(textView.getText()) || TextUtils.isEmpty(gohere)) {
                return;
            }

            // A transparent highlight hides the tap background, and LinkMovementMethod lets the
            // span receive clicks.
            textView.setHighlightColor(textView.getResources().getColor(android.R.color.transparent));
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableString spannableString = new SpannableString(AppStringUtils.concat(textView.getText()
                    .toString(), " ", gohere));
            // The span starts at the old text length, read before setText. Example: tip "abc" and
            // label "xy" give "abc xy", and the span covers positions 3 to 6, including the space.
            spannableString.setSpan(span, textView.length(), spannableString.length(), 0);
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_sub_manager_settings) {
            ContactLogger.logEvent("org_management_admin_subadmin_click");
            CallbackProxyFactory.getNavigator(this).to("https://qr.app.example/page/sub_manager_setting.html", new
                    IntentRewriter() {
                        @Override
                        public final Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("org_id", orgId);
                            return intent;
                        }
                    });
        } else if (id == R.id.item_change_main_manager) {
            WebViewInterface.getInstance().openUrl(this,
                    "https://tms.app.example/markets/app/change-primary-admin?wh_ttid=phone", null);
        }
    }

    /**
     * Sends deptSwitch.checked for orgId, then mirrors the result into the cached user profile or
     * reverts the switch.
     */
    final void updateDeptManagerSwitch() {
        showLoadingDialog();
        ContactIService service = ServiceLocator.get(ContactIService.class);
        AsyncCallback<Void> callback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<Void>() {
            @Override
            public final void onDataReceived(Void data) {
                dismissLoadingDialog();

                // The cached value is taken from deptSwitch.checked when the reply arrives, not
                // from the value captured when the request was sent.
                UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
                List<OrgEmployeeExtensionObject> employees = null;
                if (profile != null) {
                    employees = profile.orgEmployees;
                }
                // With no profile or no employee entries, nothing is saved.
                if (employees == null || employees.isEmpty()) {
                    return;
                }

                for (OrgEmployeeExtensionObject employee : employees) {
                    if (employee == null) {
                        continue;
                    }

                    // Only the first entry matching orgId that has detail and settings is updated.
                    if (employee.orgId == orgId && employee.orgDetail != null && employee
                            .orgDetail.settingsObject != null) {
                        employee.orgDetail.settingsObject.commonDeptManager = deptSwitch.checked;
                        break;
                    }
                }
                // The profile is saved even when no entry matched.
                UserAccountManager.getInstance().saveUserProfile(profile);
            }

            @Override
            public final void onProgress(Void value, int progress) {
            }

            @Override
            public final void onException(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                AppUtils.toastError(errorCode, errorMessage);
                // A failed update flips the switch back to its state before the change.
                deptSwitch.setChecked(!deptSwitch.checked);
                ContactLogger.logError("OrgManagerSettingActivity",
                        AppStringUtils.concat("OrgManagerSettingActivity: switchDeptManagerAuthority: failed!, ",
                                errorCode, ", ", errorMessage));
            }

        }, AsyncCallback.class, this);
        service.setCommonDeptManageSwitch(orgId, deptSwitch.checked, new RequestHandler<Void>(callback) {});
    }
}
