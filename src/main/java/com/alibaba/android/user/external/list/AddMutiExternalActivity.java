/*
 * Lets the user add several external contacts to one organization in a single batch: a list of
 * pending people, a chosen organization, one required label, an optional visibility range and two
 * invitation toggles, all saved with one service call. People arrive through the start intent
 * (often built by JumpFromUserContactLogic), or later as local broadcasts from the contact
 * chooser; label and visibility choices also come back as broadcasts tagged with CLASS_NAME, while
 * single-person edits return through onActivityResult. The shared list mEmployeeWrappers feeds
 * MemberListAdapter, and each change to it goes through verifyAndRefresh, which asks the edit
 * presenter to validate, toggles the missing-field banner, redraws the list and rebuilds the menu.
 * Switching organization clears labels, visibility, custom fields and the invite option before the
 * presenter is refreshed. Saving copies the batch-wide choices onto each person and, on success,
 * broadcasts the result and finishes.
 */
package com.alibaba.android.user.external.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmpPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.label.ColorLabelTextView;
import com.alibaba.android.dingtalkbase.widgets.views.label.LabelLayout;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.external.ExternalEditContract;
import com.alibaba.android.user.model.OrgExtFieldObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BasePresenter;
import unnamed.CallbackProxyFactory;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.ExternalEditPresenterImpl;
import unnamed.ExternalContactService;
import unnamed.ExternalShareContract;
import unnamed.ExternalSharePresenter;
import unnamed.ExternalShareView;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.AppStringUtils;

/**
 * Serves both as the click listener for the header and footer controls and as the view side of the
 * edit contract; the methods at the end of the class implement that view interface.
 */
public class AddMutiExternalActivity extends UserBaseActivity implements View.OnClickListener, ExternalEditContract.ExternalEditView {

    /**
     * Tag sent as activity_identify to the label and visibility pickers; the receiver accepts
     * their answers only when they carry this same tag, so broadcasts meant for other screens are
     * ignored.
     */
    static final String CLASS_NAME = AddMutiExternalActivity.class.getName();
    /**
     * Read from the start intent and echoed back in the added broadcast after a successful save,
     * so the caller can recognise its own request.
     */
    String activityIdentify;                                                      //用于识别同样操作的activity
    /**
     * 0 means no organization is chosen yet; label picking and saving both refuse to go on while
     * it is 0 or below.
     */
    long mOrgId;
    /**
     * Stays null when the start intent carries no people; the adapter, the menu and the save path
     * all treat null as an empty list.
     */
    List<ExternalEditContract.EmployeeItem> mEmployeeWrappers;        //添加的外部员工列表的封装类
    ExternalEditContract.ExternalEditPresenter mPresenter;
    /**
     * Set only when the user picks an organization here or exactly one exists; when org_id arrives
     * in the intent it stays null and the org name shows empty, though the selector row is hidden
     * in that case.
     */
    OrgEmployeeExtensionObject mCurrentOrgEmployee;                               //当前的组织
    /**
     * One label choice shared by every person in the batch; saving requires at least one.
     */
    ArrayList<LabelObject> mLabels;                                               //选的标签
    ArrayList<OrgExtFieldObject> mCustomFields;                                   //联系人字段列表
    /**
     * Set from the presenter's contact-field result and cleared on organization change; decides
     * whether the invite-homepage row is shown.
     */
    boolean showInviteChannel;                                                    //是否显示邀请关注组织主页
    /**
     * Draws the visibility selection into shareText and the tip view; it is created near the end
     * of onCreate, after the broadcast receiver is registered.
     */
    ExternalShareContract.ExternalShareContractView mSelectionPresenter;          //谁可以看创建外部联系人内部员工
    private ListView mListView;
    private BaseAdapter mAdapter;
    private View selectOrgButton;
    private TextView selectOrgButtonText;
    private View labelButton;
    private LabelLayout labelLayout;
    private TextView shareText;
    private View shareButton;
    private View sendSmsLayout;
    private ToggleButton sendSmsToggle;
    private TextView sendSmsTip;
    private View inviteHomepageLayout;
    private ToggleButton inviteHomepageToggle;
    private TextView inviteHomepageTitle;
    private TextView inviteHomepageTip;

    private BroadcastReceiver actionReceiver;

    private final int initialMode = 1;

    /**谁可以看相关*/
    ArrayList<UserIdentityObject> selectedMembers = new ArrayList<UserIdentityObject>();
    ArrayList<OrgDeptObject> selectedDepts = new ArrayList<OrgDeptObject>();

    private View bannerTipView;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The only place mPresenter is assigned; any presenter that is not an
        // ExternalEditPresenter makes this cast throw ClassCastException.
        mPresenter = (ExternalEditContract.ExternalEditPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_muti_external);

        // Both selection lists start empty; later code relies on them being non-null.
        selectedMembers.clear();
        selectedDepts.clear();

        activityIdentify = getIntent().getStringExtra("activity_identify");
        // Defaults to 0 when the extra is absent, which sends the code below into the
        // organization-selection path.
        mOrgId = getIntent().getLongExtra("org_id", 0);

        //跳转过来的会有个员工列表
        ArrayList<OrgEmployeeExtensionObject> employeeObjects =
                (ArrayList<OrgEmployeeExtensionObject>) getIntent().getSerializableExtra("employee_info");
        // Each incoming record is wrapped in an EmployeeItem, whose selected flag later picks the
        // colour of the row's edit icon.
        if (employeeObjects != null) {
            mEmployeeWrappers = new ArrayList<ExternalEditContract.EmployeeItem>();
            for (OrgEmployeeExtensionObject object : employeeObjects) {
                mEmployeeWrappers.add(new ExternalEditContract.EmployeeItem(object));
            }
        }
        //初始化Presenter
        new ExternalEditPresenterImpl(this, mOrgId, this);

        bannerTipView = findViewById(R.id.ll_header_banner_tip);
        TextView tipsContent = (TextView) findViewById(R.id.tv_tips_content);
        String preStr = getString(R.string.and_external_required_field_missing_tip_prefix);
        String sufStr = getString(R.string.and_external_required_field_missing_tip_suffix);
        // Prefix and suffix are joined with exactly one space; that space is the character the
        // ImageSpan below draws over.
        String tipText = AppStringUtils.concat(new String[]{preStr, " ", sufStr});
        SpannableString ss = new SpannableString(tipText);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_edit_red);
        // An ImageSpan needs drawable bounds to measure itself; the intrinsic size keeps the
        // drawable at its natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // Worked example: prefix "ab" and suffix "cd" give "ab cd"; indexOf returns 3, so the span
        // covers [2,3), the joining space, and the drawable appears between the two texts.
        int index = tipText.indexOf(sufStr);
        ss.setSpan(span, index - 1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsContent.setText(ss);

        mListView = (ListView) findViewById(R.id.list_view);
        View headerView = View.inflate(this, R.layout.activity_add_muti_external_header, null);
        View footerView = View.inflate(this, R.layout.activity_add_muti_external_footer, null);
        // Header and footer are added before setAdapter, so the organization row and the label,
        // visibility and toggle controls scroll together with the people list.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        mAdapter = new MemberListAdapter();
        mListView.setAdapter(mAdapter);

        //当前组织
        selectOrgButton = headerView.findViewById(R.id.select_org_button);
        selectOrgButtonText = (TextView) headerView.findViewById(R.id.select_org_button_text);
        // An organization passed in by the caller fixes the target; the selector is hidden instead
        // of being offered.
        if (mOrgId > 0) {               //有就隐藏
            selectOrgButton.setVisibility(View.GONE);
        } else {
            //只有一个组织时直接选中
            boolean selected = false;
            // mPresenter is set only if the presenter built just above calls setPresenter; without
            // it, selected stays false and the row stays clickable.
            if (mPresenter != null) {
                List<OrgEmployeeExtensionObject> orgEmployeeObjects = mPresenter.loadEmployees();
                //获取第一个id
                if (orgEmployeeObjects != null && orgEmployeeObjects.size() == 1) {
                    mCurrentOrgEmployee = orgEmployeeObjects.get(0);
                    mOrgId = mCurrentOrgEmployee.orgId;
                    mLabels = null;
                    selectedMembers.clear();
                    selectedDepts.clear();
                    selected = true;
                }
            }
            // After auto-selection no listener is attached, so tapping the row does nothing.
            if (!selected) {
                selectOrgButton.setOnClickListener(this);
            }
        }
        //更新Org
        updateOrgName();

        //添加外部联系人
        footerView.findViewById(R.id.add_external).setOnClickListener(this);
        TextView labelTitle = (TextView) footerView.findViewById(R.id.label_title);
        // Appends a red asterisk to the existing title text, marking labels as required, which
        // matches the label check in the save handler.
        labelTitle.setText(Html.fromHtml(labelTitle.getText() + "<font color=\"#ff4141\">*</font>"));
        //标签
        labelButton = footerView.findViewById(R.id.label_button);
        labelButton.setOnClickListener(this);
        labelLayout = (LabelLayout) footerView.findViewById(R.id.label_layout);
        updateLabels();
        shareButton = footerView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        //发送短信通知
        sendSmsLayout = footerView.findViewById(R.id.send_sms);
        sendSmsToggle = (ToggleButton) footerView.findViewById(R.id.send_sms_toggle);
        sendSmsToggle.setChecked(false);
        sendSmsToggle.setOnClickListener(this);
        sendSmsTip = (TextView) footerView.findViewById(R.id.send_sms_tip);
        SpannableString clickSpannableString = new SpannableString(getString(R.string.dt_external_invite_remind_message_content));
        // Makes the whole appended text a link that shares the invitation message built with the
        // current user's nick; nothing happens if no current user is loaded.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ContactInterface.getInstance().getCurrentUser() != null) {
                    AppUtils.shareMessage(AddMutiExternalActivity.this, getString(R.string.dt_user_profile_invite_active_dialog_message, ContactInterface.getInstance().getCurrentUser().nick, "https://invite.example/activate"));
                }
            }
        };
        clickSpannableString.setSpan(clickSpan, 0, clickSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendSmsTip.append(clickSpannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would render but ignore clicks.
        sendSmsTip.setMovementMethod(LinkMovementMethod.getInstance());

        //邀请关注组织主页
        inviteHomepageLayout = footerView.findViewById(R.id.invite_to_focus_org_homepage);
        inviteHomepageToggle = (ToggleButton) footerView.findViewById(R.id.invite_to_focus_org_homepage_toggle);
        inviteHomepageToggle.setOnClickListener(this);
        inviteHomepageTitle = (TextView) footerView.findViewById(R.id.invite_to_focus_org_homepage_title);
        inviteHomepageTip = (TextView) footerView.findViewById(R.id.invite_to_focus_org_homepage_tip);
        inviteHomepageTitle.setText(R.string.dt_external_invite_to_focus_main_page);
        inviteHomepageTip.setText(R.string.dt_external_invite_to_focus_main_page_tip);
        SpannableString guideSpannableString = new SpannableString(getString(R.string.guide_more));
        // Same share action as the SMS tip link, attached to the trailing guide text of the invite
        // row.
        ClickableSpan guideClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ContactInterface.getInstance().getCurrentUser() != null) {
                    AppUtils.shareMessage(AddMutiExternalActivity.this, getString(R.string.dt_user_profile_invite_active_dialog_message, ContactInterface.getInstance().getCurrentUser().nick, "https://invite.example/activate"));
                }
            }
        };
        guideSpannableString.setSpan(guideClickSpan, 0, guideSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteHomepageTip.append(guideSpannableString);
        inviteHomepageTip.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the invite row at first, since showInviteChannel stays false until the presenter
        // reports contact fields.
        updateInviteHomepageViews();

        // The null check keeps a single receiver per activity; it is registered with the local
        // broadcast manager and removed again in onDestroy.
        if (actionReceiver == null) {
            IntentFilter filter = new IntentFilter("action_key_select_labels");
            filter.addAction("com.workapp.choose.people.from.contact");
            actionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    if ("action_key_select_labels".equals(intent.getAction())) {
                        final String identify = intent.getStringExtra("activity_identify");
                        //用于标签选择
                        if (CLASS_NAME.equals(identify)) {
                            // Replaces the label list as a whole; a missing extra sets it to null,
                            // which hides the label layout.
                            mLabels = intent.getParcelableArrayListExtra("intent_key_label_list");
                            updateLabels();
                        }
                    } else if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                        final String identify = intent.getStringExtra("activity_identify");
                        if (CLASS_NAME.equals(identify)) {
                            // Visibility result: the current selection is replaced, not merged,
                            // and an absent list leaves it empty before the share view is redrawn.
                            List<UserIdentityObject> userIdentityObjectArrayList = intent.getExtras()
                                    .getParcelableArrayList("choose_user_identities");
                            selectedMembers.clear();
                            if (userIdentityObjectArrayList != null) {
                                selectedMembers.addAll(userIdentityObjectArrayList);
                            }
                            //部门
                            List<OrgDeptObject> orgIdentityObjectArrayList = intent.getExtras()
                                    .getParcelableArrayList("choose_department_array");
                            selectedDepts.clear();
                            if (orgIdentityObjectArrayList != null) {
                                selectedDepts.addAll(orgIdentityObjectArrayList);
                            }
                            //更新界面
                            mSelectionPresenter.showSelection(selectedMembers, selectedDepts);
                        } else if ("IDENTIFIY_ADD_MUTI_EXTERNAL".equals(identify)) {                            //从通讯录添加外部联系人
                            List<UserIdentityObject> userIdentityObjectArrayList = intent.getExtras()
                                    .getParcelableArrayList("choose_user_identities");
                            if (userIdentityObjectArrayList != null && userIdentityObjectArrayList.size() > 0) {
                                if (mEmployeeWrappers == null) {
                                    mEmployeeWrappers = new ArrayList<ExternalEditContract.EmployeeItem>();
                                }
                                for (UserIdentityObject user : userIdentityObjectArrayList) {
                                    if (user != null) {
                                        OrgEmployeeExtensionObject employeeWrapper = new OrgEmployeeExtensionObject();
                                        // Only these six fields are copied from the chooser
                                        // identity; orgId and the other save-time fields are
                                        // filled in by the save handler.
                                        employeeWrapper.uid = user.uid;
                                        employeeWrapper.orgAvatarMediaId = user.mediaId;
                                        employeeWrapper.orgUserName = user.displayName;
                                        employeeWrapper.orgUserMobile = user.mobile;
                                        employeeWrapper.orgTitle = user.title;
                                        employeeWrapper.companyName = user.company;
                                        mEmployeeWrappers.add(new ExternalEditContract.EmployeeItem(employeeWrapper));
                                    }
                                }
                                // Re-validates the whole list, which also redraws it and rebuilds
                                // the menu so Save becomes enabled.
                                verifyAndRefresh();
                                //更新界面
                                supportInvalidateOptionsMenu();
                            }
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
        }

        // Calls the presenter's save once the initial organization and people are known.
        refreshPresenter();

        shareText = (TextView) findViewById(R.id.share_text);
        TextView tipTextView = (TextView) findViewById(R.id.select_share_tip);
        mSelectionPresenter = new ExternalShareView(this, tipTextView, shareText);
        // The selection presenter receives the org id and the two shared selection lists; refresh
        // then draws their current state, which is empty at this point.
        new ExternalSharePresenter(this, mSelectionPresenter).setSelection(Long.valueOf(mOrgId), selectedMembers, selectedDepts);
        mSelectionPresenter.refresh();

        Logger.logEvent("exter_list_add_mobile_lotscontact_view");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Returns early when AppUtils reports the activity as not active, so no dialog is built
        // for a closing screen.
        if (!AppUtils.isActivityActive(this)) {
            return;
        }
        if (mPresenter != null) {
            List<OrgEmployeeExtensionObject> orgEmployeeExtensionObjects = mPresenter.loadEmployees();
            // No organization came in and the user belongs to none, so nothing can be saved; both
            // dialog buttons close the screen and touches outside do not dismiss it.
            boolean noIdentities = mOrgId == 0 && (orgEmployeeExtensionObjects == null || orgEmployeeExtensionObjects.isEmpty());
            if (noIdentities) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setMessage(R.string.external_manage_no_org_tip)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show().setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; the edit screen, started with code 0, is the only request
        // this class makes.
        if (resultCode == RESULT_OK && data != null) {
            OrgEmployeeExtensionObject employeeExtensionObject = (OrgEmployeeExtensionObject) data.getSerializableExtra("employee_info");

            if (employeeExtensionObject == null || mEmployeeWrappers == null) {
                return;
            }

            // Matches by mobile number and puts a new wrapper at the same index, so the list order
            // is kept; only the first match is replaced, a returned null mobile never matches, and
            // a result with no match changes nothing.
            for (int i = 0; i < mEmployeeWrappers.size(); i++) {
                ExternalEditContract.EmployeeItem employeeWrapper = mEmployeeWrappers.get(i);
                if (employeeWrapper != null && employeeWrapper.employee != null &&
                        employeeWrapper.employee.orgUserMobile != null && employeeWrapper.employee.orgUserMobile.equals(employeeExtensionObject.orgUserMobile)) {
                    mEmployeeWrappers.remove(i);
                    mEmployeeWrappers.add(i, new ExternalEditContract.EmployeeItem(employeeExtensionObject));
                    verifyAndRefresh();
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_org_button) {                                //选择企业组织
            if (mPresenter != null) {
                final List<OrgEmployeeExtensionObject> orgEmployeeObjects = mPresenter.loadEmployees();
                // With one or no organization there is nothing to choose, so no dialog is shown.
                if (orgEmployeeObjects == null || orgEmployeeObjects.size() <= 1)
                    return;
                List<String> ids = new ArrayList<String>();
                for (OrgEmployeeExtensionObject object : orgEmployeeObjects) {
                    if (object != null) {
                        // Dialog entries are organization names in list order; the tap handler
                        // maps the chosen position back into orgEmployeeObjects.
                        ids.add(object.orgName);
                    }
                }
                String[] idsArray = new String[ids.size()];
                final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setTitle(R.string.choose_from_enterprise)
                        .setSingleChoiceItems(ids.toArray(idsArray), -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OrgEmployeeExtensionObject employeeWrapper = orgEmployeeObjects.get(which);
                                //如果点击的是同一个就直接返回
                                if (employeeWrapper == null || employeeWrapper.orgId == mOrgId) {
                                    builder.dismiss();
                                    return;
                                }
                                mCurrentOrgEmployee = employeeWrapper;
                                mOrgId = mCurrentOrgEmployee.orgId;
                                // Every organization-specific choice is dropped because labels,
                                // visibility members and custom fields belong to the previous
                                // organization.
                                mCustomFields = null;
                                mLabels = null;
                                selectedMembers.clear();
                                selectedDepts.clear();
                                // The invite option stays hidden until the presenter reports
                                // fields for the new organization.
                                showInviteChannel = false;
                                //更新界面
                                updateOrgName();
                                updateLabels();
                                // 初始化可见范围
                                if (mSelectionPresenter != null && selectedMembers != null && selectedDepts != null) {
                                    selectedMembers.clear();
                                    selectedDepts.clear();
                                    mSelectionPresenter.refresh(mOrgId);
                                }
                                updateInviteHomepageViews();

                                // Runs only for a positive org id, before the presenter's save is
                                // called again for the new organization.
                                if (mOrgId > 0) {
                                    mPresenter.removeEmployee(mOrgId);
                                }
                                //再次刷新数据
                                refreshPresenter();

                                builder.dismiss();
                            }
                        })
                        .show().setCanceledOnTouchOutside(true);
            }
        } else if (v.getId() == R.id.add_external) {
            // Opens the people chooser tagged IDENTIFIY_ADD_MUTI_EXTERNAL; its answer arrives as a
            // broadcast and is appended to the list by the receiver.
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this).to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("activity_identify", "IDENTIFIY_ADD_MUTI_EXTERNAL");
                    return intent;
                }
            });
        } else if (v.getId() == R.id.label_button) {                              //选标签
            // Labels belong to an organization, so one must be chosen first.
            if (mOrgId <= 0) {
                AppUtils.showToast(R.string.dt_external_selected_org_tip);
                return;
            }
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this).to("https://qr.dingtalk.com/label_select.html",
                    new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("activity_identify", CLASS_NAME);
                            intent.putExtra("org_id", mOrgId);
                            intent.putExtra("title", getString(R.string.dt_user_external_contact_label_select_title));
                            intent.putExtra("intent_key_is_show_reset", false);
                            intent.putExtra("intent_key_is_show_label_manage", isCurrentOrgAdmin());
                            intent.putParcelableArrayListExtra("intent_key_label_list", mLabels);
                            intent.putExtra("intent_key_is_single_choose", true);
                            return intent;
                        }
                    });
        } else if (v.getId() == R.id.share_button) {
            // Visibility picker: the same chooser used for adding people, but tagged with
            // CLASS_NAME so the receiver treats the answer as a visibility selection, and seeded
            // with the current members and departments when there are any.
            final Bundle params = new Bundle();
            params.putInt("choose_mode", 0);
            params.putLong("choose_enterprise_oid", mOrgId);
            params.putLong("display_enterprise_oid", mOrgId);
            params.putBoolean("key_need_change_dept", false);
            params.putBoolean("can_choose_current_user", true);          // 参与选择的人中是否包括自己
            params.putBoolean("hide_org_external", true);                // 不包括公司外部联系人
            // 用于标识选择联系人的用途
            params.putString("activity_identify", CLASS_NAME);

            if (selectedMembers != null && selectedMembers.size() > 0) {
                params.putParcelableArrayList("seleced_members", selectedMembers);
            }
            if (selectedDepts != null && selectedDepts.size() > 0) {
                params.putParcelableArrayList("seleced_departments", selectedDepts);
            }

            //跳转
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(AddMutiExternalActivity.this).to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtras(params);
                    return intent;
                }
            });
        } else if (v.getId() == R.id.invite_to_focus_org_homepage_toggle) {
            // Stores the toggle state so that updateInviteHomepageViews restores it the next time
            // the row is shown.
            PreferenceStore.putBoolean("pref_key_last_invite_channel_toggle_setting", inviteHomepageToggle.isChecked());
        } else if (v.getId() == R.id.send_sms_toggle) {

        }
    }

    void updateOrgName() {
        // Shows empty text when no organization record is known, as when the org id came from the
        // intent.
        if (mCurrentOrgEmployee != null && !TextUtils.isEmpty(mCurrentOrgEmployee.orgName)) {
            selectOrgButtonText.setText(mCurrentOrgEmployee.orgName);
        } else {
            selectOrgButtonText.setText("");
        }
    }

    void updateLabels() {
        // The chips are rebuilt from scratch on each call, so repeated calls never duplicate them.
        labelLayout.removeAllViews();
        if (mLabels == null || mLabels.size() <= 0) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            for (LabelObject lo : mLabels) {
                // Labels that are null or have no name are skipped.
                if (lo != null && !TextUtils.isEmpty(lo.name)) {
                    TextView textView = new ColorLabelTextView(this);
                    textView.setPadding(AppUtils.dipToPx(this, 5), 0, AppUtils.dipToPx(this, 5), 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setText(lo.name);
                    // ORing with 0xFF000000 forces full alpha: a stored colour 0x3296FA becomes
                    // 0xFF3296FA, so colours kept without an alpha byte are not drawn transparent.
                    textView.setTextColor(lo.color | 0xFF000000);
                    labelLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    void updateInviteHomepageViews() {
        if (showInviteChannel) {
            inviteHomepageLayout.setVisibility(View.VISIBLE);
            inviteHomepageTip.setVisibility(View.VISIBLE);
            // Restores the last stored toggle choice, defaulting to off.
            boolean isChecked = PreferenceStore.getBoolean("pref_key_last_invite_channel_toggle_setting", false);
            inviteHomepageToggle.setChecked(isChecked);
        } else {
            inviteHomepageLayout.setVisibility(View.GONE);
            inviteHomepageTip.setVisibility(View.GONE);
        }
    }

    void refreshPresenter() {
        if (mPresenter != null) {
            mPresenter.save();
        }
    }

    boolean isCurrentOrgAdmin() {
        OrgEmployeeExtensionObject orgEmployeeObject = ContactInterface.getInstance().getOrgEmployeeExtension(mOrgId);
        // True only when the current user's record for mOrgId exists with role 1 or 2; the label
        // picker uses it to decide whether management is offered.
        return (orgEmployeeObject != null && (orgEmployeeObject.role == 1 || orgEmployeeObject.role == 2));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the super call, once back handling has run.
        Logger.logEvent("exter_list_add_mobile_lotscontact_cancel");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the local broadcast manager keeps
        // holding the receiver and, through it, this activity.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        mSelectionPresenter.destroy();
        super.onDestroy();
    }

    /**
     * Reads mEmployeeWrappers directly, so each change to that list must be followed by
     * notifyDataSetChanged, which verifyAndRefresh provides.
     */
    final class MemberListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEmployeeWrappers != null ? mEmployeeWrappers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions or a null list give null instead of throwing; getView then
            // leaves the row's content untouched.
            return (mEmployeeWrappers == null || position < 0 || position >= mEmployeeWrappers.size()
                    ? null : mEmployeeWrappers.get(position));
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when a person is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // On first use a row is inflated and its subviews cached in a ViewHolder stored as the
            // tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(AddMutiExternalActivity.this, R.layout.activity_add_muti_external_item, null);
                holder = new ViewHolder();
                holder.avatar = (AvatarImageView) convertView.findViewById(R.id.avatar);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.editIcon = (IconFontTextView) convertView.findViewById(R.id.edit);
                holder.removeIcon = (IconFontTextView) convertView.findViewById(R.id.remove);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ExternalEditContract.EmployeeItem itemWrapper = (ExternalEditContract.EmployeeItem) getItem(position);
            if (itemWrapper != null && itemWrapper.employee != null) {
                final OrgEmployeeExtensionObject item = itemWrapper.employee;
                holder.avatar.showAvatar(item.orgUserName, item.orgAvatarMediaId);
                holder.nameText.setText(item.orgUserName);
                // The wrapper's selected flag chooses between two theme colours for the edit icon.
                holder.editIcon.setTextColor(itemWrapper.selected ? getResources().getColor(R.color.uidic_global_color_6_2) : getResources().getColor(R.color.uidic_global_color_c3));
                // Listeners are set again on each bind because a recycled row would otherwise keep
                // the previous person's handlers.
                holder.editIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.logEvent("exter_list_add_mobile_lotscontact_edit");
                        // The edit screen receives this person through the intent; its result is
                        // merged back in onActivityResult by mobile number.
                        Intent intent = new Intent(AddMutiExternalActivity.this, EditExternalActivity.class);
                        intent.putExtra("employee_info", item);
                        if (mOrgId > 0) {
                            intent.putExtra("org_id", mOrgId);
                        }
                        // Contact field definitions are forwarded only from the concrete presenter
                        // class, which exposes them as a field.
                        if (mPresenter != null && mPresenter instanceof ExternalEditPresenterImpl) {
                            intent.putExtra("intent_key_ext_contact_fields_object",
                                    ((ExternalEditPresenterImpl) mPresenter).contactFields);
                        }
                        startActivityForResult(intent, 0);
                    }
                });

                holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEmployeeWrappers != null) {
                            // Removes the wrapper captured at bind time, then re-validates and
                            // redraws the list.
                            mEmployeeWrappers.remove(itemWrapper);
                        }
                        verifyAndRefresh();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Caches a row's subviews so that getView avoids repeated findViewById calls.
     */
    static final class ViewHolder {
        public AvatarImageView avatar;
        public TextView nameText;
        public IconFontTextView editIcon;
        public IconFontTextView removeIcon;
    }

    /**
     * Returns true without validating when there is no presenter; otherwise the presenter's
     * verdict is returned and also shows or hides the missing-field banner. The list is redrawn
     * and the menu rebuilt in every case, so Save's enabled state follows the list size.
     */
    final boolean verifyAndRefresh() {
        boolean success = true;
        if (mPresenter != null) {
            success = mPresenter.validateEmployees(mEmployeeWrappers);
            bannerTipView.setVisibility(success ? View.GONE : View.VISIBLE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        supportInvalidateOptionsMenu();
        return success;
    }

    @Override
    protected String getPageName() {
        // Fixed page name returned to the base class.
        return "Contacts_Add_ExtMember_Batch";
    }

    @Override
    protected String getPageSpmCnt() {
        // Fixed page code; the Save click key uploaded in onOptionsItemSelected starts with the
        // same value.
        return "a2o5v.12314432";
    }

    /**
     * 将需要参数转换成对应数组
     */
    public static class JumpFromUserContactLogic implements ActivityLogicInjecter {

        /**
         * Passed on as activity_identify, so it comes back in the added broadcast after a
         * successful save.
         */
        public String mFlag;
        /**
         * Forwarded as org_id only when positive; otherwise the new screen asks for an
         * organization.
         */
        public long mOrgId;

        public JumpFromUserContactLogic() {
        }

        @Override
        public void doLogic(Activity activity, Object[] objects) {
            // Expects exactly one argument, the chooser's result intent; anything else, or a
            // missing people list, returns without starting or finishing anything.
            if (activity == null || objects == null || objects.length != 1) return;
            Object firstObj = objects[0];
            if (!(firstObj instanceof Intent)) return;

            Intent intent = (Intent) firstObj;
            Intent startIntent = new Intent(activity, AddMutiExternalActivity.class);

            if (mOrgId > 0) {
                startIntent.putExtra("org_id", mOrgId);
            }
            //转换成员工数据
            List<UserIdentityObject> userIdentityObjectArrayList = intent.getExtras()
                    .getParcelableArrayList("choose_user_identities");
            if (userIdentityObjectArrayList == null) {
                return;
            }
            ArrayList<OrgEmployeeExtensionObject> list = new ArrayList<OrgEmployeeExtensionObject>();
            // Same six-field conversion as the receiver's add branch, with null entries dropped,
            // so the new screen wraps each record on arrival.
            for (UserIdentityObject user : userIdentityObjectArrayList) {
                if (user != null) {
                    OrgEmployeeExtensionObject employeeWrapper = new OrgEmployeeExtensionObject();
                    employeeWrapper.uid = user.uid;
                    employeeWrapper.orgAvatarMediaId = user.mediaId;
                    employeeWrapper.orgUserName = user.displayName;
                    employeeWrapper.orgUserMobile = user.mobile;
                    employeeWrapper.orgTitle = user.title;
                    employeeWrapper.companyName = user.company;
                    list.add(employeeWrapper);
                }
            }
            startIntent.putExtra("employee_info", list);
            startIntent.putExtra("activity_identify", mFlag);

            // The calling activity is finished, so going back from the new screen does not return
            // to it.
            activity.startActivity(startIntent);
            activity.finish();
        }


        @Override
        public void onDestroy() {

        }
    }


    ////////////////////////////MENU////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the Save action matched in onOptionsItemSelected; it is enabled only while
        // at least one person is listed, and each supportInvalidateOptionsMenu call rebuilds it.
        MenuItem saveMenuItem = menu.add(0, 1, 0, R.string.save);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (mEmployeeWrappers != null && mEmployeeWrappers.size() != 0) {
            saveMenuItem.setEnabled(true);
        } else {
            saveMenuItem.setEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            Logger.logEvent("exter_list_add_mobile_lotscontact_save");

            // Without an organization only a toast is shown; an empty list skips straight to the
            // click upload.
            if (mOrgId <= 0) {
                AppUtils.showToast(R.string.dt_external_selected_org_tip);
            } else if (mEmployeeWrappers != null && mEmployeeWrappers.size() != 0) {
                // The current user's own record in the organization supplies the follower staff
                // id.
                OrgEmployeeExtensionObject orgEmployeeObject = ContactInterface.getInstance().getOrgEmployeeExtension(mOrgId);
                if (orgEmployeeObject == null) {
                    AppUtils.showToast("current OrgEmployeeExtension is null");
                } else {
                    final List<OrgEmployeeExtensionObject> employeeObjectList = new ArrayList<OrgEmployeeExtensionObject>();
                    // Batch-wide choices are written onto each person's object in
                    // mEmployeeWrappers itself, so they stay set even if validation below fails.
                    for (ExternalEditContract.EmployeeItem employeeWrapper : mEmployeeWrappers) {
                        if (employeeWrapper != null && employeeWrapper.employee != null) {
                            OrgEmployeeExtensionObject employeeObject = employeeWrapper.employee;
                            employeeObject.orgId = mOrgId;
                            employeeObject.follower = new OrgEmployeeExtensionObject();
                            employeeObject.follower.orgStaffId = orgEmployeeObject.orgStaffId;                    //关注者
                            employeeObject.follower.orgId = mOrgId;

                            if (mLabels != null && mLabels.size() > 0) {
                                // Each person gets its own list holding the chosen labels.
                                employeeObject.labels = new ArrayList<LabelObject>(mLabels);
                            } else {
                                employeeObject.labels = null;
                            }
                            // A permission of type 1 with a permits list is built only when some
                            // member or department is selected; otherwise permission keeps
                            // whatever value it had.
                            if ((selectedMembers != null && selectedMembers.size() > 0) ||
                                    (selectedDepts != null && selectedDepts.size() > 0)) {
                                employeeObject.permission = new OrgEmpPermissionObject();
                                employeeObject.permission.permissionType = 1;
                                employeeObject.permission.permits = new ArrayList<OrgNodeItemObject>();
                                if (selectedMembers != null && selectedMembers.size() > 0) {
                                    for (UserIdentityObject member : selectedMembers) {
                                        if (member != null) {
                                            OrgNodeItemObject nodeItem = new OrgNodeItemObject();
                                            nodeItem.nodeType = OrgNodeItemObject.NodeType.EMPLOYEE;
                                            nodeItem.employeeObject = new OrgEmployeeObject();
                                            // Members are referenced only by their org id and
                                            // staff id.
                                            nodeItem.employeeObject.orgId = member.oid;
                                            nodeItem.employeeObject.orgStaffId = member.staffId;
                                            employeeObject.permission.permits.add(nodeItem);
                                        }
                                    }
                                }
                                if (selectedDepts != null && selectedDepts.size() > 0) {
                                    for (OrgDeptObject dept : selectedDepts) {
                                        if (dept != null) {
                                            OrgNodeItemObject nodeItem = new OrgNodeItemObject();
                                            nodeItem.nodeType = OrgNodeItemObject.NodeType.DEPT;
                                            nodeItem.deptObject = dept;
                                            employeeObject.permission.permits.add(nodeItem);
                                        }
                                    }
                                }
                                mSelectionPresenter.commitSelection();
                            }

                            // Both toggles apply to every person in the batch.
                            employeeObject.sendActiveMessage = sendSmsToggle.isChecked();
                            employeeObject.inviteChannel = inviteHomepageToggle.isChecked();              //将结果放到List
                            employeeObjectList.add(employeeObject);
                        }
                    }

                    // Validation runs after the copying; the label check comes second, so a valid
                    // list with no label only shows the label hint.
                    if (verifyAndRefresh()) {

                        if (mLabels != null && mLabels.size() != 0) {
                            // add external contact success statistics
                            ContactStatistics.getInstance();
                            // One session id ties together the start, success and fail statistics
                            // of this save.
                            final String uuid = ContactStatistics.createSessionId("add_external");
                            ContactStatistics.getInstance().start(uuid);
                            showLoadingDialog();

                            ExternalContactService.getInstance().addExternalContacts(mOrgId, employeeObjectList, CallbackProxyFactory.wrap(new AsyncCallback() {
                                @Override
                                public void onDataReceived(Object data) {
                                    ContactStatistics.getInstance().success(uuid);
                                    Logger.logEvent("exter_list_add_mobile_lotscontact_success");
                                    dismissLoadingDialog();

                                    // Success is announced both as a local broadcast and as the
                                    // activity result, carrying the caller's identify tag and the
                                    // org id.
                                    final Intent intent = new Intent("com.workapp.org.external.added");
                                    intent.putExtra("activity_identify", activityIdentify);
                                    intent.putExtra("org_id", mOrgId);
                                    LocalBroadcastManager.getInstance(AddMutiExternalActivity.this).sendBroadcast(intent);
                                    AddMutiExternalActivity.this.setResult(Activity.RESULT_OK, intent);
                                    AddMutiExternalActivity.this.finish();
                                }

                                @Override
                                public void onProgress(Object data, int progress) {
                                }

                                @Override
                                public void onException(String code, String reason) {
                                    ContactStatistics.getInstance().fail(uuid, null, code);
                                    dismissLoadingDialog();
                                    // One specific error code, while the activity is alive, shows
                                    // the server's reason in a dialog; every other error goes to
                                    // the generic error display.
                                    if ("23104".equals(code) && AppUtils.isActivityAlive(AddMutiExternalActivity.this)) {
                                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(AddMutiExternalActivity.this);
                                        builder.setMessage(reason)
                                                .setPositiveButton(R.string.dt_contact_action_download, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }).setNegativeButton(R.string.login_cancel, null)
                                                .show();
                                    } else {
                                        AppUtils.showError(code, reason);
                                    }
                                }
                            }, AsyncCallback.class, AddMutiExternalActivity.this));
                        } else {
                            AppUtils.showToast(R.string.dt_external_contact_add_label_hint);
                        }

                    } else {
                        //如果不成功提示必须填写的
                        AppUtils.showToast(R.string.dt_external_required_field_missing_tip);
                    }
                }
            }
            // Uploaded on each Save tap, whatever the outcome above.
            DoraemonUT.uploadClickProps(null, "Save", null, "a2o5v.12314432.1.Save");                     //埋点
        }
        return super.onOptionsItemSelected(item);
    }


    /////////////////////////////////////ExternalEditContract.ExternalEditView//////////////////////////////////

    @Override
    public final void showContactFields(ExternalEditContract.ContactFieldsObjectData result) {
        if (result != null) {
            if (result.customFields != null && result.customFields.size() > 0) {
                // A copy is kept only when the list is non-empty, so mCustomFields is either null
                // or holds at least one field.
                mCustomFields = new ArrayList<OrgExtFieldObject>(result.customFields);
            } else {
                mCustomFields = null;
            }
            showInviteChannel = result.showInviteChannel;
            updateInviteHomepageViews();
        } else {
            // A null result clears the custom fields and hides the invite row; in both branches
            // the list is re-validated afterwards.
            mCustomFields = null;
            showInviteChannel = false;
            updateInviteHomepageViews();
        }
        verifyAndRefresh();
    }

    @Override
    public final void showCustomField(OrgExtFieldObject object) {

    }

    @Override
    public final void hideCustomField(OrgExtFieldObject object) {

    }

    @Override
    public final void deleteEmployee(long orgId) {

    }

    @Override
    public final void showLoading() {
        // The loading, error and activity-state calls delegate directly to the base activity and
        // AppUtils.
        showLoadingDialog();
    }

    @Override
    public final void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public final void showError(String code, String reason) {
        AppUtils.showError(code, reason);
    }

    @Override
    public final boolean isActive() {
        return AppUtils.isActivityActive(this);
    }
}
