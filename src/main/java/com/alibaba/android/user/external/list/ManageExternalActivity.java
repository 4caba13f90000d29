/*
 * Hosts a form that creates an external contact in an organization, or edits one when the intent
 * carries an existing record with a staff id. onCreate seeds the form, labels and share scope from
 * that record. It also wires pickers for organization, labels, share scope, address and contact
 * import, whose results arrive through one local broadcast receiver. The organization-dependent
 * state (orgId, labels, share selection, custom fields, invite flag) is reset together whenever
 * the organization changes. The save menu item runs saveContact, which copies the form into the
 * record, checks it through the presenter and calls the service to add or update. It may then copy
 * the contact to the phone's address book before finishing.
 */
package com.alibaba.android.user.external.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmpPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableAutoCompleteTextView;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.dingtalkbase.widgets.views.label.ColorLabelTextView;
import com.alibaba.android.dingtalkbase.widgets.views.label.LabelLayout;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.external.ExternalEditContract;
import com.alibaba.android.user.model.ExtContactFieldsObject;
import com.alibaba.android.user.model.OrgExtFieldObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.models.LocationMarker;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.telebase.TelPhoneContactInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.amap.api.services.core.PoiItem;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.CallbackProxyFactory;
import unnamed.CompanySuggestHelper;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.EmployeeLocationUtils;
import unnamed.ExternalEditPresenterImpl;
import unnamed.ExternalSharePresenter;
import unnamed.ExternalShareContract;
import unnamed.ExternalShareView;
import unnamed.FriendUtils;
import unnamed.LocalContactManager;
import unnamed.ContactLogger;
import unnamed.MainHandler;
import unnamed.OrgContactService;
import unnamed.PreferenceStore;
import unnamed.AppStringUtils;
import unnamed.TagGroup;

/**
 * 新建、编辑外部联系人页面
 */
public class ManageExternalActivity extends UserBaseActivity implements View.OnClickListener, ExternalEditContract.ExternalEditView {

    /**
     * Tag written as activity_identify into the label and share picker intents. The receiver in
     * onCreate drops label results whose tag differs, and treats share results as this screen's
     * only when the tag matches this value.
     */
    static final String className = ManageExternalActivity.class.getName();

    private final int mode = 1;

    /**
     * 当前企业Id
     */
    long orgId;

    /**
     * 编辑中的外部联系人信息
     */
    OrgEmployeeExtensionObject employeeInfo;
    /**
     * The current user's membership in the organization chosen by autoSelectOrg or by the
     * organization dialog; refreshOrgName shows its orgName. It stays null when orgId came from
     * the intent, so the organization text is then empty, and autoSelectOrg hides the button.
     */
    OrgEmployeeExtensionObject selectedOrgEmployee;

    /**
     * 选中的标签
     */
    ArrayList<LabelObject> labels;

    /**
     * 自定义字段
     */
    List<OrgExtFieldObject> customFields;
    /**
     * 是否显示邀请关注企业主页
     */
    boolean showInviteChannel;

    private View selectOrgButton;
    private TextView selectOrgText;
    EditText nameInput;
    ClearableEditText mobileInput;
    EditText companyInput;
    EditText positionInput;
    TextView addressText;
    /**
     * addressText and addressInput hold the same address, and the code writes both together
     * wherever the address changes. setAddressEditMode shows one of them: read-only text once a
     * map location is set, free input otherwise. saveContact reads addressInput, so the
     * map-derived address is saved through it too.
     */
    EditText addressInput;
    /**
     * 选中的经纬度
     */
    double longitude, latitude;
    private EditText emailInput;
    private EditText remarkInput;
    private TextView companyLabel;
    private TextView positionLabel;
    private TextView addressLabel;
    private TextView nameEmailLabel;
    private TextView nameRemarksLabel;
    private ViewGroup customFieldContainer;
    private View labelButton;
    private LabelLayout labelLayout;
    private View shareButton;
    private TextView shareText;
    private View sendFriendRequestLayout;
    /**
     * Package-visible because saveContact and the first-save prompt read it and click it. Its
     * checked state is written to the ext_send_friend_request preference on every tap.
     */
    ToggleButton sendFriendRequestToggle;
    private TextView sendFriendRequestTip;
    private View sendSmsLayout;
    private ToggleButton sendSmsToggle;
    private TextView sendSmsTip;
    private View inviteToFocusLayout;
    private ToggleButton inviteToFocusToggle;
    private TextView inviteToFocusTip;
    private TextView inviteToFocusTitle;
    private ToggleButton saveToLocalToggle;
    private ImageView nameCardImage;
    private View deleteButton;

    /**
     * Share scope as picked users and departments. It is seeded from the record's permission nodes
     * in onCreate, replaced by share picker results and emptied on organization change.
     * saveContact turns it into permission nodes, and an empty pair removes the permission.
     */
    ArrayList<UserIdentityObject> selectedUsers = new ArrayList<UserIdentityObject>();
    ArrayList<OrgDeptObject> selectedDepts = new ArrayList<OrgDeptObject>();
    ExternalEditContract.ExternalEditPresenter presenter;

    /**
     * Caller's tag from the intent, null when absent. It is echoed on the added, updated and
     * delete broadcasts so the caller can recognise its own result. Two channel-apply values also
     * hide the invite-to-follow row in refreshInviteChannel.
     */
    String activityIdentify;

    /**
     * 好友请求理由
     */
    String friendRequestRemark = "";

    /**
     * Suggests company names in companyInput. Its orgId is set again wherever orgId changes, so
     * suggestions follow the chosen organization.
     */
    CompanySuggestHelper companyNameHelper;
    /**
     * Receiver for label, contact picker and map place results; it is created and registered once
     * in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver chooseReceiver;
    /**
     * Receiver for membership changes. It is created and registered at most once, only after the
     * user accepts the no-organization dialog in onResume, and it is unregistered in onDestroy if
     * it exists.
     */
    BroadcastReceiver orgEmployeeChangeReceiver;

    /**
     * Renders the share scope into the tip and share text views. refreshShareView, both
     * organization-change paths and saveContact drive it, and onDestroy releases it.
     */
    ExternalShareContract.ExternalShareContractView shareViewHelper;

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The presenter arrives through this callback, not from the constructor call in onCreate.
        // A presenter of any other type fails this cast with a ClassCastException.
        presenter = (ExternalEditContract.ExternalEditPresenter) basePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_external);
        // Clearing here makes the seeding below the only source of the initial share scope.
        selectedUsers.clear();
        selectedDepts.clear();
        activityIdentify = getIntent().getStringExtra("activity_identify");
        // 0 means no organization was given. autoSelectOrg then tries to pick one, and onResume
        // offers organization setup when the user has no membership at all.
        orgId = getIntent().getLongExtra("org_id", 0L);
        // Starting value for the invite-to-follow row; showContactFields replaces it with the
        // organization's own setting.
        showInviteChannel = getIntent().getBooleanExtra("intent_key_show_channel", false);
        //有就是编辑，没有就是创建
        employeeInfo = (OrgEmployeeExtensionObject) getIntent().getSerializableExtra("employee_info");
        // When a record is passed in, its labels are copied, so picker results can replace this
        // list without touching the record before save. Its permission nodes rebuild the share
        // scope.
        if (employeeInfo != null) {
            if (null != employeeInfo.labels && employeeInfo.labels.size() > 0) {
                labels = new ArrayList<LabelObject>(employeeInfo.labels);
            }
            if (employeeInfo.permission != null && employeeInfo.permission.permits != null
                    && employeeInfo.permission.permits.size() > 0) {
                for (OrgNodeItemObject nodeItemObject : employeeInfo.permission.permits) {
                    // Nodes without a type are skipped. Employee nodes become user identities
                    // built from their employee and profile objects, and department nodes are kept
                    // only when they carry a department object.
                    if (nodeItemObject.nodeType != null) {
                        if (OrgNodeItemObject.NodeType.EMPLOYEE.equals(nodeItemObject.nodeType)) {
                            selectedUsers.add(UserIdentityObject.getUserIdentityObject(nodeItemObject.employeeObject,
                                    nodeItemObject.userProfileObject));
                        } else if (OrgNodeItemObject.NodeType.DEPT.equals(nodeItemObject.nodeType)
                                && nodeItemObject.deptObject != null) {
                            selectedDepts.add(nodeItemObject.deptObject);
                        }
                    }
                }
            }
        }
        // The new presenter object is not stored here; the presenter field is filled only through
        // setPresenter. Every use of presenter below is guarded against null.
        new ExternalEditPresenterImpl(this, orgId, this);
        // An explicit title extra wins. Otherwise the title follows isEditing, so a record passed
        // without a staff id still gets the add title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else if (isEditing()) {
            setTitle(R.string.dt_external_edit_contact_title);
        } else {
            setTitle(R.string.dt_external_add_contact_title);
        }
        selectOrgButton = findViewById(R.id.select_org_button);
        selectOrgText = (TextView) findViewById(R.id.select_org_button_text);
        companyInput = (EditText) findViewById(R.id.comp_name);
        // The company field must be a ClearableAutoCompleteTextView in the layout, or this cast
        // throws.
        companyNameHelper = new CompanySuggestHelper((ClearableAutoCompleteTextView) companyInput, this);
        // autoSelectOrg runs first because it may set selectedOrgEmployee, and refreshOrgName
        // shows that membership's name.
        autoSelectOrg();
        refreshOrgName();

        TextView nameTitle = (TextView) findViewById(R.id.name_title);
        // Name, mobile and label titles get an asterisk in a fixed font color through
        // Html.fromHtml to mark them as required. Of the three, only the label requirement is
        // enforced in this class, in saveContact.
        nameTitle.setText(Html.fromHtml(nameTitle.getText() + "<font color=\"#ff4141\">*</font>"));
        TextView mobileTitle = (TextView) findViewById(R.id.mobile_title);
        mobileTitle.setText(Html.fromHtml(mobileTitle.getText() + "<font color=\"#ff4141\">*</font>"));
        TextView labelTitle = (TextView) findViewById(R.id.label_title);
        labelTitle.setText(Html.fromHtml(labelTitle.getText() + "<font color=\"#ff4141\">*</font>"));
        nameInput = (EditText) findViewById(R.id.name);
        mobileInput = (ClearableEditText) findViewById(R.id.mobile);
        positionInput = (EditText) findViewById(R.id.post_name);
        addressText = (TextView) findViewById(R.id.address_text);
        addressInput = (EditText) findViewById(R.id.address);
        emailInput = (EditText) findViewById(R.id.mail);
        remarkInput = (EditText) findViewById(R.id.notes);
        companyLabel = (TextView) findViewById(R.id.name_company);
        positionLabel = (TextView) findViewById(R.id.name_position);
        addressLabel = (TextView) findViewById(R.id.name_address);
        nameEmailLabel = (TextView) findViewById(R.id.name_email);
        nameRemarksLabel = (TextView) findViewById(R.id.name_remarks);

        // Importing a person from the contact picker is offered only when creating. The picker is
        // tagged IDENTIFIY_MANAGE_EXTERNAL, and the receiver uses that tag to fill name, mobile,
        // company and title from the first chosen user.
        View addStaffIcon = findViewById(R.id.iv_add_staff_contact_icon);
        if (isEditing()) {
            addStaffIcon.setVisibility(View.GONE);
        } else {
            addStaffIcon.setVisibility(View.VISIBLE);
            addStaffIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactLogger.trackEvent("contact_exter_list_add_manual_contact");
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    navigator.from(ManageExternalActivity.this)
                            .to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    // 选中的联系人通过广播回填到表单
                                    intent.putExtra("activity_identify", "IDENTIFIY_MANAGE_EXTERNAL");
                                    return intent;
                                }
                            });
                }
            });
        }
        // Opens the map location page. The current coordinates are passed as the start point only
        // when both are above zero, because 0 marks no location. The receiver below handles the
        // poi_info broadcast that carries a chosen place.
        View addressSelectIcon = findViewById(R.id.address_select_icon);
        addressSelectIcon.setVisibility(View.VISIBLE);
        addressSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("return_location_image", false);
                LocationMarker marker = new LocationMarker();
                marker.redId = R.drawable.msg_select_location_mark;
                marker.anchorX = 0;
                marker.anchorY = -0.35f;
                bundle.putSerializable("location_center_marker", marker);
                if (longitude > 0 && latitude > 0) {
                    bundle.putDouble("EXTRA_LONGITUDE", longitude);
                    bundle.putDouble("EXTRA_LATITUDE", latitude);
                }

                LightAppRuntimeReverseInterface.getInterfaceImpl().navToLocationPage(ManageExternalActivity.this,
                        bundle);
            }
        });

        // Only non-empty values are copied, so a missing value leaves its input untouched.
        if (employeeInfo != null) {
            if (!TextUtils.isEmpty(employeeInfo.orgUserName)) {
                nameInput.setText(employeeInfo.orgUserName);
            }
            if (!TextUtils.isEmpty(employeeInfo.orgUserMobile)) {
                mobileInput.setText(employeeInfo.orgUserMobile);
                // An existing contact's mobile number cannot be changed here. Removing the key
                // listener blocks typing and the clear icon is turned off. A touch-down shows a
                // notice and returns true, consuming the event.
                if (isEditing()) {
                    mobileInput.setKeyListener(null);
                    mobileInput.setClearAble(false);
                    mobileInput.setSelected(true);

                    mobileInput.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            boolean result = false;
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                AppUtils.showToast(R.string.dt_external_modify_mobile_notice);
                                result = true;
                            }
                            return result;
                        }
                    });
                }
            }
            if (!TextUtils.isEmpty(employeeInfo.companyName)) {
                companyInput.setText(employeeInfo.companyName);
            }
            if (!TextUtils.isEmpty(employeeInfo.orgTitle)) {
                positionInput.setText(employeeInfo.orgTitle);
            }
            if (!TextUtils.isEmpty(employeeInfo.orgWorkAddress)) {
                addressText.setText(employeeInfo.orgWorkAddress);
                addressInput.setText(employeeInfo.orgWorkAddress);
            }
            // A stored location comes back as a two-element array, longitude first. When present,
            // the address switches to the read-only text that offers relocate and delete.
            double[] loc = EmployeeLocationUtils.getLocation(employeeInfo);
            if (loc != null && loc.length == 2) {
                longitude = loc[0];
                latitude = loc[1];
                setAddressEditMode(false);
            }

            if (!TextUtils.isEmpty(employeeInfo.orgEmail)) {
                emailInput.setText(employeeInfo.orgEmail);
            }
            if (!TextUtils.isEmpty(employeeInfo.remark)) {
                remarkInput.setText(employeeInfo.remark);
            }
        }

        //自定义字段，异步回调后做
        customFieldContainer = (ViewGroup) findViewById(R.id.custom_field_container);
        // customFields is still null on a fresh screen, so this hides the container. Rows appear
        // once showContactFields supplies field definitions.
        refreshCustomFields();
        // 标签
        labelButton = findViewById(R.id.label_button);
        labelButton.setOnClickListener(this);
        labelLayout = (LabelLayout) findViewById(R.id.label_layout);
        // Shows labels copied from the record, or hides the layout when there are none.
        refreshLabels();
        //分享给
        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        //发送好友申请
        sendFriendRequestLayout = findViewById(R.id.ll_send_friend_request);
        sendFriendRequestToggle = (ToggleButton) findViewById(R.id.toggle_send_friend_request);
        // The last friend-request choice is restored from preferences; onClick writes it back on
        // each tap.
        sendFriendRequestToggle.setChecked(PreferenceStore.getBoolean("ext_send_friend_request", false));
        sendFriendRequestToggle.setOnClickListener(this);
        sendFriendRequestTip = (TextView) findViewById(R.id.ll_send_friend_request_tip);
        // The appended clickable text opens a dialog to edit the request reason. The hint shows
        // the default reason for the current organization, and the current reason is prefilled
        // with the cursor at its end. Input is capped by a stored limit that defaults to 50
        // characters.
        SpannableString addReason = new SpannableString(getString(R.string.dt_contact_ext_friend_add_reason));
        addReason.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                final EditText input = new EditText(ManageExternalActivity.this);
                input.setHint(buildDefaultRequestRemark());
                final String currentRemark = friendRequestRemark;
                input.setText(currentRemark);
                if (!TextUtils.isEmpty(currentRemark)) {
                    Selection.setSelection(input.getText(), currentRemark.length());
                }
                int remarkLimit = PreferenceStore.getValue(ManageExternalActivity.this,
                        "pref_key_friend_request_remark_limit", Integer.valueOf(50));
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(remarkLimit)});
                new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this)
                        .setMessage(R.string.dt_contact_ext_friend_add_reason)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String text = input.getText().toString();
                                if (text == null) {
                                    friendRequestRemark = "";
                                } else {
                                    // The reason is trimmed, so "  hi  " is stored as "hi". A
                                    // reason that trims to empty makes saveContact fall back to
                                    // buildDefaultRequestRemark.
                                    friendRequestRemark = text.trim();
                                }
                            }
                        })
                        .setView(input)
                        .show();
            }
        }, 0, addReason.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendFriendRequestTip.append(addReason);
        // LinkMovementMethod is what makes the clickable span respond to taps inside the TextView.
        sendFriendRequestTip.setMovementMethod(LinkMovementMethod.getInstance());
        // Friend requests apply only to new contacts, and saveContact also ignores the toggle in
        // edit mode.
        if (isEditing()) {
            sendFriendRequestLayout.setVisibility(View.GONE);
            sendFriendRequestTip.setVisibility(View.GONE);
        }
        //发消息
        sendSmsLayout = findViewById(R.id.send_sms);
        sendSmsToggle = (ToggleButton) findViewById(R.id.send_sms_toggle);
        // The SMS choice is not remembered and starts off each time; saveContact reads it into
        // sendActiveMessage.
        sendSmsToggle.setChecked(false);
        sendSmsToggle.setOnClickListener(this);
        sendSmsTip = (TextView) findViewById(R.id.send_sms_tip);
        SpannableString active = new SpannableString(getString(R.string.dt_external_invite_remind_message_content));
        active.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link shows the activation message built with the current user's nick;
                // nothing happens when no profile is available.
                if (ContactInterface.getInstance().getCurrentUserProfile() != null) {
                    AppUtils.showMessage(ManageExternalActivity.this,
                            getString(R.string.dt_user_profile_invite_active_dialog_message,
                                    ContactInterface.getInstance().getCurrentUserProfile().nick,
                                    "http://short.example/invite"));
                }
            }
        }, 0, active.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendSmsTip.append(active);
        sendSmsTip.setMovementMethod(LinkMovementMethod.getInstance());
        //邀请关注企业主页
        inviteToFocusLayout = findViewById(R.id.invite_to_focus_org_homepage);
        inviteToFocusToggle = (ToggleButton) findViewById(R.id.invite_to_focus_org_homepage_toggle);
        inviteToFocusToggle.setOnClickListener(this);
        inviteToFocusTip = (TextView) findViewById(R.id.invite_to_focus_org_homepage_tip);
        inviteToFocusTitle = (TextView) findViewById(R.id.tv_invite_to_focus_org_homepage_title);
        // Sets the invite row from the intent flag; showContactFields calls it again with the
        // organization's setting.
        refreshInviteChannel();
        //同时保存到手机联系人
        saveToLocalToggle = (ToggleButton) findViewById(R.id.toggle_save_to_local_contact);
        saveToLocalToggle.setOnClickListener(this);
        // Copying new contacts to the phone defaults to on when no preference has been stored.
        saveToLocalToggle.setChecked(PreferenceStore.getBoolean("pref_key_save_to_local_contact_while_add_external",
                true));
        nameCardImage = (ImageView) findViewById(R.id.name_card);
        if (employeeInfo != null && !TextUtils.isEmpty(employeeInfo.bizCardMediaId)) {
            String bizCardUrl = null;
            // Media id URIs are converted to an HTTP URL for loading and viewing, and any other
            // value is used as the URL directly. A conversion failure is only printed, which
            // leaves the URL null.
            if (MediaIdManager.isMediaIdUri(employeeInfo.bizCardMediaId)) {
                try {
                    bizCardUrl = MediaIdManager.transferToHttpUrl(employeeInfo.bizCardMediaId);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                bizCardUrl = employeeInfo.bizCardMediaId;
            }

            nameCardImage.setVisibility(View.VISIBLE);
            final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            imageMagician.setImageDrawable(nameCardImage, bizCardUrl, null);
            final String cardUrl = bizCardUrl;
            // Tapping the card opens the photo browser with this single image.
            nameCardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoObject po = new PhotoObject();
                    po.url = cardUrl;
                    PhotoObject[] photoObjects = new PhotoObject[1];
                    photoObjects[0] = po;
                    MainModuleInterface.getInstance().browsePhotos(ManageExternalActivity.this, photoObjects, null, false, null);
                }
            });
        }
        deleteButton = findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        OrgEmployeeExtensionObject currentUser = ContactInterface.getInstance().getCurrentOrgEmployee(orgId);
        // Deletion is offered only for an existing contact, and only when the current user's
        // membership in this organization is flagged as admin.
        if (isEditing() && (currentUser != null && currentUser.mIsAdmin)) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // Covers an orgId that came from the intent, because autoSelectOrg passes it to the helper
        // only when it picks an organization itself.
        companyNameHelper.setOrgId(orgId);
        //广播监听
        if (chooseReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("action_key_select_labels");
            intentFilter.addAction("com.workapp.choose.people.from.contact");
            intentFilter.addAction("com.workapp.action.poi_info");
            chooseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        if ("action_key_select_labels".equals(intent.getAction())) {
                            String activityIdentify = intent.getStringExtra("activity_identify");
                            // Label results from pickers opened by other screens are ignored.
                            if (!className.equals(activityIdentify)) {
                                return;
                            }
                            // The returned list replaces the selection and may be null, which
                            // refreshLabels shows as no labels.
                            labels = intent.getParcelableArrayListExtra("intent_key_label_list");
                            refreshLabels();
                        } else if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                            String activityIdentify = intent.getStringExtra("activity_identify");
                            // Share picker result. Both lists are replaced, not merged, and a
                            // missing list leaves that side empty.
                            if (className.equals(activityIdentify)) {
                                List<UserIdentityObject> users = intent.getExtras().getParcelableArrayList("choose_user_identities");
                                selectedUsers.clear();
                                if (users != null) {
                                    selectedUsers.addAll(users);
                                }
                                List<OrgDeptObject> depts = intent.getExtras().getParcelableArrayList("choose_department_array");
                                selectedDepts.clear();
                                if (depts != null) {
                                    selectedDepts.addAll(depts);
                                }
                                refreshShareView();
                            } else if ("IDENTIFIY_MANAGE_EXTERNAL".equals(intent.getStringExtra("activity_identify"))) {
                                if (!isEditing()) {
                                    List<UserIdentityObject> userIdentityObjectList = intent.getExtras().getParcelableArrayList("choose_user_identities");
                                    if (userIdentityObjectList != null && userIdentityObjectList.size() > 0) {
                                        UserIdentityObject identityObject = userIdentityObjectList.get(0);
                                        if (identityObject != null) {
                                            nameInput.setText(identityObject.displayName);
                                            nameInput.setSelection(nameInput.length());
                                            mobileInput.setText(identityObject.mobile);
                                            companyInput.setText(identityObject.company);
                                            positionInput.setText(identityObject.title);
                                        }
                                    }
                                }
                            }
                        } else if ("com.workapp.action.poi_info".equals(intent.getAction())) {
                            PoiItem poiItem = intent.getParcelableExtra("poi_info_key");
                            if (null != poiItem) {
                                // Explicit map coordinates win, and a missing or zero extra falls
                                // back to the place's own point. For example, when map_longitude
                                // is absent the default 0 is read, so longitude is taken from
                                // getLatLonPoint().
                                double lLong = intent.getDoubleExtra("map_longitude", 0);
                                if (lLong == 0) {
                                    lLong = poiItem.getLatLonPoint().getLongitude();
                                }
                                double lLat = intent.getDoubleExtra("map_latitude", 0);
                                if (lLat == 0) {
                                    lLat = poiItem.getLatLonPoint().getLatitude();
                                }
                                longitude = lLong;
                                latitude = lLat;
                                // The display address joins province, city, district and snippet,
                                // with null parts replaced by empty strings. It goes to both
                                // address views before the switch to read-only mode.
                                String loc = AppStringUtils.join(poiItem.getProvinceName() == null ? "" : poiItem.getProvinceName(),
                                        poiItem.getCityName() == null ? "" : poiItem.getCityName(),
                                        poiItem.getAdName() == null ? "" : poiItem.getAdName(),
                                        poiItem.getSnippet() == null ? "" : poiItem.getSnippet());
                                addressText.setText(loc);
                                addressInput.setText(loc);
                                setAddressEditMode(false);
                            }
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(chooseReceiver, intentFilter);
        }
        //加载自定义字段
        loadContactFields();

        if (!isEditing()) {
            // Opening the form is tracked only in create mode.
            ContactLogger.trackEvent("contact_exter_addpage_click");
        }
        shareText = (TextView) findViewById(R.id.share_text);
        TextView selectShareTip = (TextView) findViewById(R.id.select_share_tip);
        shareViewHelper = new ExternalShareView(this, selectShareTip, shareText);

        // In edit mode the seeded scope is shown as it is. In create mode a share presenter
        // receives the organization and the current lists, and the helper is then refreshed; the
        // presenter object itself is not kept.
        if (isEditing()) refreshShareView();
        else {
            new ExternalSharePresenter(this, shareViewHelper).setSelection(orgId, selectedUsers, selectedDepts);
            shareViewHelper.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getWindow() != null && getWindow().getDecorView() != null) {
            // Posting to the decor view defers the check until after resume finishes. The check
            // stops if the activity is no longer alive by then.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isActivityAlive(ManageExternalActivity.this)) {
                        return;
                    }

                    if (presenter != null) {
                        List<OrgEmployeeExtensionObject> orgEmployeeExtensionObjects = presenter.loadEmployees();
                        // With no organization chosen and no memberships at all, the form cannot
                        // be saved. The dialog offers organization setup or closes the screen, and
                        // touching outside does not dismiss it.
                        if (orgId == 0 && (orgEmployeeExtensionObjects == null || orgEmployeeExtensionObjects.isEmpty())) {
                            new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this).setMessage(R.string.external_manage_no_org_tip)
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialogInterface, int i) {
                                            ContactInterface.getInstance().navToOrgSetup(ManageExternalActivity.this, null);
                                            // After setup is started, a receiver for membership
                                            // changes is registered once, so joining an
                                            // organization while this screen waits can fill the
                                            // form in.
                                            if (orgEmployeeChangeReceiver == null) {
                                                orgEmployeeChangeReceiver = new BroadcastReceiver() {
                                                    @Override
                                                    public void onReceive(Context context, Intent intent) {
                                                        // previousOrgId tells whether autoSelectOrg picked a
                                                        // new organization. For example, joining one
                                                        // organization moves orgId from 0 to that id, which
                                                        // refreshes name, labels, share scope and fields.
                                                        // With two memberships autoSelectOrg keeps orgId at
                                                        // 0 and nothing is refreshed.
                                                        long previousOrgId = orgId;
                                                        autoSelectOrg();
                                                        if (orgId > 0L && orgId != previousOrgId) {
                                                            refreshOrgName();
                                                            refreshLabels();
                                                            if (null != shareViewHelper) {
                                                                shareViewHelper.refresh(orgId);
                                                            }
                                                            if (null != presenter) presenter.removeEmployee(orgId);
                                                            loadContactFields();
                                                        }
                                                    }
                                                };
                                                LocalBroadcastManager.getInstance(ManageExternalActivity.this).registerReceiver(orgEmployeeChangeReceiver,
                                                        new IntentFilter("com.workapp.org_employee_change"));
                                            }
                                        }
                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialogInterface, int i) {
                                            // Declining setup closes the form, because it cannot
                                            // be saved without an organization.
                                            ManageExternalActivity.this.finish();
                                        }
                                    }).show().setCanceledOnTouchOutside(false);
                        }
                    }
                }
            });
        }
    }

    final boolean isEditing() {
        // Edit mode needs a record with a non-empty staff id. A record passed without one still
        // prefills the form but is saved as new. After a failed create save, employeeInfo exists
        // yet the screen stays in create mode.
        return employeeInfo != null && !TextUtils.isEmpty(employeeInfo.orgStaffId);
    }

    /**
     * 设置地址编辑模式
     */
    private void setAddressEditMode(boolean editMode) {
        // true shows the free address input. false shows the read-only text and attaches a menu
        // that either reopens the map at the current point or deletes the location.
        if (editMode) {
            addressText.setVisibility(View.GONE);
            addressInput.setVisibility(View.VISIBLE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            addressInput.setVisibility(View.GONE);
            addressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this).setItems(
                            new CharSequence[]{getString(R.string.dt_contact_extContact_reLocation), getString(R.string.dt_contact_extContact_deleteLocation)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("return_location_image", false);
                                            LocationMarker marker = new LocationMarker();
                                            marker.redId = R.drawable.msg_select_location_mark;
                                            marker.anchorX = 0;
                                            marker.anchorY = -0.35f;
                                            bundle.putSerializable("location_center_marker", marker);
                                            // As with the address icon, the start point is passed
                                            // only when both coordinates are above zero.
                                            if (longitude > 0 && latitude > 0) {
                                                bundle.putDouble("EXTRA_LONGITUDE", longitude);
                                                bundle.putDouble("EXTRA_LATITUDE", latitude);
                                            }

                                            LightAppRuntimeReverseInterface.getInterfaceImpl().navToLocationPage(ManageExternalActivity.this,
                                                    bundle);
                                            break;
                                        case 1:
                                            // Deleting sets both coordinates to 0, which
                                            // saveContact treats as no location. It also empties
                                            // both address views and returns to free input.
                                            longitude = 0;
                                            latitude = 0;
                                            addressText.setText("");
                                            addressInput.setText("");
                                            setAddressEditMode(true);
                                            break;
                                        default:
                                            break;
                                    }
                                    // The menu dialog is dismissed after either choice.
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        }
    }

    /**
     * 自动选择当前用户企业（如果只加入一个企业）
     */
    final void autoSelectOrg() {
        // Runs only when no organization is set. With exactly one membership that organization is
        // taken and its dependent state is reset. With none or several, the select button gets its
        // click handler and stays visible. Whenever an organization is set, the button is hidden.
        boolean isFilled = false;
        if (orgId <= 0) {
            //额外处理，选择默认企业
            if (presenter != null) {
                List<OrgEmployeeExtensionObject> o = presenter.loadEmployees();
                if (o != null && o.size() == 1) {
                    isFilled = true;
                    //只有一个企业时默认选择该企业
                    selectedOrgEmployee = o.get(0);
                    orgId = selectedOrgEmployee.orgId;
                    companyNameHelper.setOrgId(orgId);
                    // Labels and share scope belong to one organization, so they are dropped when
                    // an organization is chosen here.
                    labels = null;
                    selectedUsers.clear();
                    selectedDepts.clear();
                }
            }
            if (!isFilled) {
                selectOrgButton.setOnClickListener(this);
                return;
            }
        }
        selectOrgButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The organization dialog appears only with more than one membership; with one or none, a
        // tap does nothing.
        if (view.getId() == R.id.select_org_button) {
            //切换联系人所属企业
            if (null != presenter) {
                final List<OrgEmployeeExtensionObject> orgEmployees = presenter.loadEmployees();
                if (null != orgEmployees && orgEmployees.size() > 1) {
                    List<String> items = new ArrayList<String>();
                    for (OrgEmployeeExtensionObject obj : orgEmployees) {
                        items.add(obj.orgName);
                    }
                    String[] ss = new String[items.size()];
                    final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this);
                    builder.setTitle(R.string.choose_from_enterprise).setSingleChoiceItems(
                            items.toArray(ss), -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    final OrgEmployeeExtensionObject obj = orgEmployees.get(which);
                                    // Picking the organization already in use changes nothing. A
                                    // different one resets custom fields, labels, share scope and
                                    // the invite flag, refreshes their views, calls removeEmployee
                                    // for the new positive orgId and reloads the field setup last.
                                    if (null != obj && obj.orgId != orgId) {
                                        selectedOrgEmployee = obj;
                                        orgId = selectedOrgEmployee.orgId;
                                        companyNameHelper.setOrgId(orgId);
                                        customFields = null;
                                        labels = null;
                                        selectedUsers.clear();
                                        selectedDepts.clear();
                                        showInviteChannel = false;
                                        refreshOrgName();
                                        refreshCustomFields();
                                        refreshLabels();
                                        if (null != shareViewHelper && selectedUsers != null && selectedDepts != null) {
                                            selectedUsers.clear();
                                            selectedDepts.clear();
                                            shareViewHelper.refresh(orgId);
                                        }
                                        refreshInviteChannel();
                                        if (orgId > 0L) presenter.removeEmployee(orgId);
                                        loadContactFields();
                                    }
                                    builder.dismiss();
                                }
                            }).show().setCanceledOnTouchOutside(true);
                }
            }
        } else if (view.getId() == R.id.delete_button) {
            // Deletion asks for confirmation first. The service is called only in edit mode, where
            // employeeInfo and its staff id exist.
            new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this).setMessage(R.string.dt_external_delete_contact_tip).setNegativeButton(
                    R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isEditing()) {
                        showLoadingDialog();
                        OrgContactService.getInstance().deleteEmployee(orgId, employeeInfo.orgStaffId,
                                CallbackProxyFactory.<AsyncCallback>create(new AsyncCallback() {
                                    @Override
                                    public void onDataReceived(Object o) {
                                        // On success the delete broadcast carries the caller's tag
                                        // and the deleted record. The same intent is set as the
                                        // activity result, and the screen closes.
                                        dismissLoadingDialog();
                                        //通知界面刷新
                                        Intent data = new Intent("com.workapp.org.external.delete");
                                        data.putExtra("activity_identify", activityIdentify);
                                        data.putExtra("employee_info", employeeInfo);
                                        LocalBroadcastManager.getInstance(ManageExternalActivity.this).sendBroadcast(data);
                                        setResult(RESULT_OK, data);
                                        ManageExternalActivity.this.finish();
                                    }

                                    @Override
                                    public void onProgress(Object o, int i) {
                                    }

                                    @Override
                                    public void onException(String s, String s1) {
                                        // On failure the loading dialog is removed and the error
                                        // shown, and the form stays open.
                                        dismissLoadingDialog();
                                        AppUtils.showError(s, s1);
                                    }
                                }, AsyncCallback.class, ManageExternalActivity.this));
                    }
                    dialog.dismiss();
                }
            }).show();
        } else if (view.getId() == R.id.label_button) {
            // Labels are per organization, so the picker needs orgId first.
            if (orgId <= 0) {
                AppUtils.showToast(R.string.select_org_tip);
                return;
            }
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/label_select.html",
                    new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("activity_identify", className);
                            intent.putExtra("org_id", orgId);
                            intent.putExtra("title", getString(R.string.dt_user_external_contact_label_select_title));
                            intent.putExtra("intent_key_is_show_reset", false);
                            // 企业创建者和管理员有权限增加标签
                            OrgEmployeeExtensionObject currentObject = ContactInterface.getInstance().getCurrentOrgEmployee(orgId);
                            // Label management in the picker depends on the current user's role in
                            // this organization, read at the moment the picker opens.
                            intent.putExtra("intent_key_is_show_label_manage", currentObject != null
                                    && (currentObject.role == 1 || currentObject.role == 2));
                            // The picker starts from the current labels and allows a single
                            // choice. The receiver in onCreate accepts its
                            // action_key_select_labels result only with the className tag written
                            // above.
                            intent.putParcelableArrayListExtra("intent_key_label_list", labels);
                            intent.putExtra("intent_key_is_single_choose", true);
                            return intent;
                        }
                    });
        } else if (view.getId() == R.id.share_button) {
            // The contact picker is limited to orgId, allows the current user, hides external
            // contacts and starts from the current selection; empty lists are not passed. The
            // receiver treats its result as the share scope because of the className tag.
            final Bundle bundle = new Bundle();
            bundle.putInt("choose_mode", 0);
            bundle.putLong("choose_enterprise_oid", orgId);
            bundle.putLong("display_enterprise_oid", orgId);
            bundle.putBoolean("key_need_change_dept", false);
            bundle.putBoolean("can_choose_current_user", true);
            bundle.putBoolean("hide_org_external", true);
            bundle.putString("activity_identify", className);
            if (selectedUsers != null && selectedUsers.size() > 0) {
                bundle.putParcelableArrayList("seleced_members", selectedUsers);
            }
            if (selectedDepts != null && selectedDepts.size() > 0) {
                bundle.putParcelableArrayList("seleced_departments", selectedDepts);
            }
            //选择
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/org_contact.html",
                    new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtras(bundle);
                            return intent;
                        }
                    });
        } else if (view.getId() == R.id.invite_to_focus_org_homepage_toggle) {
            // Toggle taps persist the choice at once so the next form starts from it. The SMS
            // toggle has no stored state and is read only at save.
            PreferenceStore.putBoolean("pref_key_last_invite_channel_toggle_setting", inviteToFocusToggle.isChecked());
        } else if (view.getId() == R.id.send_sms_toggle) {
            // 短信开关在保存时读取
        } else if (view.getId() == R.id.toggle_save_to_local_contact) {
            PreferenceStore.putBoolean("pref_key_save_to_local_contact_while_add_external",
                    saveToLocalToggle.isChecked());
        } else if (view.getId() == R.id.toggle_send_friend_request) {
            PreferenceStore.putBoolean("ext_send_friend_request", sendFriendRequestToggle.isChecked());
        }
    }

    /**
     * 刷新自定义字段
     */
    final void refreshCustomFields() {
        // Rebuilds every row from customFields. Each row's label is tagged with the plain field
        // name, without the required marker, because saveContact reads that tag as the property
        // key. A null or unnamed field still gets a row, with no tag.
        if (null != customFieldContainer) {
            customFieldContainer.removeAllViews();
            if (null != customFields && customFields.size() > 0) {
                customFieldContainer.setVisibility(View.VISIBLE);
                //遍历所有list，更新ui
                int count = customFields.size();
                for (int i = 0; i < count; ++i) {
                    final OrgExtFieldObject field = customFields.get(i);
                    View child = View.inflate(this, R.layout.activity_manage_external_custom_fd, null);
                    if (null != field && !TextUtils.isEmpty(field.name)) {
                        TextView nameText = (TextView) child.findViewById(R.id.fd_key);
                        if (field.required) {
                            nameText.setText(Html.fromHtml(field.name + "<font color=\"#ff4141\">*</font>"));
                        } else {
                            nameText.setText(field.name);
                        }
                        nameText.setTag(field.name);
                        EditText valueInput = (EditText) child.findViewById(R.id.fd_value);
                        valueInput.setHint(field.required ? R.string.input_required : R.string.input_optional);
                    }
                    // An existing value is filled from the record's properties by exact name
                    // match. The first match wins, and an empty stored value leaves the input
                    // empty.
                    if (null != employeeInfo && null != employeeInfo.extPropertyObjectList
                            && employeeInfo.extPropertyObjectList.size() > 0) {
                        for (OrgExtPropertyObject o : employeeInfo.extPropertyObjectList) {
                            if (null != field && null != field.name && field.name.equals(o.itemName)) {
                                if (!TextUtils.isEmpty(o.itemValue)) {
                                    //有信息填入
                                    EditText valueText = (EditText) child.findViewById(R.id.fd_value);
                                    valueText.setText(o.itemValue);
                                }
                                break;
                            }
                        }
                    }
                    customFieldContainer.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            } else {
                // With no definitions the container is hidden, and saveContact then has no rows to
                // merge.
                customFieldContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新企业名称
     */
    final void refreshOrgName() {
        // Shows empty text when no membership was chosen, including when orgId came from the
        // intent.
        if (null != selectedOrgEmployee && !TextUtils.isEmpty(selectedOrgEmployee.orgName)) {
            selectOrgText.setText(selectedOrgEmployee.orgName);
        } else {
            selectOrgText.setText("");
        }
    }

    /**
     * 刷新标签
     */
    final void refreshLabels() {
        // Views are rebuilt from labels, and labels with empty names are skipped. The layout is
        // hidden for a null or empty list.
        labelLayout.removeAllViews();
        if (null != labels && labels.size() > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            for (LabelObject label : labels) {
                if (!TextUtils.isEmpty(label.name)) {

                    TextView labelView = new ColorLabelTextView(this);
                    // Each label gets 5dp horizontal padding and 12dip text.
                    labelView.setPadding(AppUtils.dpToPx(this, 5.0f), 0, AppUtils.dpToPx(this, 5.0f), 0);
                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    labelView.setText(label.name);
                    // ORing with 0xFF000000 forces full opacity, so a stored color 0x3296FA is
                    // drawn as 0xFF3296FA.
                    labelView.setTextColor(0xFF000000 | label.color);
                    labelLayout.addView(labelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

        } else {
            labelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新分享范围
     */
    final void refreshShareView() {
        // Called after the share scope changes from the picker and at the start of edit mode;
        // create mode first goes through ExternalSharePresenter in onCreate.
        shareViewHelper.showSelection(selectedUsers, selectedDepts);
    }

    /**
     * 刷新邀请关注企业主页
     */
    final void refreshInviteChannel() {
        //邀请关注企业主页
        if (!showInviteChannel || "CHANNEL_APPLY".equals(activityIdentify)
                || "ACTIVITY_IDENTIFY_CHANNEL_DETAIL_APPLY".equals(activityIdentify)) {
            // The row is hidden when the organization does not enable it, or when the caller is
            // one of the two channel-apply screens.
            inviteToFocusLayout.setVisibility(View.GONE);
            inviteToFocusTip.setVisibility(View.GONE);
        } else {
            // Visible case: a fixed title and tip, a clickable "more" text that opens a web page,
            // and the toggle restored from the last stored choice.
            inviteToFocusTitle.setText(R.string.dt_external_invite_to_focus_main_page);
            inviteToFocusTip.setText(R.string.dt_external_invite_to_focus_main_page_tip);
            SpannableString more = new SpannableString(getString(R.string.guide_more));
            more.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewInterface.getInstance().openUrl(ManageExternalActivity.this, "https://market.example" +
                            "/companypages", null);
                }
            }, 0, more.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            inviteToFocusTip.append(more);
            inviteToFocusTip.setMovementMethod(LinkMovementMethod.getInstance());
            inviteToFocusLayout.setVisibility(View.VISIBLE);
            inviteToFocusTip.setVisibility(View.VISIBLE);
            inviteToFocusToggle.setChecked(
                    PreferenceStore.getBoolean("pref_key_last_invite_channel_toggle_setting", false));
        }
    }

    /**
     * 根据当前选中企业加载联系人字段信息
     */
    final void loadContactFields() {
        // Delegates to the presenter's save(), and does nothing while no presenter is attached.
        if (null != presenter) presenter.save();
    }

    /**
     * 构建默认的好友请求理由
     */
    final String buildDefaultRequestRemark() {
        // Returns an empty string when the current user has no membership record for orgId, so the
        // hint is blank and an empty reason stays empty at save. Otherwise the organization name
        // and the account user name are formatted into the reason text.
        OrgEmployeeExtensionObject currentUser = ContactInterface.getInstance().getCurrentOrgEmployee(orgId);
        if (currentUser == null) return "";
        String orgName = currentUser.orgName;
        String userName = UserAccountManager.getInstance().getUserName();
        return getString(R.string.dt_contact_add_request_at2, orgName, userName);
    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only if it was created. The share helper is released
        // before the superclass is torn down.
        if (null != chooseReceiver) LocalBroadcastManager.getInstance(this).unregisterReceiver(chooseReceiver);
        if (null != orgEmployeeChangeReceiver) LocalBroadcastManager.getInstance(this).unregisterReceiver(orgEmployeeChangeReceiver);
        shareViewHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses are tracked only for the create form.
        if (!isEditing()) ContactLogger.trackEvent("contact_exter_addpage_back_click");
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save action uses item id 1, which onOptionsItemSelected matches.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.save).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In create mode the home button is tracked as a back press.
        if (item.getItemId() == android.R.id.home && !isEditing()) {
            ContactLogger.trackEvent("contact_exter_addpage_back_click");
        }

        if (item.getItemId() == 1) {
            if (!isEditing()) {
                ContactLogger.trackEvent("contact_exter_addpage_save_click");
            }
            ContactLogger.log("click save menu");
            // The first save of a new contact with friend requests off shows a one-time prompt.
            // The flag is stored before the prompt is shown, so it does not appear again even if
            // dismissed. Cancel saves as is. OK turns the toggle on through performClick, which
            // also persists the choice via onClick, and then saves.
            if (!isEditing() && !PreferenceStore.getBoolean("ext_send_friend_request_tip_flag",
                    false) && !sendFriendRequestToggle.isChecked()) {
                PreferenceStore.putBoolean("ext_send_friend_request_tip_flag",
                        true);
                new DDAppCompatAlertDialog.Builder(this)
                        .setMessage(R.string.dt_contact_ext_add_friend_open)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveContact();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (sendFriendRequestToggle != null) {
                                    sendFriendRequestToggle.performClick();
                                }
                                saveContact();
                            }
                        }).show();
            } else {
                saveContact();
            }
        }
        // super is still called for every item, home and save included.
        return super.onOptionsItemSelected(item);
    }

    final void saveContact() {
        // Both orgId and a membership record are required; the membership provides the follower's
        // staff id.
        if (orgId <= 0) {
            ContactLogger.log("orgid<0");
            AppUtils.showToast(R.string.dt_external_selected_org_tip);
            return;
        }
        final OrgEmployeeExtensionObject currentUser = ContactInterface.getInstance().getCurrentOrgEmployee(orgId);
        if (currentUser == null) {
            ContactLogger.log("currentUser is null");
            AppUtils.showToast(R.string.dt_external_selected_org_tip);
            return;
        }
        //因为基础信息界面大部分项都在EmployeeInfo里，直接使用，同时要加上本人id
        if (null == employeeInfo) {
            //创建
            employeeInfo = new OrgEmployeeExtensionObject();
            // A new record gets orgId and a follower set to the current user's staff id in this
            // organization.
            employeeInfo.orgId = orgId;
            employeeInfo.follower = new OrgEmployeeExtensionObject();
            employeeInfo.follower.orgStaffId = currentUser.orgStaffId;
            employeeInfo.follower.orgId = orgId;
        } else {
            // An existing record is moved to the current orgId. An existing follower is kept, and
            // one is created only when missing.
            employeeInfo.orgId = orgId;
            if (null == employeeInfo.follower) {
                employeeInfo.follower = new OrgEmployeeExtensionObject();
                employeeInfo.follower.orgStaffId = currentUser.orgStaffId;
                employeeInfo.follower.orgId = orgId;
            }
        }
        // Form values overwrite the record as typed, empty strings included. The address comes
        // from addressInput, which also holds any map-derived address.
        employeeInfo.orgUserName = nameInput.getText().toString();
        employeeInfo.orgUserMobile = mobileInput.getText().toString();
        employeeInfo.companyName = companyInput.getText().toString();
        employeeInfo.orgTitle = positionInput.getText().toString();
        employeeInfo.orgWorkAddress = addressInput.getText().toString();
        // A location is stored only when both coordinates are above zero; otherwise any stored
        // location is cleared.
        if (longitude > 0 && latitude > 0) {
            EmployeeLocationUtils.setLocation(employeeInfo, longitude, latitude);
        } else {
            EmployeeLocationUtils.clearLocation(employeeInfo);
        }
        employeeInfo.orgEmail = emailInput.getText().toString();
        employeeInfo.remark = remarkInput.getText().toString();
        //把修改过的自定义字段补上
        if (null != customFieldContainer && customFieldContainer.getChildCount() > 0) {
            if (null == employeeInfo.extPropertyObjectList) {
                employeeInfo.extPropertyObjectList = new ArrayList<OrgExtPropertyObject>();
            }
            int count = customFieldContainer.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = customFieldContainer.getChildAt(i);
                TextView keyText = (TextView) child.findViewById(R.id.fd_key);
                String key = (String) keyText.getTag();
                EditText valueText = (EditText) child.findViewById(R.id.fd_value);
                String value = valueText.getText().toString();
                boolean valueSet = false;
                for (OrgExtPropertyObject o : employeeInfo.extPropertyObjectList) {
                    if (null != o && null != o.itemName && o.itemName.equals(key)) {
                        o.itemValue = value;
                        valueSet = true;
                        //赋值
                        break;
                    }
                }
                if (!valueSet) {
                    //如果没有记录就创建一个
                    OrgExtPropertyObject o = new OrgExtPropertyObject();
                    o.itemName = key;
                    o.itemValue = value;
                    employeeInfo.extPropertyObjectList.add(o);
                }
            }
        }
        // Labels are copied into the record, and a null or empty selection clears the record's
        // labels.
        if (labels != null && labels.size() > 0) {
            employeeInfo.labels = new ArrayList<LabelObject>(labels);
        } else {
            employeeInfo.labels = null;
        }
        // A non-empty share scope becomes a permission of type 1, with one node per user
        // (organization id and staff id only) and one per department. An empty scope removes the
        // permission.
        if ((selectedUsers != null && selectedUsers.size() > 0)
                || (selectedDepts != null && selectedDepts.size() > 0)) {
            employeeInfo.permission = new OrgEmpPermissionObject();
            employeeInfo.permission.permissionType = 1;
            employeeInfo.permission.permits = new ArrayList<OrgNodeItemObject>();
            if (selectedUsers != null && selectedUsers.size() > 0) {
                for (UserIdentityObject obj : selectedUsers) {
                    OrgNodeItemObject nodeItemObject = new OrgNodeItemObject();
                    nodeItemObject.nodeType = OrgNodeItemObject.NodeType.EMPLOYEE;
                    nodeItemObject.employeeObject = new OrgEmployeeObject();
                    nodeItemObject.employeeObject.orgId = obj.oid;
                    nodeItemObject.employeeObject.orgStaffId = obj.staffId;
                    employeeInfo.permission.permits.add(nodeItemObject);
                }
            }
            if (selectedDepts != null && selectedDepts.size() > 0) {
                for (OrgDeptObject deptObject : selectedDepts) {
                    OrgNodeItemObject nodeItemObject = new OrgNodeItemObject();
                    nodeItemObject.nodeType = OrgNodeItemObject.NodeType.DEPT;
                    nodeItemObject.deptObject = deptObject;
                    employeeInfo.permission.permits.add(nodeItemObject);
                }
            }
            // In create mode the share helper commits the selection here, before validation and
            // the service call.
            if (!isEditing()) shareViewHelper.commitSelection();
        } else {
            employeeInfo.permission = null;
        }
        // Friend request fields are set only for new contacts. An empty reason falls back to
        // buildDefaultRequestRemark, which can itself be empty.
        if (!isEditing()) {
            employeeInfo.sendFriendRequest = sendFriendRequestToggle.isChecked();
            if (employeeInfo.sendFriendRequest) {
                employeeInfo.friendRequestRemark = friendRequestRemark;
                if (TextUtils.isEmpty(employeeInfo.friendRequestRemark)) {
                    employeeInfo.friendRequestRemark = buildDefaultRequestRemark();
                }
            }
        }
        // Active-message and invite flags are read for both add and update, and the invite toggle
        // is read even while its row is hidden.
        employeeInfo.sendActiveMessage = sendSmsToggle.isChecked();
        employeeInfo.inviteChannel = inviteToFocusToggle.isChecked();

        // A false result from presenter.saveEmployeeInfo stops the save. It runs before the label
        // check, so a form that passes it can still stop on missing labels. The record has already
        // been filled from the form in both cases, and the next save reuses it.
        if (presenter == null) {
            ContactLogger.log("mPresenter is null");
            return;
        } else if (!presenter.saveEmployeeInfo(employeeInfo, true)) {
            ContactLogger.log("verifyFields failed");
            ContactLogger.trackEvent("bh_external_add_error_illegal");
            return;
        }

        if (labels == null || labels.size() == 0) {
            ContactLogger.log("no tag");
            AppUtils.showToast(R.string.dt_external_contact_add_label_hint);
            ContactLogger.trackEvent("bh_external_add_error_no_labels");
            return;
        }

        // Each service callback below dismisses this loading dialog.
        showLoadingDialog();
        //后台线程上传更新数据
        if (!isEditing()) {
            // measure addContact
            ContactStatistics.getInstance();
            // A statistics id times the add call: it begins here, ends on success and fails with
            // the error code on failure.
            final String statisticId = ContactStatistics.createStatisticId("add_external");
            ContactStatistics.getInstance().begin(statisticId);
            ContactLogger.log("start addContact");
            OrgContactService.getInstance().addEmployee(employeeInfo,
                    CallbackProxyFactory.<AsyncCallback>create(new AsyncCallback() {
                        @Override
                        public void onDataReceived(Object o) {
                            OrgEmployeeExtensionObject resultObject = (OrgEmployeeExtensionObject) o;
                            ContactStatistics.getInstance().end(statisticId);
                            ContactLogger.log("addContact success");
                            dismissLoadingDialog();
                            // 通知界面刷新
                            Intent data = new Intent(
                                    "com.workapp.org.external.added");
                            // The added broadcast and the activity result carry the record
                            // returned by the service, not the local one.
                            data.putExtra("activity_identify", activityIdentify);
                            data.putExtra("employee_info", resultObject);
                            LocalBroadcastManager.getInstance(ManageExternalActivity.this).sendBroadcast(data);
                            setResult(RESULT_OK, data);
                            // 同步手机联系人，需要手机的号码（保存联系人）
                            String phone = null;
                            // The number for the local copy prefers the mobile returned by the
                            // service and falls back to the typed text.
                            if (resultObject != null && !TextUtils.isEmpty(resultObject.orgUserMobile)) {
                                phone = resultObject.orgUserMobile;
                            } else {
                                if (mobileInput != null) {
                                    Editable editable = mobileInput.getText();
                                    if (editable != null) {
                                        phone = editable.toString();
                                    }
                                }
                            }
                            // 同步到手机联系人
                            boolean finish = false;
                            // The copy to the phone runs on a worker thread that closes the screen
                            // itself, so finish marks that the screen must not close here. Without
                            // a number, or with the toggle off, the screen closes at once.
                            if (!TextUtils.isEmpty(phone)) {
                                if (!saveToLocalToggle.isChecked()) {
                                    ContactLogger.log("Toggle unchecked");
                                } else {
                                    // 保存到手机联系人
                                    final String nameText = nameInput.getText().toString();
                                    final String mobileText = phone;
                                    final String companyText = companyInput.getText().toString();
                                    AppUtils.newWorker(ManageExternalActivity.class.getSimpleName()).start(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 先判断原有联系人
                                            if (LocalContactManager.getInstance().getContactStore().findContact(
                                                    mobileText) != null) {
                                                ContactLogger.log("local contact exist");
                                                MainHandler.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (AppUtils.isActivityAlive(ManageExternalActivity.this)) {
                                                            ManageExternalActivity.this.finish();
                                                        }
                                                    }
                                                });
                                                return;
                                            }
                                            // The local contact uses the name as id, the mobile as
                                            // its only tag and the company as label.
                                            TagGroup telPhoneContactObject = new TagGroup();
                                            telPhoneContactObject.id = nameText;
                                            telPhoneContactObject.tags = new ArrayList<String>();
                                            telPhoneContactObject.tags.add(mobileText);
                                            telPhoneContactObject.label = companyText;
                                            boolean saveContact = TelPhoneContactInterface.getInstance().saveContact(
                                                    telPhoneContactObject);
                                            if (saveContact) {
                                                ContactLogger.log("save local contact success");
                                                MainHandler.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (AppUtils.isActivityAlive(ManageExternalActivity.this)) {
                                                            ManageExternalActivity.this.finish();
                                                        }
                                                    }
                                                });
                                            } else {
                                                // If the phone store refuses the contact, a dialog
                                                // explains it and the screen closes when the dialog
                                                // is confirmed.
                                                ContactLogger.log("save local contact failed");
                                                MainHandler.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (AppUtils.isActivityAlive(ManageExternalActivity.this)) {
                                                            new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this).setMessage(R.string.dt_external_save_to_local_no_support_alert).setPositiveButton(R.string.sure, new
                                                                    DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            dialog.dismiss();
                                                                            ManageExternalActivity.this.finish();
                                                                        }
                                                                    }).show();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    finish = true;
                                }
                            }
                            if (!finish) {
                                ContactLogger.log("finish activity");
                                ManageExternalActivity.this.finish();
                            }
                        }

                        @Override
                        public void onProgress(Object o, int i) {
                        }

                        @Override
                        public void onException(String errorCode, String errorMsg) {
                            ContactLogger.log("addContact failed,code=%s,reason=%s",
                                    errorCode, errorMsg);
                            dismissLoadingDialog();
                            // Error code "23104" while the screen is in the foreground shows the
                            // service message with a download action, which opens the download
                            // page and closes the form. Other errors are shown generically and the
                            // form stays open.
                            if ("23104".equals(errorCode) && AppUtils.isForeground(ManageExternalActivity.this)) {
                                new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this).setMessage(errorMsg).setPositiveButton(
                                        R.string.dt_contact_action_download, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MainModuleInterface.getInstance().goDownloadPage(ManageExternalActivity.this);
                                                ManageExternalActivity.this.finish();
                                            }
                                        }).setNegativeButton(R.string.login_cancel, null).show();
                            } else {
                                AppUtils.showError(errorCode, errorMsg);
                            }
                            // Add failures are reported to tracking and statistics; the update
                            // path has no such reporting.
                            ContactLogger.trackError("bh_external_add_server_error", "code=%s", new Object[]{errorCode});
                            ContactStatistics.getInstance().fail(statisticId, null, errorCode);
                        }
                    }, AsyncCallback.class, this));
        } else {
            ContactLogger.log("start updateContact");
            // Update follows the add flow with the update broadcast action and without statistics.
            OrgContactService.getInstance().updateEmployee(employeeInfo,
                    CallbackProxyFactory.<AsyncCallback>create(new AsyncCallback() {
                        @Override
                        public void onDataReceived(Object o) {
                            OrgEmployeeExtensionObject resultObject = (OrgEmployeeExtensionObject) o;
                            ContactLogger.log("updateContact success");
                            dismissLoadingDialog();
                            // 通知界面刷新
                            Intent data = new Intent(
                                    "com.workapp.org.external.update");
                            data.putExtra("activity_identify", activityIdentify);
                            data.putExtra("employee_info", resultObject);
                            LocalBroadcastManager.getInstance(ManageExternalActivity.this).sendBroadcast(data);
                            setResult(RESULT_OK, data);
                            String phone = null;
                            if (resultObject != null && !TextUtils.isEmpty(resultObject.orgUserMobile)) {
                                phone = resultObject.orgUserMobile;
                            } else {
                                if (mobileInput != null) {
                                    Editable editable = mobileInput.getText();
                                    if (editable != null) {
                                        phone = editable.toString();
                                    }
                                }
                            }
                            // 同步到手机联系人
                            boolean finish = false;
                            if (!TextUtils.isEmpty(phone)) {
                                if (!saveToLocalToggle.isChecked()) {
                                    ContactLogger.log("Toggle unchecked");
                                } else {
                                    // 保存到手机联系人
                                    final String nameText = nameInput.getText().toString();
                                    // The worker here reads the number from the mobile input,
                                    // which edit mode locks; the phone resolved above only decides
                                    // whether copying happens.
                                    final String mobileText = mobileInput.getText().toString();
                                    final String companyText = companyInput.getText().toString();
                                    AppUtils.newWorker(ManageExternalActivity.class.getSimpleName()).start(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 先判断原有联系人
                                            if (LocalContactManager.getInstance().getContactStore().findContact(
                                                    mobileText) != null) {
                                                ContactLogger.log("local contact exist");
                                                MainHandler.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (AppUtils.isActivityAlive(ManageExternalActivity.this)) {
                                                            ManageExternalActivity.this.finish();
                                                        }
                                                    }
                                                });
                                                return;
                                            }
                                            TagGroup telPhoneContactObject = new TagGroup();
                                            telPhoneContactObject.id = nameText;
                                            telPhoneContactObject.tags = new ArrayList<String>();
                                            telPhoneContactObject.tags.add(mobileText);
                                            telPhoneContactObject.label = companyText;
                                            boolean saveContact = TelPhoneContactInterface.getInstance().saveContact(
                                                    telPhoneContactObject);
                                            if (saveContact) {
                                                ContactLogger.log("save local contact success");
                                                MainHandler.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (AppUtils.isActivityAlive(ManageExternalActivity.this)) {
                                                            ManageExternalActivity.this.finish();
                                                        }
                                                    }
                                                });
                                            } else {
                                                ContactLogger.log("save local contact failed");
                                                MainHandler.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (AppUtils.isActivityAlive(ManageExternalActivity.this)) {
                                                            new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this).setMessage(R.string.dt_external_save_to_local_no_support_alert).setPositiveButton(R.string.sure, new
                                                                    DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            dialog.dismiss();
                                                                            ManageExternalActivity.this.finish();
                                                                        }
                                                                    }).show();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    finish = true;
                                }
                            }
                            if (!finish) {
                                ManageExternalActivity.this.finish();
                            }
                        }

                        @Override
                        public void onProgress(Object o, int i) {
                        }

                        @Override
                        public void onException(String errorCode, String errorMsg) {
                            ContactLogger.log("updateContact failed,code=%s,reason=%s",
                                    errorCode, errorMsg);
                            dismissLoadingDialog();
                            // Same handling of the "23104" code as in the add path.
                            if ("23104".equals(errorCode) && AppUtils.isForeground(ManageExternalActivity.this)) {
                                new DDAppCompatAlertDialog.Builder(ManageExternalActivity.this).setMessage(errorMsg).setPositiveButton(
                                        R.string.dt_contact_action_download, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MainModuleInterface.getInstance().goDownloadPage(ManageExternalActivity.this);
                                                ManageExternalActivity.this.finish();
                                            }
                                        }).setNegativeButton(R.string.login_cancel, null).show();
                            } else {
                                AppUtils.showError(errorCode, errorMsg);
                            }
                        }
                    }, AsyncCallback.class, this));
        }
    }

    @Override
    public final void showContactFields(ExternalEditContract.ContactFieldsObjectData data) {
        // Receives field definitions. Custom fields are copied into customFields and rendered, and
        // an empty list hides them.
        if (data != null) {
            //自定义字段
            if (data.customFields != null && data.customFields.size() > 0) {
                customFields = new ArrayList<OrgExtFieldObject>(data.customFields);
                refreshCustomFields();
            } else {
                customFields = null;
                refreshCustomFields();
            }
            // 内置字段
            if (presenter instanceof ExternalEditPresenterImpl && ((ExternalEditPresenterImpl) presenter).contactFields != null) {
                ExtContactFieldsObject contactFields = ((ExternalEditPresenterImpl) presenter).contactFields;
                if (contactFields.companyField != null) {
                    companyLabel.setText(contactFields.companyField.required ? FriendUtils.markRequired(contactFields.companyField.name) : contactFields.companyField.name);
                    companyInput.setHint(contactFields.companyField.required ? R.string.input_required : R.string.input_optional);
                }
                if (contactFields.titleField != null) {
                    positionLabel.setText(contactFields.titleField.required ? FriendUtils.markRequired(contactFields.titleField.name) : contactFields.titleField.name);
                    positionInput.setHint(contactFields.titleField.required ? R.string.input_required : R.string.input_optional);
                }
                if (contactFields.workstationField != null) {
                    addressLabel.setText(contactFields.workstationField.required ? FriendUtils.markRequired(contactFields.workstationField.name) : contactFields.workstationField.name);
                    // The address hint combines the required or optional text with the prompt to
                    // pick a location on the map.
                    addressInput.setHint(AppStringUtils.join(getString(contactFields.workstationField.required ? R.string.input_required : R.string.input_optional), ", ", getString(R.string.dt_cntact_exContact_select_location)));
                }
                if (contactFields.mailField != null) {
                    nameEmailLabel.setText(contactFields.mailField.required ? FriendUtils.markRequired(contactFields.mailField.name) : contactFields.mailField.name);
                    emailInput.setHint(contactFields.mailField.required ? R.string.input_required : R.string.input_optional);
                }
                if (contactFields.remarkField != null) {
                    nameRemarksLabel.setText(contactFields.remarkField.required ? FriendUtils.markRequired(contactFields.remarkField.name) : contactFields.remarkField.name);
                    remarkInput.setHint(contactFields.remarkField.required ? R.string.input_required : R.string.input_optional);
                }
            }
            //是否显示邀请关注企业主页
            showInviteChannel = data.showInviteChannel;
            refreshInviteChannel();
        } else {
            // Null data clears the custom fields and turns the invite row off.
            customFields = null;
            refreshCustomFields();
            showInviteChannel = false;
            refreshInviteChannel();
        }
    }

    @Override
    public final void deleteEmployee(long deletedOrgId) {

    }

    @Override
    public final void showCustomField(OrgExtFieldObject field) {

    }

    @Override
    public final void hideCustomField(OrgExtFieldObject field) {

    }

    @Override
    public final void showLoading() {
        // The contract's loading callbacks map onto the activity's own loading dialog.
        showLoadingDialog();
    }

    @Override
    public final void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public final void showError(String errorCode, String errorMsg) {
        AppUtils.showError(errorCode, errorMsg);
    }

    @Override
    public final boolean isActive() {
        // Liveness comes from AppUtils.isActivityAlive for this activity.
        return AppUtils.isActivityAlive(this);
    }
}
