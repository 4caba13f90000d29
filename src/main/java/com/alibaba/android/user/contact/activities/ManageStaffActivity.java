/*
 * Runs the screen for adding an organization member or editing an existing one; the mode comes
 * from the launch intent's manage_staff_mode extra and defaults to edit. onCreate wires the form
 * and then starts several loads at once: the member record in edit mode or the org's custom fields
 * in add mode, the org mail domain, hiring or quit info, and the dismissal button data. Each
 * callback stores its result in a shared field and re-runs the matching UI setup. Contact,
 * department, mail and whitelist pickers are opened by navigation and answer through local
 * broadcasts, while the H5 label pickers answer on two named channels. submitStaff copies the form
 * into the shared employee object, validates it and sends an update or an add. The result is
 * broadcast, and the screen then either finishes or clears the form for the next add.
 */
package com.alibaba.android.user.contact.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.dingtalk.userbase.model.OrgApplyObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmpSettingObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.CustomCloseDialog;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.idl.services.OrgExtFieldIService;
import com.alibaba.android.user.idl.services.SWCommonIService;
import com.alibaba.android.user.model.EmpDismissionDelBtnObject;
import com.alibaba.android.user.model.OrgEmployeeSimpleObject;
import com.alibaba.android.user.model.OrgExtFieldObject;
import com.alibaba.android.user.model.SWHrmObject;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.SwitchConfigManager;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AppStringUtils;
import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.rimet.R;
import unnamed.ExtFieldManager;
import unnamed.ExtFieldManager$4;
import unnamed.OrgEmployeeService;
import unnamed.ContactUtils;
import unnamed.StaffEmailQuery;
import unnamed.HireInfoService;
import unnamed.HireInfoService$4;
import unnamed.ContactStatistics;
import unnamed.ClickTracker;
import unnamed.AppKeyProvider;
import unnamed.ContactLogger;
import unnamed.IconUtils;
import unnamed.MainHandler;
import unnamed.ChannelEventHandler;
import unnamed.ChannelInterface;
import unnamed.ServiceLocator;
import unnamed.EmployeeCacheWriter;

/**
 * 添加/编辑企业员工页面
 */

public class ManageStaffActivity extends UserBaseActivity {

    /**
     * Department the screen was opened from, 0 when the extra is absent; removeEmployeeFromDept
     * removes the member from this department only.
     */
    long deptId;
    long orgId;
    long userId;
    private String userName;
    /**
     * Mobile from the launch intent or from a contact pick; when it is non-null after an add,
     * onEmployeeAdded broadcasts an org-apply status change carrying it.
     */
    String userMobile;
    /**
     * Row index in the launcher's list, -1 when absent; it is echoed back in the org-apply change
     * broadcast together with userMobile.
     */
    int listPosition;
    private String orgName;
    private LocalBroadcastManager localBroadcastManager;
    private String titleName;
    /**
     * Department passed in the launch intent; initDeptSelector preselects it and shows its name in
     * place of orgName.
     */
    private OrgDeptObject initialDept;
    /**
     * Compared with "value_from_user_contact" to decide whether delete may offer removal from one
     * department instead of the whole org.
     */
    private String launchFrom;
    /**
     * Staff id of the edited member; used as the single id for department removal and as the key
     * of the dismissal-button query.
     */
    String staffId;
    /**
     * Mail prefix sent to and returned from the mail setting page, combined with mailDomain into
     * orgAuthEmail when both come back non-empty.
     */
    String mailName;
    String mailDomain;

    private View outsidePositionContainer;
    private TextView outsidePositionText;
    /**
     * True when the outside position follows the internal title; setOutsidePosition derives it
     * from whether the given name is empty.
     */
    private boolean isSyncPosition;
    private Button saveButton;
    /**
     * Origin marker from the intent, 0 when absent; it is copied onto a new member only when it is
     * positive.
     */
    private int origin;
    /**
     * Origin metadata from the intent; copied onto a new member only when non-empty.
     */
    private String originMeta;

    boolean isDirty = false;

    /**
     * This is the object that is submitted. In edit mode it is set when loading finishes and stays
     * null until then. In the add modes it is created in onCreate and replaced by a fresh object
     * after each continued add.
     */
    OrgEmployeeExtensionObject employee;

    TextView mailText;
    View mailLayout;
    View orgMailLayout;

    /**
     * Hiring info from getQuitInfo in edit mode or getHireInfo in add modes; initInviteFormSection
     * reads its URLs and runs again whenever this is set.
     */
    SWHrmObject hrmInfo;

    TextView deptText;

    ToggleButton hideMobileToggle;

    ToggleButton managerModeToggle;

    private ToggleButton inviteFormToggle;

    TextView dateText;

    ClearableEditText remarkEdit;

    private LinearLayout dateLayout;

    private ClearableEditText userIdEdit;

    private View managerWhitelistView;

    private TextView whitelistTipText;

    private LinearLayout extPropLayout;

    TextView editMobileText;

    private TextView managerModeTip;

    /**
     * Read once when the activity object is built, from a remote boolean config that defaults to
     * false; together with a user-contact launch it turns on the department-aware delete choice.
     */
    private boolean deleteFromDeptEnabled = MainModuleInterface.getInterfaceImpl()
            .getBooleanConfig("contact", "delete_member_from_dept_opt", false);

    ClearableEditText extEdit;

    ClearableEditText jobNumberEdit;

    ClearableEditText positionEdit;

    ClearableEditText mobileEdit;

    ClearableEditText addressEdit;

    ClearableEditText nameEdit;

    /**
     * Departments chosen for the member, null when none. It is filled by initDeptSelector, the
     * department picker broadcast or the loaded record, and copied into deptList on submit.
     */
    List<OrgDeptObject> selectedDepts = null;

    /**
     * Positions in employee.extPropertyObjectList that have an input row, in the order the rows
     * were added; extPropEdits maps the same positions to their inputs. Both are created lazily by
     * addExtPropertyField.
     */
    List<Integer> extPropIndexes;

    /**
     * Server data for the quit-and-delete button; while null that button stays hidden.
     */
    EmpDismissionDelBtnObject dismissionBtn;

    /** Whether the loaded employee has a bound (authenticated) email. */
    boolean hasOrgAuthEmail;

    ClearableEditText orgMailEdit;

    Context context;

    /**
     * Staff ids allowed under manager mode. It is replaced by the loaded record's list or by a
     * whitelist pick, and written to superUserPermitStaffIds on every submit.
     */
    List<String> managerStaffIds = new ArrayList<String>();

    SparseArray<ClearableEditText> extPropEdits;

    ProgressBar progressBar;

    /**
     * Item id of the finish menu entry; onOptionsItemSelected matches it to submit without
     * continuing.
     */
    private final int fixedValue = 1;

    MenuItem finishItem;

    /**
     * Ordinal of ContactInterface.ManageStaffMode, EDIT_STAFF unless the intent sets another
     * value; every value other than EDIT_STAFF takes the add path of submitStaff.
     */
    private int manageMode = ContactInterface.ManageStaffMode.EDIT_STAFF.ordinal();

    /**
     * Identify tag from the launch intent, added to the add and update broadcasts when non-empty
     * so the receiver can tell which screen produced them.
     */
    String activityIdentify;

    /**
     * From the enableMultiAdd extra; for the jsapi contact-add form it decides whether the
     * save-and-continue row is shown.
     */
    private boolean multiAddEnabled = false;

    TextView positionText;
    TextView addressText;
    private ChannelInterface positionChannel;
    private ChannelInterface workPlaceChannel;
    /**
     * Separate channel names keep the position and work-place pickers apart; both listeners
     * subscribe to METHOD_SELECT_LABEL_MESSAGE as the sub key.
     */
    private static final String CHANNEL_MANAGE_POSITION = "manage_staff_channel_manage_position";
    private static final String CHANNEL_MANAGE_WORKPLACE = "manage_staff_channel_manage_work_place";
    private static final String METHOD_SELECT_LABEL_MESSAGE = "hrm_select_label_message";

    /**
     * When on, position and work address are chosen on an H5 label page and shown in TextViews;
     * when off, they are typed into edit fields. Load, submit and reset each read or clear
     * whichever pair is active.
     */
    boolean useH5Label = SwitchConfigManager.getInstance().isEnabled("f_user_employee_info_h5_select_label");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_staff);
        context = this;
        // Must run before the rest of onCreate, because manageMode, orgId and the preset name,
        // mobile and department drive every branch below.
        readIntentExtras();
        progressBar = (ProgressBar) findViewById(R.id.pb_manage_staff_progress);
        progressBar.setVisibility(View.GONE);
        if (isEditMode()) {
            mActionBar.setTitle(R.string.edit_staff_title);
        } else {
            mActionBar.setTitle(R.string.add_staff_title);
        }
        if (!TextUtils.isEmpty(titleName)) {
            mActionBar.setSubtitle(titleName);
        }
        nameEdit = (ClearableEditText) findViewById(R.id.et_manage_staff_name);
        if (!TextUtils.isEmpty(userName)) {
            nameEdit.setText(userName);
            if (nameEdit.getText() != null) {
                // Places the cursor after the preset name so typing continues at the end.
                Selection.setSelection(nameEdit.getText(), nameEdit.length());
            }
        }
        ImageView contactIcon = (ImageView) findViewById(R.id.iv_add_staff_contact_icon);
        // Only add mode shows the contact shortcut and, for most launches, the save-and-continue
        // row; edit and add-existed modes hide both.
        if (!isEditMode() && !isAddExistedMode()) {
            // The jsapi contact-add form shows the continue row only when multi-add was requested.
            if ("identity_from_jsapi_contact_add_user_form".equals(activityIdentify) && !multiAddEnabled) {
                findViewById(R.id.ll_btn_save).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_btn_save).setVisibility(View.VISIBLE);
            }
            contactIcon.setVisibility(View.VISIBLE);

            if (AppUtils.isChineseLanguage()) {
                contactIcon.setImageResource(R.drawable.add_staff_contact_icon_cn);
            } else {
                contactIcon.setImageResource(R.drawable.add_staff_contact_icon_en);
            }
            contactIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openOrgContact();
                }
            });
        } else {
            findViewById(R.id.ll_btn_save).setVisibility(View.GONE);
            contactIcon.setVisibility(View.GONE);
        }
        mobileEdit = (ClearableEditText) findViewById(R.id.et_add_staff_mobile);
        if (!TextUtils.isEmpty(userMobile)) {
            mobileEdit.setText(userMobile);
            if (nameEdit.getText() != null) {
                Selection.setSelection(mobileEdit.getText(), mobileEdit.length());
            }
        } else if (manageMode == ContactInterface.ManageStaffMode.ADD_EXISTED_STAFF.ordinal()) {
            AppUtils.toast(R.string.add_staff_mobile_invisible_toast);
        }

        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactLogger.logClick("org_addstaff_finish_btn_click", "org_id=%d", new Object[]{Long.valueOf(orgId)});
                // The save button passes true, so a successful add clears the form for another
                // member; the finish menu item passes false and closes the screen.
                submitStaff(true);
            }
        });

        editMobileText = (TextView) findViewById(R.id.tv_edit_staff_mobile);
        // Edit mode shows the mobile read-only in a TextView, and submitStaff reads it from there;
        // add modes use the editable field.
        if (isEditMode()) {
            mobileEdit.setVisibility(View.GONE);
            editMobileText.setVisibility(View.VISIBLE);
        } else {
            mobileEdit.setVisibility(View.VISIBLE);
            editMobileText.setVisibility(View.GONE);
        }
        // Only plain add mode prefixes the profile's country code. With stateCode 44 and an empty
        // field, the pieces "+", "44", "-" and "" are joined; a stateCode that already starts with
        // "+" skips the extra "+". Codes "+86" and "86", or field text already starting with "+",
        // leave the field as it is.
        if (manageMode == ContactInterface.ManageStaffMode.ADD_STAFF.ordinal()) {
            if (SwitchConfigManager.getInstance().isEnabled("f_user_add_staff_auto_add_country_code", true)) {
                UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
                if (profile != null && !TextUtils.isEmpty(profile.stateCode) && !"+86".equals(profile.stateCode) && !"86".equals(profile.stateCode)) {
                    String text = mobileEdit.getText().toString();
                    if (TextUtils.isEmpty(text) || !text.startsWith("+")) {
                        if (profile.stateCode.startsWith("+")) {
                            text = AppStringUtils.concat(profile.stateCode, "-", text);
                        } else {
                            text = AppStringUtils.concat("+", profile.stateCode, "-", text);
                        }
                        mobileEdit.setText(text);
                    }
                }
            }
        }

        mailLayout = findViewById(R.id.ll_manage_staff_mail);
        orgMailLayout = findViewById(R.id.ll_manage_staff_org_mail);
        mailText = (TextView) findViewById(R.id.tv_manage_staff_mail);
        mailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A bound auth email opens the unbind/delete options after a mail status query;
                // with no bound email the mail setting page opens to bind one.
                if (employee != null && !TextUtils.isEmpty(employee.orgAuthEmail)) {
                    checkOrgMail();
                } else {
                    openMailSetting();
                }
            }
        });
        initDeptSelector();

        inviteFormToggle = (ToggleButton) findViewById(R.id.tb_invite_fill_registration_form);
        // The first pass runs with hrmInfo still null, so the invite form and the edit-HRM rows
        // start hidden until hiring info arrives.
        initInviteFormSection();

        // Only add modes get a staff id input; userIdEdit stays null in edit mode, and submitStaff
        // checks for that.
        if (!isEditMode()) {
            userIdEdit = (ClearableEditText) findViewById(R.id.et_manage_staff_user_id);
        } else {
            findViewById(R.id.ll_manage_staff_user_id).setVisibility(View.GONE);
            findViewById(R.id.tv_edit_staff_user_id_tip).setVisibility(View.GONE);
        }

        hideMobileToggle = (ToggleButton) findViewById(R.id.tb_manage_staff_hide_mobile);
        if (isEditMode()) {
            // isPressed filters out setChecked calls made while loading the record, so only a real
            // tap sends setMobileHidden to the server.
            hideMobileToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        updateMobileHide(isChecked);
                    }
                }
            });
        }
        String desc = getString(R.string.edit_staff_hide_mobile_desc);
        TextView hideMobileTipText = (TextView) findViewById(R.id.edit_staff_hide_mobile_tip);
        hideMobileTipText.setText(desc);

        // Takes the whitelist picker result. It shares the contact-choose action with
        // chooseReceiver, and the activity_identify extra decides which of the two acts.
        contactReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isDestroyed()) {
                    return;
                }
                if ("select_manager_whitelist".equals(intent.getStringExtra("activity_identify"))) {
                    @SuppressWarnings("unchecked")
                    List<OrgEmployeeSimpleObject> selected =
                            (List<OrgEmployeeSimpleObject>) intent.getSerializableExtra("selected_employee_list");
                    updateWhitelist(selected);
                }
            }
        };
        IntentFilter filterContact = new IntentFilter();
        filterContact.addAction("action_selected_contacts_result");
        filterContact.addAction("com.workapp.choose.people.from.contact");
        // LocalBroadcastManager.getInstance returns one shared instance, so onDestroy can
        // unregister this receiver through the localBroadcastManager field set further down.
        LocalBroadcastManager.getInstance(this).registerReceiver(contactReceiver, filterContact);

        managerModeToggle = (ToggleButton) findViewById(R.id.tb_manage_staff_manager_mode);
        managerWhitelistView = findViewById(R.id.manager_whitelist);
        managerWhitelistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty sub-admin map is passed, so every current whitelist id comes back
                // preselected and none is locked.
                prepareWhitelistChooser(managerStaffIds, new HashMap<Long, Boolean>());
            }
        });
        whitelistTipText = (TextView) findViewById(R.id.tv_manager_mode_whitelist_tip);

        managerModeTip = (TextView) findViewById(R.id.edit_staff_manager_mode_tip);

        // Row visibility follows every change, including the setChecked in the load callback; the
        // server level call needs edit mode and a real tap.
        managerModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateManagerModeVisibility(isChecked);
                if (isEditMode() && buttonView.isPressed()) {
                    updateManagerLevel(isChecked);
                }
            }
        });
        outsidePositionContainer = findViewById(R.id.outside_position_container);
        outsidePositionText = (TextView) findViewById(R.id.tv_out_side_position);
        outsidePositionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the outside position editor with the current state, sending an empty name
                // while syncing; the answer returns in onActivityResult under request 1001.
                Intent intent = new Intent();
                intent.setClassName(ManageStaffActivity.this, "com.alibaba.android.user.contact.activities.SetOutsidePositionActivity");
                intent.putExtra("is_sync_inner_position", isSyncPosition);
                intent.putExtra("outside_position_name", isSyncPosition ? "" : outsidePositionText.getText().toString());
                startActivityForResult(intent, 1001);
            }
        });

        initDeleteActions();
        orgMailEdit = (ClearableEditText) findViewById(R.id.et_manage_staff_org_mail);
        positionEdit = (ClearableEditText) findViewById(R.id.et_manage_staff_position);
        jobNumberEdit = (ClearableEditText) findViewById(R.id.et_manage_staff_job_number);
        extEdit = (ClearableEditText) findViewById(R.id.et_manage_staff_ext);
        addressEdit = (ClearableEditText) findViewById(R.id.et_manage_staff_address);
        dateLayout = (LinearLayout) findViewById(R.id.ll_manage_staff_date);
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        dateText = (TextView) findViewById(R.id.tv_manage_staff_date);
        remarkEdit = (ClearableEditText) findViewById(R.id.et_manage_staff_remark);
        extPropLayout = (LinearLayout) findViewById(R.id.ll_ext_property_layout);

        positionText = (TextView) findViewById(R.id.tv_manage_staff_position);
        addressText = (TextView) findViewById(R.id.tv_manage_staff_address);
        View arrowPosition = findViewById(R.id.if_arrow_position);
        View arrowAddress = findViewById(R.id.if_arrow_address);
        if (useH5Label) {
            IconUtils.setVisibility(View.VISIBLE, arrowPosition, arrowAddress, positionText, addressText);
            IconUtils.setVisibility(View.GONE, positionEdit, addressEdit);
            // Computed once and captured by both label-picker click listeners.
            final String corpId = UserUtils.getCorpId(orgId);
            findViewById(R.id.ll_manage_staff_position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLabelSelect(corpId, CHANNEL_MANAGE_POSITION);
                }
            });
            findViewById(R.id.ll_manage_staff_work_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLabelSelect(corpId, CHANNEL_MANAGE_WORKPLACE);
                }
            });
        } else {
            IconUtils.setVisibility(View.GONE, arrowPosition, arrowAddress, positionText, addressText);
            IconUtils.setVisibility(View.VISIBLE, positionEdit, addressEdit);
        }

        // chooseReceiver handles a contact pick, a department pick, the mail setting result and
        // the HRM leave-job action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.choose.people.from.contact");
        filter.addAction("com.workapp.choose.org.department");
        filter.addAction("action_key_org_mail_setting");
        filter.addAction("hrm_leaveJob");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(chooseReceiver, filter);

        if (isEditMode()) {
            // Edit mode fetches the member; the form is filled only from a non-null result, and
            // progress is hidden in every case.
            progressBar.setVisibility(View.VISIBLE);
            AsyncCallback<OrgEmployeeExtensionObject> employeeCallback = new AsyncCallback<OrgEmployeeExtensionObject>() {

                @Override
                public void onDataReceived(OrgEmployeeExtensionObject emp) {
                    progressBar.setVisibility(View.GONE);
                    if (emp == null) {
                        return;
                    }
                    // Stored before the fields are filled, so the mail options, department picker
                    // and later submit work on the loaded object.
                    employee = emp;
                    nameEdit.setText(emp.orgUserName);
                    editMobileText.setText(emp.orgUserMobile);
                    if (useH5Label) {
                        positionText.setText(emp.orgTitle);
                        addressText.setText(emp.orgWorkAddress);
                    } else {
                        positionEdit.setText(emp.orgTitle);
                        addressEdit.setText(emp.orgWorkAddress);
                    }
                    jobNumberEdit.setText(emp.jobNumber);
                    extEdit.setText(emp.extNumber);
                    remarkEdit.setText(emp.remark);
                    orgMailEdit.setText(emp.orgEmail);
                    selectedDepts = emp.deptList;
                    deptText.setText(buildDeptNames(emp.deptList));
                    if (emp.empSetting != null) {
                        hideMobileToggle.setChecked(emp.empSetting.mobileHide);
                    }
                    // orgLevel 10 is treated as manager here and in submitStaff; setting the
                    // toggle also shows or hides the whitelist row through its listener.
                    managerModeToggle.setChecked(emp.orgLevel == 10);
                    // A record with no whitelist keeps the current list instead of clearing it.
                    if (emp.superUserPermitStaffIds != null) {
                        managerStaffIds = emp.superUserPermitStaffIds;
                    }
                    refreshWhitelistCount();
                    setOutsidePosition(emp.externalTitle);
                    refreshMailText();
                    // Each loaded custom property gets a row keyed by its list position, which
                    // submitStaff later uses to write edited values back to the same entry.
                    if (emp.extPropertyObjectList != null) {
                        for (int i = 0; i < emp.extPropertyObjectList.size(); i++) {
                            addExtPropertyField(emp.extPropertyObjectList.get(i), i);
                        }
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.toast(reason);
                }

                @Override
                public void onProgress(OrgEmployeeExtensionObject data, int progress) {

                }
            };
            // The callback is wrapped through EventButler with this activity before the service
            // call.
            AsyncCallback cb = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(employeeCallback, AsyncCallback.class, this);
            OrgEmployeeService.getInstance().getEmployee(Long.valueOf(userId), Long.valueOf(orgId), cb);
        } else {
            // 添加的情况：
            if (employee == null) {
                // Add mode starts from a fresh object with an empty custom property list, which
                // addExtFields appends to.
                employee = new OrgEmployeeExtensionObject();
                employee.extPropertyObjectList = new ArrayList<OrgExtPropertyObject>();
            }

            // New members start with the outside position synced to the internal title.
            setOutsidePosition("");
            ExtFieldManager extFieldManager = ExtFieldManager.getInstance();
            long extOrgId = orgId;
            AsyncCallback extFieldCallback = new AsyncCallback<List<OrgExtFieldObject>>() {
                @Override
                public void onDataReceived(final List<OrgExtFieldObject> fields) {
                    // The rows are added through the main handler because they touch views.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            addExtFields(fields);
                        }
                    });
                }

                @Override
                public void onException(String code, String reason) {

                }

                @Override
                public void onProgress(List<OrgExtFieldObject> data, int progress) {

                }

            };
            // A non-positive orgId goes straight to onException, which does nothing, so no custom
            // field rows appear.
            if (extOrgId <= 0L) {
                extFieldCallback.onException("err_parameter", "orgId invalid");
            } else {
                ExtFieldManager$4 serviceCallback = new ExtFieldManager$4(extFieldManager, extFieldCallback);
                ServiceLocator.getService(OrgExtFieldIService.class).listCustomOrgExtField(1, extOrgId, serviceCallback);
            }
        }

        ContactLogger.log("start loadDomain");
        // Runs in both modes. A non-empty domain switches the mail section to the bound-mail row;
        // on error the handler is empty, so the layout stays as inflated.
        AsyncCallback loadDomainCb = CallbackProxyFactory.wrap(new AsyncCallback<String>() {

            @Override
            public void onDataReceived(String domain) {
                mailDomain = domain;
                updateMailVisibility();
            }

            @Override
            public void onException(String code, String reason) {

            }

            @Override
            public void onProgress(String data, int progress) {

            }

        }, AsyncCallback.class, this);
        OrgEmployeeService.getInstance().loadDomain(orgId, loadDomainCb);

        // Edit mode asks for this member's quit info and add modes ask for the org's hiring info;
        // both results land in hrmInfo and refresh the invite section.
        if (isEditMode()) {
            long uid = orgId;
            long empUid = userId;
            ContactLogger.log("start getQuitInfo");
            AsyncCallback hrmObjectDataCallback = CallbackProxyFactory.wrap(new AsyncCallback<SWHrmObject>() {
                @Override
                public void onDataReceived(SWHrmObject swHrmObject) {
                    hrmInfo = swHrmObject;
                    initInviteFormSection();
                }

                @Override
                public void onException(String code, String reason) {

                }

                @Override
                public void onProgress(SWHrmObject data, int progress) {

                }
            }, AsyncCallback.class, this);
            // The request is sent only when wrapping produced a callback.
            if (hrmObjectDataCallback != null) {
                ServiceLocator.getService(SWCommonIService.class).getQuitInfo(uid, empUid, new HireInfoService$4(hrmObjectDataCallback));
            }
        } else {
            final long uid = orgId;
            ContactLogger.log("start getHireInfo");
            HireInfoService.getHireInfo(uid, CallbackProxyFactory.wrap(new AsyncCallback<SWHrmObject>() {
                @Override
                public void onDataReceived(SWHrmObject swHrmObject) {
                    hrmInfo = swHrmObject;
                    initInviteFormSection();
                }

                @Override
                public void onException(String code, String reason) {

                }

                @Override
                public void onProgress(SWHrmObject data, int progress) {

                }
            }, AsyncCallback.class, this));
        }

        // The result is stored and initDeleteActions runs again, so the quit-and-delete button
        // reflects the server data.
        AsyncCallback dismissionBtnCallback = CallbackProxyFactory.wrap(new AsyncCallback<EmpDismissionDelBtnObject>() {
            @Override
            public void onDataReceived(EmpDismissionDelBtnObject btn) {
                dismissionBtn = btn;
                initDeleteActions();
            }

            @Override
            public void onException(String code, String reason) {

            }

            @Override
            public void onProgress(EmpDismissionDelBtnObject data, int progress) {

            }
        }, AsyncCallback.class, this);

        StaffEmailQuery.query(UserUtils.getCorpId(orgId), staffId, dismissionBtnCallback);

        if (useH5Label) {
            // 注册职位和工作地点两个标签选择的事件监听，用不同的频道区分
            positionChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(CHANNEL_MANAGE_POSITION);
            // Subscribed only under useH5Label; onDestroy unsubscribes under the same flag.
            positionChannel.subscribe(METHOD_SELECT_LABEL_MESSAGE, false, positionEventListener);

            workPlaceChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(CHANNEL_MANAGE_WORKPLACE);
            workPlaceChannel.subscribe(METHOD_SELECT_LABEL_MESSAGE, false, workPlaceEventListener);
        }
    }

    /**
     * Acts only on the select-label sub key of the position channel and only while the activity is
     * alive. The message's "value" is read as a string and set on positionText through the main
     * handler.
     */
    private ChannelEventHandler positionEventListener = new ChannelEventHandler() {
        @Override
        public void handleEvent(String channelId, String subKey, boolean hasSticker, String clientId, JSONObject message) {
            if (isDestroyed() || message == null) {
                return;
            }
            if (METHOD_SELECT_LABEL_MESSAGE.equals(subKey) && CHANNEL_MANAGE_POSITION.equals(channelId)) {
                final String value = String.valueOf(message.get("value"));
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (positionText != null) {
                            positionText.setText(value);
                        }
                    }
                });

            }
        }
    };

    /**
     * Work-place counterpart of positionEventListener: only the work-place channel's select-label
     * messages update addressText, posted to the main handler.
     */
    private ChannelEventHandler workPlaceEventListener = new ChannelEventHandler() {
        @Override
        public void handleEvent(String channelId, String subKey, boolean hasSticker, String clientId, JSONObject message) {
            if (isDestroyed() || message == null) {
                return;
            }
            if (METHOD_SELECT_LABEL_MESSAGE.equals(subKey) && CHANNEL_MANAGE_WORKPLACE.equals(channelId)) {
                final String value = String.valueOf(message.get("value"));
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (addressText != null) {
                            addressText.setText(value);
                        }
                    }
                });
            }
        }
    };

    private BroadcastReceiver contactReceiver;

    /**
     * Ignores broadcasts once the activity is destroyed, then branches on the intent action.
     */
    private BroadcastReceiver chooseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isDestroyed()) {
                if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                    ContactLogger.logClick("org_addstaff_addressList_confirm_click", "org_id=%d", new Object[]{Long.valueOf(orgId)});
                    // Only add modes react, and only to picks tagged IDENTIFIY_MANAGE_STAFF, which
                    // openOrgContact and readIntentExtras attach; whitelist picks are left to
                    // contactReceiver.
                    if (!isEditMode() && !isAddExistedMode()
                            && "IDENTIFIY_MANAGE_STAFF".equals(intent.getStringExtra("activity_identify"))) {
                        List<UserIdentityObject> identities = intent.getExtras().getParcelableArrayList("choose_user_identities");
                        if (identities != null && identities.size() > 0) {
                            // Only the first chosen identity is used. Its name is filled at once,
                            // and the mobile is cleared until the lookup below finishes.
                            final UserIdentityObject identity = identities.get(0);
                            if (identity != null) {
                                nameEdit.setText(identity.displayName);
                                mobileEdit.setText("");
                                progressBar.setVisibility(View.VISIBLE);
                                // The lookup runs on a background task. The first local contact's
                                // number is preferred, otherwise fetchEmployeeMobile asks the
                                // server; both paths hide progress on the main thread.
                                AppUtils.createTask(getClass().getSimpleName()).start(new Runnable() {
                                    @Override
                                    public void run() {
                                        String mobile = AppKeyProvider.normalizeMobile(identity.mobile);
                                        final List<LocalContactObject> localContacts = ContactUtils.queryLocalContacts(identity.uid, mobile);
                                        if (localContacts != null && localContacts.size() > 0) {
                                            MainHandler.getInstance().post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    userMobile = localContacts.get(0).phoneNumber;
                                                    mobileEdit.setText(userMobile);
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });
                                        } else {
                                            fetchEmployeeMobile(identity.uid, identity.oid);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if ("com.workapp.choose.org.department".equals(intent.getAction())) {
                    ArrayList<OrgDeptObject> depts = intent.getParcelableArrayListExtra("key_org_selected_depts");
                    // A department pick replaces the whole selection and relabels the department
                    // row.
                    selectedDepts = depts;
                    deptText.setText(buildDeptNames(depts));
                } else if ("action_key_org_mail_setting".equals(intent.getAction())) {
                    mailName = intent.getStringExtra("intent_key_mail_name");
                    mailDomain = intent.getStringExtra("intent_key_mail_domain");
                    // Only a complete name and domain pair updates the bound email. The object is
                    // created if the record has not loaded yet, and the two parts are joined into
                    // orgAuthEmail.
                    if (!TextUtils.isEmpty(mailName) && !TextUtils.isEmpty(mailDomain)) {
                        if (employee == null) {
                            employee = new OrgEmployeeExtensionObject();
                        }
                        employee.orgAuthEmail = AppStringUtils.concat(mailName, mailDomain);
                        refreshMailText();
                    }
                } else if ("hrm_leaveJob".equals(intent.getAction())) {
                    // Leaving the job sends the same two broadcasts as sendDeleteBroadcast and
                    // closes the screen.
                    Intent deleteIntent = new Intent("com.workapp.org.employee.delete");
                    deleteIntent.putExtra("user_id", userId);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(deleteIntent);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.workapp.user_profile_change"));
                    finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered on the shared LocalBroadcastManager instance, so both are
        // removed through it.
        if (localBroadcastManager != null) {
            if (chooseReceiver != null) {
                localBroadcastManager.unregisterReceiver(chooseReceiver);
            }

            if (contactReceiver != null) {
                localBroadcastManager.unregisterReceiver(contactReceiver);
            }
        }

        // Channels exist only under useH5Label; each is unsubscribed and dropped so its listener
        // is released.
        if (useH5Label) {
            if (positionChannel != null) {
                positionChannel.unsubscribe(METHOD_SELECT_LABEL_MESSAGE, positionEventListener);
                positionChannel = null;
            }
            if (workPlaceChannel != null) {
                workPlaceChannel.unsubscribe(METHOD_SELECT_LABEL_MESSAGE, workPlaceEventListener);
                workPlaceChannel = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the screen; the cancel click is logged afterwards.
        super.onBackPressed();
        ContactLogger.logClick("org_addstaff_cancel_btn_click", "org_id=%d", new Object[]{Long.valueOf(orgId)});
    }

    /**
     * Called from onCreate and again from resetForNextAdd, so every field set here returns to its
     * launch value on each continued add.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        activityIdentify = intent.getStringExtra("activity_identify");
        userId = intent.getLongExtra("user_id", 0L);
        orgId = intent.getLongExtra("org_id", 0L);
        userName = intent.getStringExtra("user_name");
        orgName = intent.getStringExtra("org_name");
        titleName = intent.getStringExtra("key_org_title_name");
        userMobile = intent.getStringExtra("user_mobile");
        listPosition = intent.getIntExtra("list_view_position", -1);
        // Without the extra the screen opens in edit mode.
        manageMode = intent.getIntExtra("manage_staff_mode", ContactInterface.ManageStaffMode.EDIT_STAFF.ordinal());
        orgName = intent.getStringExtra("org_name");
        initialDept = (OrgDeptObject) intent.getSerializableExtra("dept_object");
        multiAddEnabled = intent.getBooleanExtra("enableMultiAdd", false);
        origin = intent.getIntExtra("origin", 0);
        originMeta = intent.getStringExtra("originMeta");

        String orgContactSource = intent.getStringExtra("org_request_from_source_type");
        // With this source type the org contact picker opens right away, tagged
        // IDENTIFIY_MANAGE_STAFF so chooseReceiver fills the form from the pick. Because
        // resetForNextAdd calls this method again, the picker also reopens after each continued
        // add.
        if ("manage_staff_mode".equals(orgContactSource)) {
            ContactLogger.log("nav2OrgContactActivity");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent newIntent) {
                    newIntent.putExtra("activity_identify", "IDENTIFIY_MANAGE_STAFF");
                    return newIntent;
                }
            });
        }
        staffId = intent.getStringExtra("staff_id");
        launchFrom = intent.getStringExtra("key_what_launch_manage_staff_act");
        deptId = intent.getLongExtra("dept_id", 0L);
    }

    /**
     * Appends the initial department to selectedDepts, so callers must clear that list first to
     * avoid a duplicate entry; resetForNextAdd sets it to null before calling.
     */
    private void initDeptSelector() {
        deptText = (TextView) findViewById(R.id.tv_manage_staff_dept);

        if (null != initialDept && !TextUtils.isEmpty(initialDept.deptName)) {
            if (null == selectedDepts) {
                selectedDepts = new ArrayList<OrgDeptObject>();
            }
            selectedDepts.add(initialDept);
            // orgName is replaced by the department name, so the label below shows the department
            // rather than the org.
            orgName = initialDept.deptName;
        }
        if (!TextUtils.isEmpty(orgName)) {
            deptText.setText(orgName);
        }
        LinearLayout deptSelector = (LinearLayout) findViewById(R.id.ll_manage_staff_dept);
        deptSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(ManageStaffActivity.this)
                        .to("https://qr.dingtalk.com/select_department.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent newIntent) {
                        // A copy of the current selection is sent as the checked list; the
                        // picker's answer arrives through chooseReceiver's department action.
                        if (selectedDepts != null && selectedDepts.size() > 0) {
                            ArrayList<OrgDeptObject> objects = new ArrayList<OrgDeptObject>();
                            for (OrgDeptObject dept : selectedDepts) {
                                objects.add(dept);
                            }
                            newIntent.putParcelableArrayListExtra("checked_department_list", objects);
                        }
                        // The org name is taken from the loaded record when it has org details.
                        if (employee != null && employee.orgDetail != null) {
                            newIntent.putExtra("org_name", employee.orgDetail.orgName);
                        }
                        newIntent.putExtra("display_enterprise_oid", orgId);
                        newIntent.putExtra("choose_mode", 0);

                        return newIntent;
                    }
                });
            }
        });
    }

    /**
     * Runs in onCreate with dismissionBtn still null and again when dismissal data arrives, so
     * each call recomputes both buttons. Quit-and-delete shows only in edit mode, with a non-empty
     * URL and showSafeDelBtn true.
     */
    final void initDeleteActions() {
        View delete = findViewById(R.id.tv_manage_staff_delete);
        TextView quitAndDelete = (TextView) findViewById(R.id.tv_staff_quit_and_delete);
        if (isEditMode()) {
            boolean showSawDelBtn = false;
            if (dismissionBtn != null && !TextUtils.isEmpty(dismissionBtn.safeDelBtnUrl)) {
                showSawDelBtn = dismissionBtn.showSafeDelBtn;
            }
            if (showSawDelBtn) {
                quitAndDelete.setVisibility(View.VISIBLE);
                quitAndDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> props = new HashMap<String, String>();
                        props.put("org_id", Long.toString(orgId));
                        ClickTracker.track("Button-HrmDimission", props);
                        MainModuleInterface.getInterfaceImpl().openUri((Activity) ManageStaffActivity.this,
                                Uri.parse(dismissionBtn.safeDelBtnUrl), (Bundle) null);
                    }
                });
            } else {
                quitAndDelete.setVisibility(View.GONE);
            }
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> props = new HashMap<String, String>();
                    props.put("org_id", Long.toString(orgId));
                    ClickTracker.track("Button-DeleteMember", props);
                    // The department-aware flow needs a user-contact launch and the config flag.
                    // More than one selected department then offers a department-or-org choice,
                    // and one department gets a department-worded confirm; every other case uses
                    // the generic confirm.
                    if (isLaunchedFromUserContact() && deleteFromDeptEnabled) {
                        if (hasMultipleDepts()) { // 多部门
                            showMultiDeptDeleteDialog();
                            ClickTracker.track("Expose-Choose");
                        } else { // 单部门
                            showDeleteConfirm(R.string.dt_delete_single_dept_staff_msg);
                            ClickTracker.track("Expose-DeleteFromOrg");
                        }
                    } else {
                        showDeleteConfirm(R.string.edit_staff_confirm_delete);
                    }
                }
            });
        } else {
            quitAndDelete.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
    }

    private boolean isLaunchedFromUserContact() {
        return !TextUtils.isEmpty(launchFrom) && launchFrom.equals("value_from_user_contact");
    }

    /**
     * A null list or a single entry counts as one department.
     */
    private boolean hasMultipleDepts() {
        return selectedDepts != null && selectedDepts.size() > 1;
    }

    /**
     * Negative removes the member from the current department only, positive removes them from the
     * org, and neutral just closes; the cancel label is prefixed with five spaces.
     */
    private void showMultiDeptDeleteDialog() {
        String text = AppStringUtils.concat("     ", getString(R.string.cancel));
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dt_delete_multi_dept_staff_msg))
                .setNegativeButton(R.string.dt_delete_from_dept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeEmployeeFromDept();
                    }
                })
                .setPositiveButton(R.string.dt_delete_from_org, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeEmployee();
                    }
                })
                .setNeutralButton(text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Whatever message is shown, confirming removes the member from the whole org.
     */
    private void showDeleteConfirm(final int messageRes) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(getString(messageRes)).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeEmployee();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A one-button informational dialog; the exposure event is tracked after it is shown.
     */
    private void showDeleteSecurityTip() {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dt_delete_staff_security_tip))
                .setNegativeButton(R.string.dt_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
        ClickTracker.track("Expose-Confirm");
    }

    /**
     * Tells listeners that userId was removed and that profile data changed; both removal paths
     * call this on success before closing.
     */
    private void sendDeleteBroadcast() {
        Intent intent = new Intent("com.workapp.org.employee.delete");
        intent.putExtra("user_id", userId);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.workapp.user_profile_change"));
    }

    /**
     * Starts a timing statistic under the delete key. Success broadcasts and closes the screen;
     * failure hides progress and toasts the reason, leaving the screen open.
     */
    private void removeEmployee() {
        String key = ContactStatistics.getInstance().createKey("enterprise_contact", "delete");
        ContactStatistics.getInstance().begin(key);
        ContactLogger.log("start removeEmployee");
        progressBar.setVisibility(View.VISIBLE);
        AsyncCallback<Object> removeCallback = new AsyncCallback<Object>() {
            @Override
            public void onDataReceived(Object result) {
                progressBar.setVisibility(View.GONE);
                sendDeleteBroadcast();
                finish();
            }

            @Override
            public void onException(String code, String reason) {
                progressBar.setVisibility(View.GONE);
                AppUtils.toast(reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        AsyncCallback cb = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(removeCallback, AsyncCallback.class, this);
        OrgEmployeeService.getInstance().removeEmployee(userId, orgId, cb);
    }

    /**
     * Removes only this staffId, in a one-element list, from deptId; success is handled exactly
     * like a full removal.
     */
    private void removeEmployeeFromDept() {
        String key = ContactStatistics.getInstance().createKey("enterprise_contact", "delete");
        ContactStatistics.getInstance().begin(key);
        ContactLogger.log("start remove employee from department");
        progressBar.setVisibility(View.VISIBLE);
        AsyncCallback<Object> removeCallback = new AsyncCallback<Object>() {
            @Override
            public void onDataReceived(Object result) {
                progressBar.setVisibility(View.GONE);
                sendDeleteBroadcast();
                finish();
            }

            @Override
            public void onException(String code, String reason) {
                progressBar.setVisibility(View.GONE);
                AppUtils.toast(reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        AsyncCallback cb = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(removeCallback, AsyncCallback.class, this);
        OrgEmployeeService.getInstance().removeEmployeesFromDept(orgId, deptId, Collections.singletonList(staffId), cb);
    }

    /**
     * Called from the background lookup task, so both callback paths post to the main handler.
     * Progress is hidden either way, and the mobile is replaced only by a non-empty value.
     */
    private void fetchEmployeeMobile(long uid, long oid) {
        AsyncCallback<OrgEmployeeExtensionObject> mobileCallback = new AsyncCallback<OrgEmployeeExtensionObject>() {

            @Override
            public void onDataReceived(final OrgEmployeeExtensionObject emp) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (emp != null && !TextUtils.isEmpty(emp.orgUserMobile)) {
                            userMobile = emp.orgUserMobile;
                            mobileEdit.setText(userMobile);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onProgress(OrgEmployeeExtensionObject data, int progress) {
            }
        };
        AsyncCallback cb = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(mobileCallback, AsyncCallback.class, this);
        OrgEmployeeService.getInstance().fetchEmployeeProfile(Long.valueOf(uid), Long.valueOf(oid), cb);
    }

    /**
     * Sent immediately on a tap in edit mode; success does nothing more, and failure shows the
     * reason.
     */
    private void updateMobileHide(boolean hide) {
        AsyncCallback<Object> hideCallback = new AsyncCallback<Object>() {
            @Override
            public void onDataReceived(Object result) {
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.toast(reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        AsyncCallback cb = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(hideCallback, AsyncCallback.class, this);
        OrgEmployeeService.getInstance().setMobileHidden(userId, orgId, hide, cb);
    }

    private void updateManagerLevel(boolean isManager) {
        // Checked maps to level 10 and unchecked to 0, the same mapping submitStaff uses.
        int level = isManager ? 10 : 0;
        AsyncCallback<Object> levelCallback = new AsyncCallback<Object>() {
            @Override
            public void onDataReceived(Object result) {
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.toast(reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        AsyncCallback cb = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(levelCallback, AsyncCallback.class, this);
        OrgEmployeeService.getInstance().setEmployeeLevel(userId, orgId, level, cb);
    }

    /**
     * The picker starts at the stored employDate or, without one, at today. The chosen date is
     * stored on the employee, which is created if needed.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance(Locale.getDefault());
        if (employee != null && employee.employDate != null) {
            now.setTime(employee.employDate);
        }
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar selected = Calendar.getInstance(Locale.getDefault());
                selected.set(year, monthOfYear, dayOfMonth);
                if (employee == null) {
                    employee = new OrgEmployeeExtensionObject();
                }
                employee.employDate = selected.getTime();
                // Calendar months start at 0, so the display adds 1: month index 0 and day 5 print
                // as "-01-05" after the year.
                dateText.setText(String.format(Locale.getDefault(), "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.show();
    }

    /**
     * corpId and the channel name are sent as query parameters; the channel name matches one of
     * the listeners registered in onCreate, which receives the chosen label.
     */
    private void openLabelSelect(String corpId, String channel) {
        Uri uri = Uri.parse("https://h5.dingtalk.com/hr-label-select/index.html").buildUpon()
                .appendQueryParameter("corpId", corpId)
                .appendQueryParameter("channel", channel)
                .build();
        MainModuleInterface.getInterfaceImpl().openUri((Activity) this, uri, (Bundle) null);
    }

    private void openOrgContact() {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent newIntent) {
                // The tag lets chooseReceiver's add branch recognise this pick and fill the form.
                newIntent.putExtra("activity_identify", "IDENTIFIY_MANAGE_STAFF");
                return newIntent;
            }
        });
    }

    private void refreshMailText() {
        // Without a bound email the row shows the unset hint.
        if (employee != null && !TextUtils.isEmpty(employee.orgAuthEmail)) {
            mailText.setText(employee.orgAuthEmail);
        } else {
            mailText.setText(R.string.dt_manage_mail_unsetting_hint);
        }
    }

    // 企业有邮箱域名时显示绑定邮箱项，否则显示企业邮箱输入项
    private void updateMailVisibility() {
        boolean hasDomain = !TextUtils.isEmpty(mailDomain);
        mailLayout.setVisibility(hasDomain ? View.VISIBLE : View.GONE);
        orgMailLayout.setVisibility(hasDomain ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a loading dialog until the org mail status returns; the status decides whether
     * deletion is offered.
     */
    private void checkOrgMail() {
        showLoadingDialog();
        AsyncCallback cb = CallbackProxyFactory.wrap(new AsyncCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean hasOrgMail) {
                dismissLoadingDialog();
                showMailOptions(hasOrgMail);
            }

            @Override
            public void onException(String code, String reason) {
                dismissLoadingDialog();
                AppUtils.toast(reason);
            }

            @Override
            public void onProgress(Boolean data, int progress) {
            }
        }, AsyncCallback.class, this);
        MailInterface.getInterfaceImpl().queryOrgMailStatus(orgId, cb);
    }

    private void showMailOptions(Boolean hasOrgMail) {
        String unbind = getString(R.string.dt_manage_mail_setting_unbind);
        String deleteMail = getString(R.string.dt_cmail_delete_org_mail);
        // A null or false status yields only the unbind item. Index 0 is always unbind, and index
        // 1 exists only when delete is offered.
        CharSequence[] items = hasOrgMail != null && hasOrgMail.booleanValue() ? new CharSequence[]{unbind, deleteMail}
                : new CharSequence[]{unbind};
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    unbindMail();
                } else if (which == 1) {
                    confirmDeleteOrgMail();
                }
            }
        });
        // The dialog can be dismissed by tapping outside it.
        builder.show().setCanceledOnTouchOutside(true);
    }

    private void confirmDeleteOrgMail() {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(R.string.dt_mail_delete_confirm).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOrgMail();
            }
        }).setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Needs an employee object. It sends the staff id and the current bound address; on success
     * orgAuthEmail is cleared locally and the label falls back to the unset hint.
     */
    private void deleteOrgMail() {
        if (employee != null) {
            showLoadingDialog();
            AsyncCallback cb = CallbackProxyFactory.wrap(new AsyncCallback<Object>() {
                @Override
                public void onDataReceived(Object result) {
                    dismissLoadingDialog();
                    if (employee != null) {
                        employee.orgAuthEmail = null;
                    }
                    refreshMailText();
                }

                @Override
                public void onException(String code, String reason) {
                    dismissLoadingDialog();
                    AppUtils.toast(reason);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            }, AsyncCallback.class, this);
            MailInterface.getInterfaceImpl().deleteOrgMail(orgId, employee.orgStaffId, employee.orgAuthEmail, cb);
        }
    }

    /**
     * Needs an employee object and sends only its staff id; success clears orgAuthEmail locally
     * and refreshes the label, and failure toasts the reason.
     */
    private void unbindMail() {
        if (employee != null) {
            showLoadingDialog();
            AsyncCallback cb = CallbackProxyFactory.wrap(new AsyncCallback<Object>() {
                @Override
                public void onDataReceived(Object result) {
                    dismissLoadingDialog();
                    if (employee != null) {
                        employee.orgAuthEmail = null;
                    }
                    refreshMailText();
                }

                @Override
                public void onException(String code, String reason) {
                    dismissLoadingDialog();
                    AppUtils.toast(reason);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            }, AsyncCallback.class, this);
            OrgEmployeeService.getInstance().unbindAuthEmail(orgId, employee.orgStaffId, cb);
        }
    }

    /**
     * In add modes, a mail prefix is derived from the typed name once, unless mailName is already
     * set. The page's answer returns through the action_key_org_mail_setting broadcast.
     */
    private void openMailSetting() {
        String name = nameEdit.getText().toString();
        if (!isEditMode() && !TextUtils.isEmpty(name) && TextUtils.isEmpty(mailName)) {
            mailName = AppStringUtils.toMailPrefix(name);
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                .to("https://qr.dingtalk.com/page/org_mail_setting.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent newIntent) {
                newIntent.putExtra("intent_key_mail_name", mailName);
                newIntent.putExtra("intent_key_mail_domain", mailDomain);
                newIntent.putExtra("org_id", orgId);
                return newIntent;
            }
        });
    }

    /**
     * Runs from onCreate and again each time hiring info arrives. Edit mode offers the edit-HRM
     * row when mEditEmployeeUrl is non-empty; add modes offer the invite form when mPreEntryUrl is
     * non-empty.
     */
    final void initInviteFormSection() {
        View formLayout = findViewById(R.id.rl_invite_fill_registration_form);
        View editEmployeeLayout = findViewById(R.id.rl_edit_staff_hrm);
        TextView inviteFormTip = (TextView) findViewById(R.id.tv_invite_fill_registration_form_tip);
        if (isEditMode()) {
            formLayout.setVisibility(View.GONE);
            inviteFormTip.setVisibility(View.GONE);
            if (hrmInfo != null && !TextUtils.isEmpty(hrmInfo.mEditEmployeeUrl)) {
                editEmployeeLayout.setVisibility(View.VISIBLE);
                editEmployeeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != hrmInfo && !TextUtils.isEmpty(hrmInfo.mEditEmployeeUrl)) {
                            MainModuleInterface.getInterfaceImpl().openUri((Activity) ManageStaffActivity.this,
                                    Uri.parse(hrmInfo.mEditEmployeeUrl), (Bundle) null);
                        }
                    }
                });
            } else {
                editEmployeeLayout.setVisibility(View.GONE);
            }
        } else {
            editEmployeeLayout.setVisibility(View.GONE);
            if (hrmInfo != null && !TextUtils.isEmpty(hrmInfo.mPreEntryUrl)) {
                formLayout.setVisibility(View.VISIBLE);
                inviteFormTip.setVisibility(View.VISIBLE);
                // Each run checks the invite toggle again, so the invite defaults to on whenever
                // hiring info arrives.
                inviteFormToggle.setChecked(true);
                String baseHintText = getString(R.string.dt_contact_addmember_hrm);
                // setText runs before append, so repeated runs replace the tip instead of stacking
                // a second link.
                inviteFormTip.setText(baseHintText);
                SpannableString urlText = new SpannableString(getString(R.string.dt_contact_addmember_hrm_table));
                urlText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (null != hrmInfo && !TextUtils.isEmpty(hrmInfo.mPreEntryUrl)) {
                            MainModuleInterface.getInterfaceImpl().openUri((Activity) ManageStaffActivity.this,
                                    Uri.parse(hrmInfo.mPreEntryUrl), (Bundle) null);
                        }
                    }
                }, 0, urlText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inviteFormTip.append(urlText);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                inviteFormTip.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                formLayout.setVisibility(View.GONE);
                inviteFormTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checked shows the whitelist row and the people-set tip; unchecked hides the row and shows
     * the manager mode description.
     */
    private void updateManagerModeVisibility(boolean isChecked) {
        managerWhitelistView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        String text = getString(isChecked ? R.string.dt_manager_mode_people_set : R.string.edit_staff_manager_mode_desc);
        managerModeTip.setText(text);
    }

    /**
     * Empty or null ids open the chooser straight away. Otherwise the identities are fetched and
     * split: uids found in subAdminUids become unselectable and the rest are preselected. On
     * failure only a toast appears and the chooser stays closed.
     */
    private void prepareWhitelistChooser(List<String> staffIds, final HashMap<Long, Boolean> subAdminUids) {
        final ArrayList<UserIdentityObject> whiteUsers = new ArrayList<UserIdentityObject>();
        final ArrayList<UserIdentityObject> subAdminUsers = new ArrayList<UserIdentityObject>();
        if (staffIds != null && !staffIds.isEmpty()) {
            ContactInterface.getInterfaceImpl().fetchUserIdentities(staffIds, new AsyncCallback<List<UserIdentityObject>>() {
                @Override
                public void onDataReceived(List<UserIdentityObject> identities) {
                    if (identities != null) {
                        for (UserIdentityObject identity : identities) {
                            if (identity == null) {
                                continue;
                            }
                            if (subAdminUids != null && subAdminUids.containsKey(identity.uid)) {
                                subAdminUsers.add(identity);
                            } else {
                                whiteUsers.add(identity);
                            }
                        }
                    }
                    // The chooser opens through the main handler because it navigates from the
                    // fetch callback.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            chooseManagerWhitelist(whiteUsers, subAdminUsers);
                        }
                    });
                }

                @Override
                public void onException(String code, String reason) {
                    AppUtils.toast(reason);
                }

                @Override
                public void onProgress(List<UserIdentityObject> data, int progress) {
                }
            });
        } else {
            chooseManagerWhitelist(whiteUsers, subAdminUsers);
        }
    }

    /**
     * Null entries are skipped. The new list replaces managerStaffIds and is mirrored onto
     * employee, so the count label and the next submit agree.
     */
    private void updateWhitelist(List<OrgEmployeeSimpleObject> employees) {
        List<String> staffIds = new ArrayList<String>();
        if (employees != null) {
            for (OrgEmployeeSimpleObject simpleObject : employees) {
                if (simpleObject != null) {
                    staffIds.add(simpleObject.staffId);
                }
            }
        }
        managerStaffIds = staffIds;
        if (employee != null) {
            employee.superUserPermitStaffIds = managerStaffIds;
        }
        refreshWhitelistCount();
    }

    /**
     * The request carries the identify select_manager_whitelist, which contactReceiver matches to
     * route the result into updateWhitelist; only org members are offered.
     */
    private void chooseManagerWhitelist(ArrayList<UserIdentityObject> whiteUsers, ArrayList<UserIdentityObject> subAdminUsers) {
        final ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
        builder.setChooseMode(3)
                .setStartTab(0)
                .setTitle(getString(R.string.dt_contact_subManager_add_member))
                .setIdentify("select_manager_whitelist")
                .setOrgId(orgId)
                .setDisplayOrgId(orgId)
                .setSelectedUsers(whiteUsers)
                .setUnselectableUsers(subAdminUsers)
                .setOnlyOrgMembers(true)
                .setShowSelectedBar(true);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent newIntent) {
                newIntent.putExtra("intent_key_contact_choose_request", builder.request);
                return newIntent;
            }
        });
    }

    /**
     * Joins named departments with commas; null or empty input gives "". For [Sales, unnamed, HR]:
     * i=0 adds "Sales,", i=1 is skipped, i=2 adds "HR" with no comma since it is last, giving
     * "Sales,HR".
     */
    private static String buildDeptNames(List<OrgDeptObject> depts) {
        DDStringBuilder names = DDStringBuilderProxy.getDDStringBuilder();
        names.append("");
        if (depts != null) {
            int count = depts.size();
            for (int i = 0; i < count; i++) {
                OrgDeptObject dept = depts.get(i);
                if (dept != null && !TextUtils.isEmpty(dept.deptName)) {
                    names.append(dept.deptName);
                    if (i < count - 1) {
                        names.append(",");
                    }
                }
            }
        }
        return names.toString();
    }

    /**
     * Does nothing when fields or employee is null. Otherwise each field becomes a property with
     * an empty value, and every property with a name gets a row at its list index; with an empty
     * list and fields A and B, rows 0 and 1 are created.
     */
    private void addExtFields(List<OrgExtFieldObject> fields) {
        if (fields != null && employee != null) {
            List<OrgExtPropertyObject> properties = employee.extPropertyObjectList;
            for (OrgExtFieldObject field : fields) {
                OrgExtPropertyObject property = new OrgExtPropertyObject();
                property.itemName = field.name;
                property.itemValue = "";
                properties.add(property);
            }
            int size = properties.size();
            for (int i = 0; i < size; i++) {
                OrgExtPropertyObject property = properties.get(i);
                if (property.itemName != null) {
                    addExtPropertyField(property, i);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown in the action bar; its id is fixedValue, which onOptionsItemSelected
        // checks.
        finishItem = menu.add(0, fixedValue, 0, R.string.finish);
        finishItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == fixedValue) {
            ContactLogger.logClick("org_addstaff_finish_btn_click", "org_id=%d", new Object[]{Long.valueOf(orgId)});
            ContactLogger.log("click options item complete.");
            submitStaff(false);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * cached true means continue adding after a successful add; false means finish. Every
     * validation failure shows a toast naming the problem and returns before the menu item or
     * progress bar change.
     */
    final void submitStaff(final boolean cached) {
        if (employee == null) {
            employee = new OrgEmployeeExtensionObject();
        }
        if (isEditMode()) {
            ContactLogger.log("edit mode");
            employee.orgUserName = nameEdit.getText().toString();
            if (TextUtils.isEmpty(employee.orgUserName)) {
                AppUtils.toast(getString(R.string.add_staff_blank_toast, getString(R.string.user_profile_name)));
                ContactLogger.log("orgUserName is empty");
                return;
            }

            employee.orgUserMobile = editMobileText.getText().toString();
            if (useH5Label) {
                // Under H5 labels, a null text keeps the previous title instead of overwriting it.
                employee.orgTitle = positionText != null && positionText.getText() != null? positionText.getText().toString(): employee.orgTitle;
            } else {
                employee.orgTitle = positionEdit.getText().toString();
            }

            employee.jobNumber = jobNumberEdit.getText().toString();
            employee.extNumber = extEdit.getText().toString();
            if (useH5Label) {
                employee.orgWorkAddress = addressText != null && addressText.getText() != null ? addressText.getText().toString() : employee.orgWorkAddress;
            } else {
                employee.orgWorkAddress = addressEdit.getText().toString();
            }
            employee.remark = remarkEdit.getText().toString();
            ContactLogger.log(AppStringUtils.concat("number:", employee.orgUserMobile, ",name:", employee.orgUserName));
            // The org mail input is read only while its row is visible, which means no mail
            // domain. Empty is allowed; a non-empty value must pass isValidEmail.
            if (orgMailLayout.getVisibility() == View.VISIBLE) {
                employee.orgEmail = orgMailEdit.getText().toString();
                if (!TextUtils.isEmpty(employee.orgEmail) && !MailInterface.getInterfaceImpl().isValidEmail(employee.orgEmail)) {
                    AppUtils.toast(getString(R.string.dt_mail_invalid_emailaddress));
                    ContactLogger.log("orgEmail is empty or invalid");
                    return;
                }
            }
            employee.deptList = selectedDepts;
            // Edit mode requires at least one department, and the first must have a name.
            if (employee.deptList == null || employee.deptList.size() <= 0 || TextUtils.isEmpty(employee.deptList.get(0).deptName)) {
                AppUtils.toast(getString(R.string.add_staff_blank_toast, getString(R.string.user_profile_dept)));
                ContactLogger.log("no dept or deptName is empty");
                return;
            }
            // Each recorded row index is copied back when it is within both the property list and
            // the input map; with indexes [0, 1] and two properties, both values are updated.
            if (extPropIndexes != null && extPropEdits != null && employee.extPropertyObjectList != null) {
                for (Integer tmpIdx : extPropIndexes) {
                    if (tmpIdx != null && employee.extPropertyObjectList.size() > tmpIdx && extPropEdits.size() > tmpIdx) {
                        employee.extPropertyObjectList.get(tmpIdx).itemValue = extPropEdits.get(tmpIdx).getText().toString();
                    }
                }
            }

            // A new settings object is built from the toggle on every submit.
            OrgEmpSettingObject empSetting = new OrgEmpSettingObject();
            boolean isHideMobile = hideMobileToggle.isChecked();
            empSetting.mobileHide = isHideMobile;
            employee.empSetting = empSetting;
            boolean isManager = managerModeToggle.isChecked();
            if (isManager) {
                // 如果是管理员，设置管理员级别为10
                employee.orgLevel = 10;
            } else {
                employee.orgLevel = 0;
            }

            // The finish item stays disabled while the request is in flight; it is re-enabled in
            // the failure callback or in onEmployeeUpdated.
            setMenuItemEnabled(finishItem, false);
            progressBar.setVisibility(View.VISIBLE);

            employee.superUserPermitStaffIds = managerStaffIds;
            // Captured so the callback can fall back to the object it sent when the server returns
            // null.
            final OrgEmployeeExtensionObject employee1 = employee;
            String key = ContactStatistics.getInstance().createKey("enterprise_contact", "update");
            ContactStatistics.getInstance().begin(key);
            ContactLogger.log("start updateEmployee");
            AsyncCallback cb =
                    CallbackProxyFactory.getEventButler().newCallback(new AsyncCallback<OrgEmployeeExtensionObject>() {

                        @Override
                        public void onDataReceived(OrgEmployeeExtensionObject result) {
                            onEmployeeUpdated(result != null ? result : employee1, cached, true);
                        }

                        @Override
                        public void onException(String code, String reason) {
                            setMenuItemEnabled(finishItem, true);
                            progressBar.setVisibility(View.GONE);
                            AppUtils.toast(reason);
                        }

                        @Override
                        public void onProgress(OrgEmployeeExtensionObject data, int progress) {
                        }
                    }, AsyncCallback.class, this);
            OrgEmployeeService.getInstance().updateEmployee(employee1, cb);
        } else {
            ContactLogger.log("not edit mode");
            employee.orgId = orgId;
            employee.orgUserName = nameEdit.getText().toString();
            if (TextUtils.isEmpty(employee.orgUserName)) {
                AppUtils.toast(getString(R.string.add_staff_blank_toast, getString(R.string.user_profile_name)));
                ContactLogger.log("orgUserName is empty");
                return;
            }

            employee.orgUserMobile = mobileEdit.getText().toString();
            // A mobile is required only when adding.
            if (TextUtils.isEmpty(employee.orgUserMobile)) {
                AppUtils.toast(getString(R.string.add_staff_blank_toast, getString(R.string.user_profile_mobile)));
                ContactLogger.log("orgUserMobile is empty");
                return;
            }

            ContactLogger.log(AppStringUtils.concat("number:", employee.orgUserMobile, ",name:", employee.orgUserName));
            if (useH5Label) {
                employee.orgTitle = positionText != null && positionText.getText() != null? positionText.getText().toString(): employee.orgTitle;
            } else {
                employee.orgTitle = positionEdit.getText().toString();
            }
            employee.jobNumber = jobNumberEdit.getText().toString();
            employee.extNumber = extEdit.getText().toString();
            if (useH5Label) {
                employee.orgWorkAddress = addressText != null && addressText.getText() != null? addressText.getText().toString(): employee.orgWorkAddress;
            } else {
                employee.orgWorkAddress = addressEdit.getText().toString();
            }
            employee.remark = remarkEdit.getText().toString();
            if (extPropIndexes != null && extPropEdits != null && employee.extPropertyObjectList != null) {
                for (Integer tmpIdx : extPropIndexes) {
                    if (employee.extPropertyObjectList.size() > tmpIdx) {
                        employee.extPropertyObjectList.get(tmpIdx).itemValue = extPropEdits.get(tmpIdx).getText().toString();
                    }
                }
            }

            if (orgMailLayout.getVisibility() == View.VISIBLE) {
                employee.orgEmail = orgMailEdit.getText().toString();
                // 工号和企业邮箱是可选的
                if (!TextUtils.isEmpty(employee.orgEmail) && !MailInterface.getInterfaceImpl().isValidEmail(employee.orgEmail)) {
                    AppUtils.toast(getString(R.string.dt_mail_invalid_emailaddress));
                    ContactLogger.log("orgEmail is empty or invalid");
                    return;
                }
            }
            // 未指定部门时，放入 deptId 为 -1 的默认部门
            if (null == selectedDepts || selectedDepts.size() == 0) {
                // When no department was chosen, a placeholder with deptId -1 and the current
                // orgId is sent in a new list that holds only the placeholder.
                employee.deptList = new ArrayList<OrgDeptObject>();
                OrgDeptObject dept = new OrgDeptObject();
                dept.deptId = -1L;
                dept.orgId = orgId;
                employee.deptList.add(dept);
            } else {
                employee.deptList = selectedDepts;
            }

            if (employee.deptList == null || employee.deptList.size() <= 0) {
                AppUtils.toast(getString(R.string.add_staff_blank_toast, getString(R.string.user_profile_dept)));
                ContactLogger.log("no dept");
                return;
            }

            // userIdEdit is set only in add modes; an empty field sends an empty staff id.
            if (null != userIdEdit) {
                employee.orgStaffId = userIdEdit.getText().toString();
            }

            OrgEmpSettingObject empSetting = new OrgEmpSettingObject();
            boolean isHideMobile = hideMobileToggle.isChecked();
            empSetting.mobileHide = isHideMobile;
            employee.empSetting = empSetting;

            boolean isManager = managerModeToggle.isChecked();
            if (isManager) {
                // 如果是管理员，设置管理员级别为10
                employee.orgLevel = 10;
            } else {
                employee.orgLevel = 0;
            }

            // The invite-form choice is sent only with an add.
            employee.inviteHrm = inviteFormToggle.isChecked();
            employee.superUserPermitStaffIds = managerStaffIds;
            setMenuItemEnabled(finishItem, false);
            // Origin fields are copied only when present, so the object keeps its defaults
            // otherwise.
            if (origin > 0) {
                employee.origin = origin;
            }
            if (!TextUtils.isEmpty(originMeta)) {
                employee.originMeta = originMeta;
            }
            final OrgEmployeeExtensionObject employee1 = employee;
            String key = ContactStatistics.getInstance().createKey("enterprise_contact", "add");
            ContactStatistics.getInstance().begin(key);
            ContactLogger.log("start addEmployee");
            progressBar.setVisibility(View.VISIBLE);
            AsyncCallback<OrgEmployeeExtensionObject> addCallback = new AsyncCallback<OrgEmployeeExtensionObject>() {
                @Override
                public void onDataReceived(OrgEmployeeExtensionObject result) {
                    progressBar.setVisibility(View.GONE);
                    onEmployeeAdded(result != null ? result : employee1, cached);
                }

                @Override
                public void onException(String code, String reason) {
                    setMenuItemEnabled(finishItem, true);
                    progressBar.setVisibility(View.GONE);
                    AppUtils.toast(reason);
                }

                @Override
                public void onProgress(OrgEmployeeExtensionObject data, int progress) {
                }
            };
            AsyncCallback cb = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(addCallback, AsyncCallback.class, this);
            OrgEmployeeService.getInstance().addEmployee(employee1, cb);
        }
    }

    /**
     * Also reached from moveOrCopyEmployee, whose result may be null; a null result only logs. The
     * add broadcast and the name cache update need a positive uid.
     */
    private void onEmployeeAdded(OrgEmployeeExtensionObject emp, final boolean isGoon) {
        if (emp == null) {
            ContactLogger.log("data is null");
        } else {
            if (emp.uid > 0L) {
                if (!TextUtils.isEmpty(emp.orgUserName)) {
                    EmployeeCacheWriter.updateEmployeeName(emp.orgId, emp.uid, emp.orgUserName, emp.orgUserNamePinyin,
                            emp.orgNickName, emp.orgNickNamePinyin, emp.ver);
                }
                Intent intent = new Intent("com.workapp.org.employee.add");
                intent.putExtra("employee_info", emp);
                if (!TextUtils.isEmpty(activityIdentify)) {
                    intent.putExtra("activity_identify", activityIdentify);
                }
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
            setMenuItemEnabled(finishItem, true);
            // A preset or picked mobile marks the matching org application as passed, tagged with
            // the launcher's list position.
            if (userMobile != null) {
                Intent intent = new Intent("com.workapp.org_apply_change");
                intent.putExtra("user_mobile", userMobile);
                intent.putExtra("list_view_position", listPosition);
                intent.putExtra("org_apply_status", OrgApplyObject.ApplyStatus.PASSED.status);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.workapp.user_profile_change"));
            // A server alert message is shown first; its dismissal then continues adding or
            // finishes. Touches outside the dialog do not close it.
            if (emp != null && !TextUtils.isEmpty(emp.alertMsg)) {
                new DDAppCompatAlertDialog.Builder(this).setMessage(emp.alertMsg).setPositiveButton(R.string.sure, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (isGoon) {
                                    resetForNextAdd();
                                } else {
                                    finish();
                                }
                            }
                        }).show()
                        .setCanceledOnTouchOutside(false);
            } else if (isGoon) {
                resetForNextAdd();
            } else {
                finish();
            }
        }
    }

    /**
     * Broadcasts the update with the saved record and refreshes the cached name when present.
     * resetForNextAdd does nothing in edit mode, and the save button is hidden there, so the
     * finish menu path with isGoon false closes the screen.
     */
    private void onEmployeeUpdated(OrgEmployeeExtensionObject emp, boolean isGoon, boolean succeeded) {
        ContactLogger.log(AppStringUtils.concat("updateEmployee succeed", String.valueOf(true)));
        setMenuItemEnabled(finishItem, true);
        progressBar.setVisibility(View.GONE);
        Intent intent = new Intent("com.workapp.org.employee.update");
        if (emp != null) {
            intent.putExtra("employee_info", emp);
            if (!TextUtils.isEmpty(emp.orgUserName)) {
                EmployeeCacheWriter.updateEmployeeName(emp.orgId, emp.uid, emp.orgUserName, emp.orgUserNamePinyin,
                        emp.orgNickName, emp.orgNickNamePinyin, emp.ver);
            }
        }
        if (!TextUtils.isEmpty(activityIdentify)) {
            intent.putExtra("activity_identify", activityIdentify);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.workapp.user_profile_change"));
        if (isGoon) {
            resetForNextAdd();
        } else {
            ContactLogger.log(AppStringUtils.concat("updateEmployee succeed", String.valueOf(true)));
            finish();
        }
    }

    /**
     * The left button copies, keeping the member's existing departments; the right button moves
     * them. Both close the dialog first.
     */
    private void showEmployeeExistedDialog(final OrgEmployeeExtensionObject emp, final boolean isGoon) {
        final CustomCloseDialog dialog = new CustomCloseDialog(this);
        dialog.content = getString(R.string.add_staff_existed_dlg_msg);
        dialog.title = getString(R.string.dt_contact_department_add_member_exist_tip);
        dialog.setLeftButton(getString(R.string.add_staff_existed_dlg_copy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                moveOrCopyEmployee(emp, true, isGoon);
            }
        }).setRightButton(getString(R.string.add_staff_existed_dlg_move), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                moveOrCopyEmployee(emp, false, isGoon);
            }
        }).show();
    }

    /**
     * Does nothing for a null record. It transfers by the record's mobile into its deptList, and
     * success goes through onEmployeeAdded like a normal add.
     */
    private void moveOrCopyEmployee(OrgEmployeeExtensionObject emp, boolean keepOriginalDepts, final boolean isGoon) {
        if (emp != null) {
            progressBar.setVisibility(View.VISIBLE);
            AsyncCallback cb = CallbackProxyFactory.getEventButler().newCallback(new AsyncCallback<OrgEmployeeExtensionObject>() {
                @Override
                public void onDataReceived(OrgEmployeeExtensionObject result) {
                    progressBar.setVisibility(View.GONE);
                    onEmployeeAdded(result, isGoon);
                }

                @Override
                public void onException(String code, String reason) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.toast(reason);
                }

                @Override
                public void onProgress(OrgEmployeeExtensionObject data, int progress) {
                }
            }, AsyncCallback.class, this);
            OrgEmployeeService.getInstance().transferEmployee(orgId, emp.orgUserMobile, emp.deptList, keepOriginalDepts, cb);
        }
    }

    /**
     * An empty or null list shows the hint; otherwise the label shows the count, for example 3 ids
     * give the people-set text with 3.
     */
    final void refreshWhitelistCount() {
        if (null == managerStaffIds || managerStaffIds.isEmpty()) {
            whitelistTipText.setText(R.string.user_profile_dingding_hint);
        } else {
            whitelistTipText.setText(getString(R.string.dt_manager_mode_people_set_num, managerStaffIds.size()));
        }
    }

    /**
     * An empty name means syncing with the internal title and shows the sync option text.
     * externalTitle receives the raw argument, so syncing stores "".
     */
    private void setOutsidePosition(String outsidePositionName) {
        isSyncPosition = TextUtils.isEmpty(outsidePositionName);
        if (isSyncPosition) {
            outsidePositionText.setText(R.string.dt_contact_department_outside_position_option_sync_inner);
        } else {
            outsidePositionText.setText(outsidePositionName);
        }
        if (employee != null) {
            employee.externalTitle = outsidePositionName;
        }
    }

    /**
     * Rows are appended to extPropLayout in call order, and index is the property's position in
     * employee.extPropertyObjectList, which submitStaff uses to write the value back.
     */
    private void addExtPropertyField(OrgExtPropertyObject object, int index) {
        if (extPropIndexes == null) {
            extPropIndexes = new ArrayList<Integer>();
        }
        if (extPropEdits == null) {
            extPropEdits = new SparseArray<ClearableEditText>();
        }
        View extLayout = LayoutInflater.from(this).inflate(R.layout.layout_manage_staff_item, null);
        TextView staffName = (TextView) extLayout.findViewById(R.id.tv_staff_title);
        ClearableEditText staffContent = (ClearableEditText) extLayout.findViewById(R.id.et_manage_staff_content);
        staffName.setText(object.itemName);
        staffContent.setText(object.itemValue);
        // Widens the input limit to 2000 ems.
        staffContent.setMaxEms(2000);
        extPropLayout.addView(extLayout);
        extPropIndexes.add(index);
        extPropEdits.put(index, staffContent);
    }

    final boolean isEditMode() {
        return manageMode == ContactInterface.ManageStaffMode.EDIT_STAFF.ordinal();
    }

    private boolean isAddExistedMode() {
        return manageMode == ContactInterface.ManageStaffMode.ADD_EXISTED_STAFF.ordinal();
    }

    /**
     * This only acts in the add modes; in edit mode it does nothing. Replacing employee makes the
     * next submit start from a new object that keeps only the custom field names. readIntentExtras
     * and initDeptSelector then restore the
     * launch defaults, so the initial department is selected again.
     */
    final void resetForNextAdd() {
        if (!isEditMode()) {
            List<OrgExtPropertyObject> oldProps = employee != null ? employee.extPropertyObjectList : null;
            employee = new OrgEmployeeExtensionObject();
            employee.extPropertyObjectList = new ArrayList<OrgExtPropertyObject>();
            if (oldProps != null) {
                for (OrgExtPropertyObject old : oldProps) {
                    OrgExtPropertyObject property = new OrgExtPropertyObject();
                    property.itemName = old.itemName;
                    property.itemValue = "";
                    employee.extPropertyObjectList.add(property);
                }
            }
            ContactLogger.log("save2AddClearData");
            CallbackProxyFactory.getStatistics().ctrlClicked("org_management_org_addstaff_next");
            AppUtils.toast(R.string.manual_add_people_button_save_success_toast);
            nameEdit.setText("");
            mobileEdit.setText("");
            if (useH5Label) {
                positionText.setText("");
            } else {
                positionEdit.setText("");
            }
            jobNumberEdit.setText("");
            orgMailEdit.setText("");
            deptText.setText("");
            if (useH5Label) {
                addressText.setText("");
            } else {
                addressEdit.setText("");
            }
            extEdit.setText("");
            dateText.setText("");
            remarkEdit.setText("");
            // 清除动态属性
            if (extPropIndexes != null && extPropEdits != null) {
                for (Integer tmpIdx : extPropIndexes) {
                    extPropEdits.get(tmpIdx).setText("");
                }
            }

            // Must be null before initDeptSelector runs below, so the launch department ends up as
            // the only entry.
            selectedDepts = null;
            managerStaffIds.clear();
            refreshWhitelistCount();
            hideMobileToggle.setChecked(false);
            managerModeToggle.setChecked(false);
            updateManagerModeVisibility(false);
            // Hidden explicitly after the toggle is reset, since the row visibility was also set
            // by updateManagerModeVisibility.
            managerWhitelistView.setVisibility(View.GONE);

            readIntentExtras();
            setOutsidePosition("");
            initDeptSelector();
        }
    }

    /**
     * Returns early for a null item or an unchanged state. Otherwise the title is rebuilt from its
     * plain text with a blue span when enabled or a grey-level span when disabled, replacing any
     * earlier color.
     */
    private void setMenuItemEnabled(MenuItem item, boolean enabled) {
        if (null == item || item.isEnabled() == enabled) {
            return;
        }

        String title = item.getTitle().toString();
        SpannableString spanTitle = new SpannableString(title);
        if (enabled) {
            spanTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ui_common_blue1_color)), 0, title.length(),
                    0);
            item.setTitle(spanTitle);
        } else {
            spanTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ui_common_level3_base_color)), 0, title.length(),
                    0);
            item.setTitle(spanTitle);
        }

        item.setEnabled(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        // Only request 1001 from the outside position editor is handled, and only with RESULT_OK
        // and data. A missing sync extra defaults to true, which syncs with the internal title.
        if (requestCode == 1001) {
            if (result == RESULT_OK) {
                if (data != null) {
                    boolean isSync = data.getBooleanExtra("is_sync_inner_position", true);
                    if (isSync) {
                        setOutsidePosition("");
                    } else {
                        setOutsidePosition(data.getStringExtra("outside_position_name"));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, result, data);
    }

    // Entry points of the screen's split-out listener and callback pieces (ManageStaffActivity$N).
    static void access$18000(ManageStaffActivity a) { a.openOrgContact(); }
    static void access$19600(ManageStaffActivity a) { a.sendDeleteBroadcast(); }
    /**
     * Lets those pieces close the screen after a removal succeeds.
     */
    static void access$19700(ManageStaffActivity a) { a.finish(); }
    static void access$19800(ManageStaffActivity a) { a.removeEmployee(); }
    static void access$19900(ManageStaffActivity a) { a.removeEmployeeFromDept(); }
    static void access$21200(ManageStaffActivity a, MenuItem item, boolean enabled) { a.setMenuItemEnabled(item, enabled); }
    static void access$21300(ManageStaffActivity a, OrgEmployeeExtensionObject emp, boolean isGoon) { a.onEmployeeAdded(emp, isGoon); }
    static void access$21400(ManageStaffActivity a, OrgEmployeeExtensionObject emp, boolean isGoon, boolean succeeded) { a.onEmployeeUpdated(emp, isGoon, succeeded); }
    static void access$21500(ManageStaffActivity a, OrgExtPropertyObject object, int index) { a.addExtPropertyField(object, index); }
    static void access$21700(ManageStaffActivity a, ArrayList<UserIdentityObject> whiteUsers, ArrayList<UserIdentityObject> unselectable) { a.chooseManagerWhitelist(whiteUsers, unselectable); }
    /**
     * The instance argument is not needed because buildDeptNames is static.
     */
    static String access$22300(ManageStaffActivity a, List<OrgDeptObject> depts) { return buildDeptNames(depts); }
    static void access$22400(ManageStaffActivity a, OrgEmployeeExtensionObject emp, boolean isGoon) { a.showEmployeeExistedDialog(emp, isGoon); }
    static void access$23000(ManageStaffActivity a, boolean isManager) { a.updateManagerLevel(isManager); }
    static void access$23200(ManageStaffActivity a, String outsidePositionName) { a.setOutsidePosition(outsidePositionName); }
    static void access$23300(ManageStaffActivity a, boolean isChecked) { a.updateManagerModeVisibility(isChecked); }
    static void access$23500(ManageStaffActivity a, List<OrgExtFieldObject> fields) { a.addExtFields(fields); }
    static void access$24600(ManageStaffActivity a) { a.refreshMailText(); }
}
