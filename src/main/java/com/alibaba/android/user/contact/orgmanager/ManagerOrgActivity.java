/*
 * Builds the organization administration screen for one org id taken from the launching intent.
 * onCreate reads the org id, role and auth level, binds every list entry to the single onClick
 * handler, and starts the score, admin-permission, manage-info, cloud-search, invite and ad
 * requests. The presenter reports results back through the ManagerOrgView methods here, which set
 * visibility, text and permission tags on the entries. A local broadcast receiver keeps presenter
 * state and the cached manageInfo current while the page is open. onDestroy removes that receiver
 * and the ad registration that onCreate set up.
 */
package com.alibaba.android.user.contact.orgmanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.AgentSettingTypeEnum;
import com.alibaba.android.dingtalk.userbase.model.OrgAdminPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.activities.OrgInviteFuc;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.devset.DevSettingActivity;
import com.alibaba.android.user.model.OrgInviteObject;
import com.alibaba.android.user.model.OrgScoreDataObject;
import com.alibaba.android.user.profile.namecard.OrgCertificationView;
import com.alibaba.android.user.widget.DashboardView;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;

import java.net.URLEncoder;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AdCodes;
import unnamed.AdsCallback;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ClickTracker;
import unnamed.ClipboardUtil;
import unnamed.SwitchConfigManager;
import unnamed.ConfigSwitch;
import unnamed.AsyncCallback;
import unnamed.DepartmentInviteLauncher;
import unnamed.DomainPrefs;
import unnamed.FriendUtils;
import unnamed.IconUtils;
import unnamed.InviteTipHelper;
import unnamed.Logger;
import unnamed.Logger4;
import unnamed.AgentSettingModel;
import unnamed.ManagerOrgPresenter;
import unnamed.ManagerOrgView;
import unnamed.MiniAppLauncher;
import unnamed.OrgAuthUrlHelper;
import unnamed.OrgDataService;
import unnamed.OrgInfo;
import unnamed.OrgManageService;
import unnamed.PreferenceStore;
import unnamed.ResourceUtils;
import unnamed.ScoreIconUtils;
import unnamed.AppStringUtils;

/**
 * 企业管理页面
 */
public class ManagerOrgActivity extends UserBaseActivity implements View.OnClickListener, OrgInviteFuc.InviteListener, ManagerOrgView {
    /**
     * Created in onCreate and pointed back at this activity. The intent values, the broadcast
     * receiver and the click handler all read or write its orgAuthLevel, authStatus,
     * hasCreateAllOrgGroup, hideMobileSwitch and manageInfo.
     */
    ManagerOrgPresenter presenter;
    /**关联企业*/
    DtCommonListItemView orgAssociateItem;
    /**
     * Read from the "key_org_role" extra when it is present, otherwise looked up through
     * FriendUtils; only the value 1 lets the mail entry show.
     */
    int orgRole;
    /**
     * Set by onManageInfoLoaded, or by updateHrManageVisibility while still null. The mail
     * broadcast edits it in place, and the HR click and refreshStaffUsage read it. It is kept
     * apart from presenter.manageInfo.
     */
    OrgManageInfoObject manageInfo = null;
    /**企业编码*/
    private String orgNumber;
    /**
     * Tapping anywhere in this container opens the org-number guide once a number exists.
     */
    private View orgNumberContainer;
    private TextView orgNumberView;
    private TextView openOrgNumberView;
    private View arrowView;
    /**
     * Created lazily in onCreate; loadInfo results arrive in onInviteLoaded or onInviteError.
     */
    private OrgInviteFuc inviteFuc;
    /**钉钉指数*/
    private DashboardView dashboardView;
    /**
     * Hidden unless orgRole is 1 and mail is enabled for the app.
     */
    private DtCommonListItemView mailItem;
    private DtCommonListItemView managerVerifyItem;
    private DtCommonListItemView orgVerifyItem;
    private DtCommonListItemView contactItem;
    private DtCommonListItemView externalContactItem;
    private DtCommonListItemView securityCenterItem;
    /**
     * Its action title shows the inactive member count computed in refreshStaffUsage.
     */
    private DtCommonListItemView staffUsageItem;
    /**HR管理*/
    private DtCommonListItemView hrManageItem;
    private DtCommonListItemView addEmployeeItem;
    private DtCommonListItemView cloudMsgSearchItem;
    private TextView knowledgeTipView;
    /**
     * Non-null only between registration in onCreate and unregistration in onDestroy, so neither
     * step runs twice.
     */
    private BroadcastReceiver orgBroadcastReceiver = null;
    /**
     * Stays 0 when the extra is missing. With 0 the score request is skipped, because that request
     * needs a positive id.
     */
    long orgId = 0;
    long departmentId = 0;
    /**
     * Filled only when the employee record has org details and settings; the parent-contact mini
     * app receives it in its query string.
     */
    private String corpId;
    // 能否管理该组织
    private boolean canManageOrg = true;
    private DtCommonListItemView eduContactItem;
    // 联合组织 v2 开关
    private boolean isRelatedOrgV2;
    /**
     * The org name shown in the header and cut to two lines by ellipsizeOrgName; the page closes
     * if no name can be found.
     */
    String breadNodeName = null;
    // 是否已经展示过完善企业信息页
    private boolean lackOrgInfoShown = false;

    /**
     * onCreate must create the presenter before reading the intent, because the auth level is
     * stored on it and the async callbacks started at the end use presenter.view as their Activity
     * context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_org);
        setTitle(R.string.dt_org_manage_backstage);
        this.presenter = new ManagerOrgPresenter();
        this.presenter.view = this;

        //获得上一个页面传来的企业ID
        Intent intent = getIntent();

        // With no intent the page finishes; orgId, departmentId and orgRole keep their defaults of
        // 0.
        if (intent == null) {
            finish();
        } else {
            orgId = intent.getLongExtra("display_enterprise_oid", 0);
            breadNodeName = intent.getStringExtra("bread_node_name");
            departmentId = intent.getLongExtra("display_department_oid", 0);

            // 认证等级
            int authLevel = intent.getIntExtra("key_org_auth_level", 0);
            presenter.orgAuthLevel = authLevel;
            // 身份
            if (intent.hasExtra("key_org_role")) {
                // hasExtra is checked because the default 0 from getIntExtra could not be told
                // apart from a role that was really passed.
                orgRole = intent.getIntExtra("key_org_role", 0);
            } else {
                orgRole = FriendUtils.getOrgRole(orgId);
            }

            canManageOrg = UserUtils.canManageOrg(orgId);
            // The same flag is queried again below for the union-org section, and it is cached
            // here for the associate entry and its page address.
            isRelatedOrgV2 = ContactInterface.getInstance().isOrgFeatureEnabled("contact_related_org_v2", orgId);
        }

        dashboardView = (DashboardView) findViewById(R.id.v_dashbaord);
        findViewById(R.id.v_dashbaord).setOnClickListener(this);
        TextView dingIndexTitleView = (TextView) findViewById(R.id.tv_ding_index_label);
        // Small screens get an 8dp label and others 13dp, so the index label fits next to the
        // dashboard.
        if (AppUtils.isSmallScreen()) {
            dingIndexTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        } else {
            dingIndexTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }

        // 如果传过来的breadNodeName为空，就自己构建
        if (TextUtils.isEmpty(breadNodeName)) {
            // When the caller passed no name, the presenter looks it up by orgId; a name that is
            // still empty closes the page.
            breadNodeName = ManagerOrgPresenter.getOrgName(orgId);
        }
        if (TextUtils.isEmpty(breadNodeName)) {
            finish();
        }

        // 添加成员
        addEmployeeItem = (DtCommonListItemView) findViewById(R.id.item_manage_org_add_employee);
        addEmployeeItem.setOnClickListener(this);

        // 通讯录权限设置
        contactItem = (DtCommonListItemView) findViewById(R.id.item_manage_org_contact);
        contactItem.setOnClickListener(this);

        // 家长通讯录维护入口
        eduContactItem = (DtCommonListItemView) findViewById(R.id.item_edu_contact);
        eduContactItem.setOnClickListener(this);

        final long _orgId = orgId;
        // The edu entry stays hidden unless this user's employee record for the org has details
        // and settings, a non-empty corpId, and canEnableEduIndustry set.
        OrgEmployeeExtensionObject orgEmployeeObject = FriendUtils.findOrgEmployee(UserAccountManager.getInstance().getUserProfile(), _orgId);
        boolean canEnableEduEntry = false;
        if (orgEmployeeObject != null && orgEmployeeObject.orgDetail != null
                && orgEmployeeObject.orgDetail.settingsObject != null) {
            corpId = orgEmployeeObject.orgDetail.corpId;
            if (!(TextUtils.isEmpty(corpId) || !orgEmployeeObject.orgDetail.settingsObject.canEnableEduIndustry)) {
                canEnableEduEntry = true;
            }

        }
        if (canEnableEduEntry) {
            eduContactItem.setVisibility(View.VISIBLE);
            // 红点
            if (!DomainPrefs.getBoolean("pref_manage_parents_contact_visited")) {
                final DtRedView dtRedView = eduContactItem.getRedBubble();
                if (dtRedView != null) {
                    setNarrowContentWeight(eduContactItem);
                    dtRedView.setTextType(0);
                    dtRedView.setVisibility(View.VISIBLE);
                }
            }
        }
        // 外部联系人
        externalContactItem = (DtCommonListItemView) findViewById(R.id.item_manage_external_contact);
        externalContactItem.setOnClickListener(this);

        // 使用数据
        staffUsageItem = (DtCommonListItemView) findViewById(R.id.item_staff_usage_data);
        staffUsageItem.setOnClickListener(this);

        // hr管理
        hrManageItem = (DtCommonListItemView) findViewById(R.id.item_hr_manage);
        hrManageItem.setOnClickListener(this);

        // 关联企业
        orgAssociateItem = (DtCommonListItemView) findViewById(R.id.item_org_associate);
        orgAssociateItem.setOnClickListener(this);
        // Hidden at first; updateAssociateVisibility shows it once manage info arrives, and the ad
        // callback only draws its red dot while it is visible.
        IconUtils.setVisibility(orgAssociateItem, View.GONE);

        // 联合组织列表入口
        final DtCommonListItemView byMeItem = (DtCommonListItemView)findViewById(R.id.item_org_associate_by_me);
        byMeItem.setOnClickListener(this);
        final DtCommonListItemView toMeItem = (DtCommonListItemView)findViewById(R.id.item_org_associate_to_me);
        toMeItem.setOnClickListener(this);
        // The by-me and to-me union entries and their title show only when the v2 feature is off,
        // the v1 "contact_related_org" feature is on, and the user is the primary admin; otherwise
        // all three are hidden.
        if(ContactInterface.getInstance().isOrgFeatureEnabled("contact_related_org_v2", orgId) || !ContactInterface.getInstance().isOrgFeatureEnabled("contact_related_org", orgId)
                || !FriendUtils.isPrimaryAdmin(orgId)){
            IconUtils.setVisibility(findViewById(R.id.tv_union_org_title), View.GONE);
            IconUtils.setVisibility(byMeItem, View.GONE);
            IconUtils.setVisibility(toMeItem, View.GONE);
        }else{
            IconUtils.setVisibility(findViewById(R.id.tv_union_org_title), View.VISIBLE);
            IconUtils.setVisibility(byMeItem, View.VISIBLE);
            IconUtils.setVisibility(toMeItem, View.VISIBLE);
        }

        // 邮箱设置入口
        mailItem = (DtCommonListItemView) findViewById(R.id.item_org_mail);
        mailItem.setOnClickListener(this);
        // Example: a role of 2 hides the entry even when mail is enabled.
        if (1 == orgRole && AppUtils.isMailEnabled()) {
            mailItem.setVisibility(View.VISIBLE);
        } else {
            mailItem.setVisibility(View.GONE);
        }

        knowledgeTipView = (TextView) findViewById(R.id.tv_knowledge_tip);

        // 企业编码和开通企业编码
        orgNumberContainer = findViewById(R.id.org_number_container);
        orgNumberView = (TextView) findViewById(R.id.tv_org_number);
        openOrgNumberView = (TextView) findViewById(R.id.tv_open_org_number);
        arrowView = findViewById(R.id.iv_right_arrow);
        // Uses the number the presenter already knows; an empty value makes showOrgNumber offer
        // the set-up action instead.
        orgNumber = presenter.getOrgNumber(orgId);
        showOrgNumber(orgNumber);

        // Only the tip's visibility is decided here; its text is set by showKnowledgeTip.
        findViewById(R.id.tv_knowledge_tip).setVisibility(canManageOrg ? View.VISIBLE : View.GONE);

        // 主管理员认证
        managerVerifyItem = (DtCommonListItemView) findViewById(R.id.item_manager_verify);
        managerVerifyItem.setOnClickListener(this);
        managerVerifyItem.setVisibility(AppUtils.isManagerVerifyEnabled() ? View.VISIBLE : View.GONE);

        // 企业认证
        orgVerifyItem = (DtCommonListItemView) findViewById(R.id.item_org_verify);
        orgVerifyItem.setOnClickListener(this);

        // 安全中心
        securityCenterItem = (DtCommonListItemView) findViewById(R.id.item_security_center);
        securityCenterItem.setOnClickListener(this);

        // 云消息搜索
        cloudMsgSearchItem = (DtCommonListItemView) findViewById(R.id.item_cloud_msg_search);
        cloudMsgSearchItem.setOnClickListener(this);

        // 客服中心
        DtCommonListItemView myCustomServiceItem = (DtCommonListItemView) findViewById(R.id.item_my_custom_service);
        myCustomServiceItem.setOnClickListener(this);

        // 主管理员设置
        DtCommonListItemView managerSettingItem = (DtCommonListItemView) findViewById(R.id.item_manage_manager_setting);
        // The sub-manager switch defaults to true when unset, so in practice primary-admin status
        // decides. The listener below is attached even when the entry is hidden.
        if (SwitchConfigManager.getInstance().getBoolean("f_user_sub_manager", true) && FriendUtils.isPrimaryAdmin(orgId)) {
            managerSettingItem.setVisibility(View.VISIBLE);
        } else {
            managerSettingItem.setVisibility(View.GONE);
        }
        managerSettingItem.setOnClickListener(this);

        // 企业定制
        findViewById(R.id.item_org_customization).setOnClickListener(this);

        // 登录OA后台
        DtCommonListItemView loginOAItem = (DtCommonListItemView) findViewById(R.id.item_login_oa);
        // The click listener is attached only when the entry is shown.
        if (UserUtils.isLoginOaHidden()) {
            loginOAItem.setVisibility(View.GONE);
        } else {
            loginOAItem.setVisibility(View.VISIBLE);
            loginOAItem.setOnClickListener(this);
        }

        // 初始化
        applyAdminPermissions(null);
        updateScore(null);

        // Listens for local broadcasts: org dissolution, auth-status and mail-config updates,
        // all-org-group creation, disband-status changes and the hide-mobile switch.
        if (orgBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.workapp.hide.mobile.switch");
            // 监听企业相关变化，如被踢、解散
            intentFilter.addAction("com.workapp.org_employee_change");
            intentFilter.addAction("com.workapp.ACTION_MANAGE_ORG_UPDATE_VERIFY");
            intentFilter.addAction("com.workapp.ACTION_HAS_CREATE_ALL_ORG_GROUP");
            intentFilter.addAction("mail_config_update_sucess");
            intentFilter.addAction("action_org_manager_update_reddot");
            intentFilter.addAction("action_key_org_disband_status_change");
            orgBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // A broadcast that arrives after the activity is destroyed is dropped, so no
                    // finished views or presenter state are touched.
                    if (null == intent || isDestroyed()) {
                        return;
                    }

                    String action = intent.getAction();
                    // Sets mailStatus to 1 and, only when the cached list already has entries,
                    // replaces the agent settings with the new IMAP model followed by the SMTP
                    // model. Missing port extras read as 0 and missing SSL extras as false.
                    if ("mail_config_update_sucess".equals(action)) {

                        if (intent != null) {
                            Bundle extras = intent.getExtras();
                            if (extras != null) {
                                String imapServer = extras.getString("imap_server");
                                int imapPort = extras.getInt("imap_port");
                                boolean imapSSL = extras.getBoolean("imap_ssl");
                                String smtpServer = extras.getString("smtp_server");
                                int smtpPort = extras.getInt("smtp_port");
                                boolean smtpSSL = extras.getBoolean("smtp_ssl");
                                if (manageInfo != null) {
                                    manageInfo.mailStatus = 1;

                                    AgentSettingModel imapModel = new AgentSettingModel();
                                    imapModel.type = AgentSettingTypeEnum.IMAP;
                                    imapModel.host = imapServer;
                                    imapModel.port = imapPort;
                                    imapModel.ssl = imapSSL;

                                    AgentSettingModel smtpModel = new AgentSettingModel();
                                    smtpModel.type = AgentSettingTypeEnum.SMTP;
                                    smtpModel.host = smtpServer;
                                    smtpModel.port = smtpPort;
                                    smtpModel.ssl = smtpSSL;

                                    // An absent or empty agentSettings list is left as it is; only
                                    // a populated list is replaced.
                                    if (manageInfo.mailSettingsModel != null && manageInfo.mailSettingsModel.agentSettings != null && manageInfo.mailSettingsModel.agentSettings.size() != 0) {
                                        manageInfo.mailSettingsModel.agentSettings.clear();
                                        manageInfo.mailSettingsModel.agentSettings.add(imapModel);
                                        manageInfo.mailSettingsModel.agentSettings.add(smtpModel);
                                    }
                                }

                            }
                        }
                    } else if ("com.workapp.org_employee_change".equals(action)) {
                        // 被踢或解散企业
                        final boolean isOrgDismission = intent.getBooleanExtra("key_org_dissolution", false);
                        // A membership change that is not a dissolution leaves the page open.
                        if (isOrgDismission) {
                            finish();
                        }
                    } else if ("com.workapp.ACTION_MANAGE_ORG_UPDATE_VERIFY".equals(action)) {
                        // 企业认证
                        long orgId = intent.getLongExtra("org_id", 0);
                        if (orgId == ManagerOrgActivity.this.orgId) {
                            OrgManageInfoObject manageInfoObject = (OrgManageInfoObject) intent.getSerializableExtra("key_org_manage_info");
                            if (manageInfoObject != null) {
                                // The auth status is stored before the view is redrawn, so a later
                                // org-verify click logs the new status.
                                presenter.authStatus = manageInfoObject.authStatus;
                                if (presenter.view != null) {
                                    presenter.showAuthInfo(manageInfoObject.authTitleText, manageInfoObject.authStatusText, null);
                                }
                            }
                            // 更新了状态，就可以消掉红点了
                            if (manageInfoObject != null && manageInfoObject.authStatus == 4) {
                                PreferenceStore.putBoolean(FriendUtils.getAuthRedDotKey(orgId), true);
                                LocalBroadcastManager.getInstance(ManagerOrgActivity.this).sendBroadcast(new Intent("action_org_manager_update_reddot"));
                            }
                        }
                    } else if ("com.workapp.ACTION_HAS_CREATE_ALL_ORG_GROUP".equals(action)) {
                        // 是否创建了组织全员群
                        boolean hasCreateAllOrgGroup = intent.getBooleanExtra("intent_key_has_create_all_org_group", false);
                        // Only stored on the presenter; nothing on this page changes.
                        presenter.hasCreateAllOrgGroup = hasCreateAllOrgGroup;
                        Logger.info("ManagerOrgActivity", "setHasCreateAllOrgGroup " + hasCreateAllOrgGroup);
                    } else if (!"action_org_manager_update_reddot".equals(action)) {
                        if ("action_key_org_disband_status_change".equals(action)) {
                            if (presenter.manageInfo != null) {
                                // The cached info is marked expired before it is reloaded for this
                                // org.
                                presenter.manageInfo.isExpired = true;
                            }
                            presenter.loadManageInfo(orgId);

                        } else {
                            // 隐藏开关同步问题
                            boolean isHideMobileSwitch = presenter.hideMobileSwitch;
                            // A broadcast without the extra keeps the current value, so unrelated
                            // broadcasts cannot reset the switch.
                            isHideMobileSwitch = intent.getBooleanExtra("hide_mobile_switch", isHideMobileSwitch);
                            presenter.hideMobileSwitch = isHideMobileSwitch;
                            Logger.info("ManagerOrgActivity", "isHideMobileSwitch " + isHideMobileSwitch);
                        }
                    }
                }
            };
            // LocalBroadcastManager delivers only broadcasts sent inside this process.
            LocalBroadcastManager.getInstance(this).registerReceiver(orgBroadcastReceiver, intentFilter);
        }

        final ManagerOrgPresenter scorePresenter = this.presenter;
        final long scoreOrgId = this.orgId;
        // The score callback goes through the EVENTBUTLER artifact with this activity as its
        // Activity, then to the org manage service; ids of 0 or less skip the request.
        if (scoreOrgId > 0) {
            AsyncCallback scoreCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ManagerOrgPresenter.OrgScoreCallback(scorePresenter), AsyncCallback.class, (Activity) scorePresenter.view.getContext());
            OrgManageService.getInstance().fetchOrgScore(scoreOrgId, scoreCallback);
        }
        presenter.loadManageInfo(orgId);
        final ManagerOrgPresenter permissionPresenter = this.presenter;
        final long permissionOrgId = this.orgId;
        // Unlike the score request, this runs for an id of 0 too. The callback is wrapped only
        // when the view returns a context.
        if (permissionOrgId >= 0 && permissionPresenter.view != null) {
            AsyncCallback listener = new ManagerOrgPresenter.AdminPermissionCallback(permissionPresenter);
            if (permissionPresenter.view.getContext() != null) {
                //noinspection ConstantConditions
                listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(listener, AsyncCallback.class, (Activity) permissionPresenter.view.getContext());
            }

            OrgManageService.getInstance().fetchAdminPermission(listener, permissionOrgId);
        }
        final ManagerOrgPresenter searchPresenter = this.presenter;
        final long searchOrgId = this.orgId;
        // The presenter's CloudSearchCallback receives the unread count for this org.
        SearchInterface.getInstance().fetchUnreadCount(searchOrgId, new ManagerOrgPresenter.CloudSearchCallback(searchPresenter));
        if (this.inviteFuc == null) {
            // Constructed with this activity, which implements OrgInviteFuc.InviteListener;
            // loadInfo then asks for the invite data of orgId.
            this.inviteFuc = new OrgInviteFuc(this);
        }
        this.inviteFuc.loadInfo(this.orgId);
        // A null ad result hides the associate red dot. A non-null result shows it only when
        // showRedDot is true. Nothing is drawn once the activity is no longer alive or while the
        // entry is hidden.
        AdsInterface.getInterfaceImpl().register(AdCodes.adCode72, new AdsCallback() {
            @Override
            public final void onResult(Object obj) {
                OrgInfo adsResult = (OrgInfo) obj;
                if (adsResult != null) {
                    Logger.info("ManagerOrgActivity", "receive union ads");
                }
                if (AppUtils.isActivityAlive(ManagerOrgActivity.this)) {
                    // 有联合组织广告时显示红点，否则隐藏
                    if (orgAssociateItem != null && orgAssociateItem.getVisibility() == View.VISIBLE) {
                        final DtRedView redBubble = orgAssociateItem.getRedBubble();
                        if (redBubble != null) {
                            int visibility = View.GONE;
                            if (adsResult != null) {
                                redBubble.setTextType(0);
                                if (adsResult.showRedDot) {
                                    visibility = View.VISIBLE;
                                }
                            }
                            redBubble.setVisibility(visibility);
                        }
                    }
                }
            }
        });
    }

    // 设置导航栏右侧入口
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Item id 1 is the one onOptionsItemSelected matches, and it always shows in the action
        // bar.
        menu.add(0, 1, 0, R.string.dt_consult_customer_service).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    // 客服中心响应事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                String url;
                // 国际化服务中心
                if (UserUtils.isInternational(this, true)) {
                    url = "https://ai.alimebot.taobao.com/intl/index.htm?from=crXWenf4Cu";
                } else {
                    // 智能客服
                    url = "https://csmobile.alipay.com/mada/hall.htm?scene=47a3217891e401bd&envType=3";
                }
                WebViewInterface.getInstance().openUrl(this, url, null);
                ClickTracker.track("DingxiaomiService");
                break;
            default:
                break;
        }
        // The base class still handles every item, including id 1.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // 取消广播
        if (orgBroadcastReceiver != null) {
            // Clearing the field pairs with the null check in onCreate.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(orgBroadcastReceiver);
            orgBroadcastReceiver = null;
        }
        // Removes the ad callback registered in onCreate, so ad results stop reaching this
        // activity.
        AdsInterface.getInterfaceImpl().unregister(AdCodes.adCode72);

        super.onDestroy();
    }

    @Override
    public final void setupOrgInfoView() {
        // The full name is drawn first. After the first layout, a name longer than two lines is
        // drawn again, cut to fit.
        final TextView orgInfo = (TextView) findViewById(R.id.tv_org_info);
        ellipsizeOrgName(orgInfo, 0);

        final OrgCertificationView certificationView = (OrgCertificationView) findViewById(R.id.v_certification);
        // Opens the org auth-rights page for orgId and logs the current auth level.
        certificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Logger.event("contact_org_profile_auth_click", "org_auth_level =%s", String.valueOf(presenter.orgAuthLevel));
                WebViewInterface.getInstance().openUrl(ManagerOrgActivity.this, UserUtils.appendOrgId(AppStringUtils.concat("https://h5.dingtalk.com/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=", String.valueOf(orgId)), orgId), null);
            }
        });
        certificationView.setAuthLevel(presenter.orgAuthLevel);

        ViewTreeObserver vto = orgInfo.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                ViewTreeObserver obs = orgInfo.getViewTreeObserver();
                // The listener removes itself before anything else, so the setText inside
                // ellipsizeOrgName does not run it again on the next layout. Before API 16 only
                // the older removal method exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }

                // getLineEnd(1) is the character offset where the second line ends, and it is used
                // as the cut point.
                if (orgInfo.getLineCount() > 2) {
                    int lineEnd = orgInfo.getLayout().getLineEnd(1);
                    ellipsizeOrgName(orgInfo, lineEnd);
                }
            }
        });
    }

    /**
     * 组织名称超过两行时截断
     *
     * @param orgInfo 展示区域控件
     * @param lineEnd 第二行结束位置，0 表示显示全部
     */
    private void ellipsizeOrgName(TextView orgInfo, int lineEnd) {
        // 如果是 0 先显示全部
        final int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_18);
        // A lineEnd of 0 shows the whole name. Otherwise two characters before the end of line two
        // are dropped and "..." is added. Example: lineEnd 30 keeps characters 0 to 27, giving 28
        // characters plus the dots, 31 in all.
        final int textColor = ResourceUtils.getColor(R.color.ui_common_level1_base_color);
        String showAssociatedName = breadNodeName.substring(0, lineEnd == 0 ? breadNodeName.length() : lineEnd - 2);
        if (0 != lineEnd) {
            //noinspection StringBufferReplaceableByString
            showAssociatedName = DDStringBuilderProxy.getDDStringBuilder().append(showAssociatedName).append("...").toString();
        }

        final SpannableString associationSSB = new SpannableString(showAssociatedName);
        // Size, color and bold each cover the whole string, so the cut name keeps the same style.
        associationSSB.setSpan(new AbsoluteSizeSpan(textSize), 0, showAssociatedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        associationSSB.setSpan(new ForegroundColorSpan(textColor), 0, showAssociatedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        associationSSB.setSpan(new StyleSpan(Typeface.BOLD), 0, showAssociatedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A tap on the name goes to the tv_org_info branch of onClick, which opens the org
        // profile.
        orgInfo.setOnClickListener(this);
        orgInfo.setText(associationSSB);
    }

    @Override
    public final void showKnowledgeTip(){
        String tip = getString(R.string.manager_tip_knowledge);
        knowledgeTipView.setText(tip);
    }

    @Override
    public final void setVerifyTitle(final String title) {
        // An empty or null title falls back to the default verify label.
        orgVerifyItem.setTitleText(TextUtils.isEmpty(title) ? getString(R.string.manager_title_verify) : title);
    }

    @Override
    public final void updateScore(OrgScoreDataObject score) {
        // A missing object, missing index or negative total draws "--" and leaves the dashboard as
        // it is. Otherwise the dashboard shows total/1000; example: 650 gives 0.65.
        if ((score == null) || (score.dingIndexObject == null) || (score.dingIndexObject.idxTotal < 0)) {
            showScore(-1);
        } else {
            showScore(score.dingIndexObject.idxTotal);
            dashboardView.setScorePercentage((float) (score.dingIndexObject.idxTotal / 1000.0));
        }
    }

    /**
     * The container is emptied first, so repeated score updates replace the old digits instead of
     * adding to them.
     */
    private void showScore(double score) {
        final LinearLayout scoreContainer = (LinearLayout) findViewById(R.id.ll_score_container);
        scoreContainer.removeAllViews();

        // Zero draws "--" as well, the same as a missing score.
        if (score <= 0) {
            TextView scoreTV = new TextView(this);
            scoreTV.setText("--");
            scoreTV.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
            scoreTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
            scoreContainer.addView(scoreTV);
        } else {
            // The score is cut to an int and each digit becomes an icon-font glyph 16dp wide.
            // Example: 735 gives three glyphs. A character with icon id 0 is skipped.
            String scoreStr = String.valueOf((int) score);
            LinearLayout.LayoutParams scoreLp = new LinearLayout.LayoutParams(AppUtils.dp2px(this, 16f), ViewGroup.LayoutParams.WRAP_CONTENT);
            for (char ch : scoreStr.toCharArray()) {
                int iconId = ScoreIconUtils.getDigitIcon(ch);
                if (0 == iconId) {
                    continue;
                }

                final IconFontTextView scoreIcon = new IconFontTextView(this);
                // Gravity 17 is Gravity.CENTER, so each glyph sits centred in its 16dp slot.
                scoreIcon.setGravity(17);
                scoreIcon.setText(iconId);
                scoreIcon.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
                scoreIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                scoreContainer.addView(scoreIcon, scoreLp);
            }
        }
    }

    @Override
    public final void onRequestError(String errorCode, String errorMessage) {
        // The loading dialog is closed before the error toast so the message is not hidden behind
        // it.
        dismissLoadingDialog();
        AppUtils.showErrorToast(errorCode, errorMessage);
    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    /**
     * 企业管理权限信息拉取成功回调
     *
     * @param orgManageInfoModel 管理信息
     */
    @Override
    public final void onManageInfoLoaded(OrgManageInfoObject orgManageInfoModel) {
        // A null model is ignored. A null mailItem means onCreate has not bound the views yet, so
        // the model is not cached either.
        if (orgManageInfoModel == null) {
            return;
        }
        if (mailItem == null) {
            return;
        }
        manageInfo = orgManageInfoModel;
        // The inactive-member count is redrawn from the model just stored.
        refreshStaffUsage();
    }

    @Override
    public final void showLackOrgInfoPage(OrgManageInfoObject orgManageInfoModel) {
        // Only opens when the model reports missing org info and the page has not been shown yet;
        // the corpId comes from the OA interface for the model's orgId.
        if (orgManageInfoModel == null || !orgManageInfoModel.isLackOfOrgInfo) {
            return;
        }
        if (lackOrgInfoShown) {
            return;
        }
        String corpId = OAInterface.getInstance().getCorpId(orgManageInfoModel.orgId);
        String url = String.format("https://oa.dingtalk.com/lackorginfo.htm#/dd?corpId=%s", corpId);
        WebViewInterface.getInstance().openUrl(this, url, null);
        lackOrgInfoShown = true;
    }

    @Override
    public final void updateHrManageVisibility(final OrgManageInfoObject orgManageInfoModel) {
        // Takes this model only when none is cached, so one already set by onManageInfoLoaded or
        // the mail broadcast is kept.
        if (manageInfo == null) {
            manageInfo = orgManageInfoModel;
        }
        // The HR entry shows only when there is a non-empty HR link, the same link its click
        // opens.
        if (manageInfo != null && !TextUtils.isEmpty(manageInfo.hrManagement)) {
            hrManageItem.setVisibility(View.VISIBLE);
        } else {
            hrManageItem.setVisibility(View.GONE);
        }

        refreshStaffUsage();
    }

    @Override
    public final void updateExternalContactTip(String externalContactTips) {
        // Null or blank tips give the content the wide 4:1 weight. Any other text takes the narrow
        // 2:1 weight so the tip fits. The title is set either way.
        if (externalContactTips == null || TextUtils.isEmpty(externalContactTips.trim())) {
            setWideContentWeight(externalContactItem);
        } else {
            setNarrowContentWeight(externalContactItem);
        }
        externalContactItem.setActionTitle(externalContactTips);
    }

    /**
     * 管理员权限
     *
     * @param orgAdminPermissionObject 权限细节
     */
    @Override
    public final void applyAdminPermissions(final OrgAdminPermissionObject orgAdminPermissionObject) {
        // A null object turns every flag false, which is how onCreate disables the gated entries
        // before permissions load.
        boolean showGroup = orgAdminPermissionObject == null ? false : orgAdminPermissionObject.mGroupChatSetting;
        boolean showSecurity = orgAdminPermissionObject == null ? false : orgAdminPermissionObject.mSafetyCenterSetting;
        boolean showMore = orgAdminPermissionObject == null ? false : (orgAdminPermissionObject.mMoreSetting);
        boolean showExtContact = orgAdminPermissionObject == null ? false : (orgAdminPermissionObject.mExtContactSetting);

        DtCommonListItemView groupSettingCell = (DtCommonListItemView) findViewById(R.id.item_manage_group_conversation);
        groupSettingCell.setOnClickListener(this);
        // Group chat, security center, more settings and external contacts are the entries gated
        // by permission; each gets its Boolean tag here.
        setEntryEnabled(groupSettingCell, showGroup);
        setEntryEnabled(securityCenterItem, showSecurity);
        DtCommonListItemView itemMoreSetting = (DtCommonListItemView) findViewById(R.id.item_setting_more);
        itemMoreSetting.setOnClickListener(this);
        setEntryEnabled(itemMoreSetting, showMore);
        setEntryEnabled(externalContactItem, showExtContact);
    }

    @Override
    public final void updateCloudMsgVisibility(int supportedSearch) {
        if (AppUtils.isActivityAlive(this)) {
            // The entry shows only for a positive value and is left alone once the activity is no
            // longer alive.
            cloudMsgSearchItem.setVisibility(supportedSearch > 0 ? View.VISIBLE : View.GONE);
        }
    }

    // 公司昵称
    @Override
    public final void updateNickEntry(OrgManageInfoObject manageInfoModel) {
        // 点击“公司昵称”
        DtCommonListItemView orgNickItem = (DtCommonListItemView) findViewById(R.id.item_org_nick);
        // The entry shows only to the main manager, with a non-empty auth url, no virtual
        // certification and a category other than individual merchant. Status 1 shows "in audit",
        // status 2 shows "failed", and any other status leaves the action title unchanged.
        if (manageInfoModel != null && manageInfoModel.shortNameAuthObject != null) {
            final String url = manageInfoModel.shortNameAuthObject.authUrl;
            if (!UserAccountManager.getInstance().isMainManager(orgId) || TextUtils.isEmpty(url) || manageInfoModel.virtualCertify || manageInfoModel.category == OrgManageInfoObject.OrgCategory.INDIVIDUAL_MERCHANT.typeValue()) {
                IconUtils.setVisibility(orgNickItem, View.GONE);
                Logger.warn("not main manage or url null");
            } else {
                IconUtils.setVisibility(orgNickItem, View.VISIBLE);
                switch (manageInfoModel.shortNameAuthObject.authStatus) {
                    case 1:
                        orgNickItem.setActionTitle(getString(R.string.dt_user_profile_certify_status_in_audit));
                        break;
                    case 2:
                        orgNickItem.setActionTitle(getString(R.string.dt_user_profile_certify_status_fail));
                        break;
                    default:
                        break;
                }
                // The url is captured when the entry is built; a later model rebuilds the listener
                // with its own url.
                orgNickItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        WebViewInterface.getInstance().openUrl(ManagerOrgActivity.this, url, getString(R.string.dt_contact_org_nick));
                    }
                });
            }
        } else {
            Logger.info("ManagerOrgActivity", AppStringUtils.concat("shortNameAuthModel null"));
            IconUtils.setVisibility(orgNickItem, View.GONE);
        }
    }

    /**
     * 企业编码拉取成功回调
     *
     * @param orgNumber 企业编码
     */
    @Override
    public final void onOrgNumberLoaded(String orgNumber) {
        // Closes the dialog from the create request, redraws the number views and then opens the
        // guide page at once.
        dismissLoadingDialog();
        this.orgNumber = orgNumber;
        showOrgNumber(orgNumber);
        openJoinGuide();
    }

    /**
     * 关联企业（主企业）显示与否
     *
     * @param orgManageInfoModel 管理信息
     */
    @Override
    public final void updateAssociateVisibility(final OrgManageInfoObject orgManageInfoModel) {
        // Hidden unless the admin permission object exists with unionOrgSetting set and either the
        // v2 flag is on or the org's union type is SUB.
        if (orgManageInfoModel == null || orgManageInfoModel.mOrgAdminPermissionObject == null
                || !orgManageInfoModel.mOrgAdminPermissionObject.unionOrgSetting
                || !(isRelatedOrgV2 || orgManageInfoModel.unionOrgType == OrgManageInfoObject.UnionOrgType.SUB)) {
            IconUtils.setVisibility(orgAssociateItem, View.GONE);
            return;
        }

        IconUtils.setVisibility(orgAssociateItem, View.VISIBLE);
    }

    // 刷新未激活企业员工
    private void refreshStaffUsage() {
        // 未激活员工
        if (manageInfo != null && staffUsageItem != null) {
            // Inactive = memberCount - activeMemeberCount. Example: 120 members with 100 active
            // shows 20 with the narrow weight; 0 or a negative result shows an empty title with
            // the wide weight.
            long inactiveCount = manageInfo.memberCount - manageInfo.activeMemeberCount;
            staffUsageItem.setActionTitle(inactiveCount <= 0 ? "" : getString(R.string.dt_org_manage_unactive_members, String.valueOf(inactiveCount)));
            if (inactiveCount <= 0) {
                setWideContentWeight(staffUsageItem);
            } else {
                setNarrowContentWeight(staffUsageItem);
            }
        }
    }

    /**
     * Children are disabled for looks, but the entry stays clickable so onClick can still run and
     * show the no-permission toast. The Boolean tag is what onClick checks.
     */
    private void setEntryEnabled(ViewGroup entry, boolean enabled) {
        setChildrenEnabled(entry, enabled);
        entry.setClickable(true);
        entry.setTag(enabled);
    }

    private void setChildrenEnabled(ViewGroup vg, boolean enable) {
        // Recursion reaches nested layouts, so every text and icon inside an entry gets the same
        // enabled state.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enable);
            }
        }
    }

    @Override
    public Context getContext() {
        // The presenter casts this to Activity when wrapping its callbacks.
        return this;
    }

    @Override
    public void onClick(View v) {
        // 无权限的入口 tag 为 false
        boolean notSwipe = v.getTag() != null && !Boolean.valueOf(v.getTag().toString());
        if (notSwipe) {
            // External contacts have their own no-permission message; every other blocked entry
            // shares one.
            if (v.getId() == R.id.item_manage_external_contact) {
                AppUtils.showToast(R.string.dt_contact_manage_external_contact_no_perm_tip);
            } else {
                AppUtils.showToast(R.string.dt_manage_org_no_perm_tip);
            }
            return;
        }

        int id = v.getId();
        if (id == R.id.item_manage_org_add_employee) {
            // 添加员工，取当前管理的企业
            OrgEmployeeExtensionObject finalObj = null;
            final UserProfileExtensionObject userProfileObject = UserAccountManager.getInstance().getUserProfile();
            if (userProfileObject != null && userProfileObject.orgEmployees != null && userProfileObject.orgEmployees.size() > 0) {
                for (OrgEmployeeExtensionObject orgEmployeeObject : userProfileObject.orgEmployees) {
                    if (orgEmployeeObject != null && orgEmployeeObject.orgId == orgId) {
                        finalObj = orgEmployeeObject;
                    }
                }
            }
            if (finalObj != null) {
                final OrgEmployeeExtensionObject targetOrg = finalObj;
                // The smart invite is tried first. Only when it returns false does the department
                // invite open, with org id, name and org number put into its intent.
                if (!FriendUtils.openSmartInvite(ManagerOrgActivity.this, ConfigSwitch.getInviteConfig(), targetOrg.orgId, -1, "contactOrgManage", 9999, "contact-orgManage-add")) {
                    IntentRewriter intentRewriter = new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("org_id", targetOrg.orgId);
                            intent.putExtra("org_name", targetOrg.orgName);
                            intent.putExtra("corp_id", presenter.getOrgNumber(targetOrg.orgId));
                            return intent;
                        }
                    };
                    DepartmentInviteLauncher.launch(this, targetOrg.orgId, intentRewriter);
                }
                Logger.click("invite_new_members_enter");
            }
        } else if (id == R.id.item_manage_org_contact) {
            // 通讯录权限设置
            Logger.click("org_management_contact_set_click");
            // The contact permission page gets orgId through the rewritten intent; the other
            // navigator branches below pass it the same way.
            CallbackProxyFactory.navigator(this).to("https://qr.dingtalk.com/page/manager_org_contact.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("org_id", orgId);
                    return intent;
                }
            });
        } else if (id == R.id.item_edu_contact) {
            // 1. 清除红点
            DomainPrefs.putBoolean("pref_manage_parents_contact_visited", true);
            final DtRedView dtRedView = eduContactItem.getRedBubble();
            if (dtRedView != null) {
                dtRedView.setVisibility(View.GONE);
            }
            setWideContentWeight(eduContactItem);
            // 2. 打开家长通讯录应用
            MiniAppLauncher intentProxy = new MiniAppLauncher("YOUR_MINI_APP_ID");
            intentProxy.openInNewPage = true;
            // The query carries corpId from onCreate and the edu-manage source marker.
            intentProxy.setQuery(AppStringUtils.concat("corpId=", String.valueOf(corpId), "&lwfrom=edu_corp_manage")).launch(this);
        } else if (id == R.id.item_manage_external_contact) { /*外部联系人*/
            Logger.click("org_management_extercontact_set_click");
            CallbackProxyFactory.navigator(this).to("https://qr.dingtalk.com/external/settings.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("org_id", orgId);
                    return intent;
                }
            });
        } else if (id == R.id.item_staff_usage_data) {
            // 使用数据
            Logger.click("org_management_data_click");
            Logger.click("org_management_data_set_click");
            // The data page address is the dev-settings base url with orgId appended; it opens
            // through openUrlWithOptions with both flags false.
            String url = AppStringUtils.concat(DevSettingActivity.ORG_DATA_URL, String.valueOf(orgId));
            WebViewInterface.getInstance().openUrlWithOptions(this, url, null, false, false);
        } else if (id == R.id.item_hr_manage) {
            // HR管理
            if (manageInfo != null) {
                // A missing model or empty link does nothing. Any exception from parsing or
                // navigating is logged and not shown to the user.
                String hrManageLink = manageInfo.hrManagement;
                if (!TextUtils.isEmpty(hrManageLink)) {
                    try {
                        MainModuleInterface.getInstance().navigateFromUrl(ManagerOrgActivity.this, Uri.parse(hrManageLink), null);
                    } catch (Exception e) {
                        Logger4.error("user", "onClickHrManage", AppStringUtils.concat("ManageOrg navigateFromUrl error: ", hrManageLink, " ", CommonUtils.getStackMsg(e)));
                    }
                }
            }
        } else if (id == R.id.item_manage_group_conversation) {
            CallbackProxyFactory.statistics().ctrlClicked("org_management_chat_set_click");
            CallbackProxyFactory.navigator(this).to("https://qr.dingtalk.com/page/manager_group_conversation.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("org_id", orgId);
                    return intent;
                }
            });
        } else if (id == R.id.item_org_mail) {//邮箱入口
            CallbackProxyFactory.statistics().ctrlClicked("org_management_cofiguremail_click");
            CallbackProxyFactory.statistics().ctrlClicked("org_management_mail_set_click");

            // The loading dialog stays until the mail address callback arrives. Both callback
            // paths return early once the activity is destroyed, and an empty address only closes
            // the dialog.
            showLoadingDialog();
            AsyncCallback callback = new AsyncCallback() {
                @Override
                public final void onDataReceived(Object o) {
                    String url = (String) o;
                    if (isDestroyed()) {
                        return;
                    }
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(url)) {
                        WebViewInterface.getInstance().openUrlWithOptions(ManagerOrgActivity.this, url, null, false, false);
                    }
                }

                @Override
                public final void onProgress(Object o, int progress) {

                }

                @Override
                public final void onException(String code, String reason) {
                    if (isDestroyed()) {
                        return;
                    }
                    // 展示错误码
                    dismissLoadingDialog();
                    AppUtils.showErrorToast(code, reason);
                }
            };
            // The callback is wrapped by CallbackProxyFactory with this activity before it is
            // handed to the mail interface.
            callback = CallbackProxyFactory.proxy(callback, AsyncCallback.class, this);
            MailInterface.getInstance().fetchMailAddress(orgId, callback);
        } else if (id == R.id.item_manager_verify) {
            //点击主管理员认证
            WebViewInterface.getInstance().openUrl(ManagerOrgActivity.this,
                    "https://h5.dingtalk.com/h5-bethebest/index.html?dd_func_rt=true&dd_rt_type=1&from=orgManager", null);
        } else if (id == R.id.item_org_verify) {
            //点击【企业认证】
            Logger.event("org_auth_click", "status=" + presenter.authStatus);
            Logger.click("org_management_certification_set_click");
            // Auth level 0 writes false to the default red-dot key and other levels write false to
            // this org's key. The broadcast tells other listeners the dot state changed.
            WebViewInterface.getInstance().openUrl(ManagerOrgActivity.this, OrgAuthUrlHelper.getAuthUrl(orgId), null);
            //    记录用户已经点击企业认证入口
            if (presenter != null && presenter.orgAuthLevel == 0) {
                PreferenceStore.putBoolean(FriendUtils.getDefaultAuthRedDotKey(), false);
            } else {
                PreferenceStore.putBoolean(FriendUtils.getAuthRedDotKey(orgId), false);
            }
            LocalBroadcastManager.getInstance(ManagerOrgActivity.this).sendBroadcast(new Intent("action_org_manager_update_reddot"));
        } else if (id == R.id.item_security_center) {
            // 员工行为安全中心
            Logger.click("org_management_safecenter_click");
            Logger.click("org_management_safe_set_click");
            CallbackProxyFactory.navigator(this).to("https://qr.dingtalk.com/security_center.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("org_id", orgId);
                    return intent;
                }
            });
        } else if (id == R.id.item_my_custom_service) {

            Logger.click("org_management_service_set_click");
            // 客服中心
            String url = "https://h5.dingtalk.com/40plan/appoint-custom/index.html?showmenu=false";
            WebViewInterface.getInstance().openPage(this, UserUtils.appendOrgId(url, orgId), getString(R.string.setting_service_center_title), true, false);
        } else if (id == R.id.item_org_customization) {
            Logger.click("crop_admin_customization_logo");
            // 企业定制
            CallbackProxyFactory.navigator(this).to("https://qr.dingtalk.com/page/manager_org_customize.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("org_id", orgId);
                    return intent;
                }
            });
        } else if (id == R.id.item_setting_more) {
            Logger.click("org_management_more_click");
            Logger.click("org_management_more_set_click");
            // 设置
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/manager_org_setting.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("org_id", orgId);
                    return intent;
                }
            });
        } else if (id == R.id.tv_knowledge_tip) {
            // International users get the presenter's knowledge url; others get the same service
            // page as the menu item.
            String url = UserUtils.isInternational(this, true) ? ManagerOrgPresenter.getKnowledgeUrl()
                                                 : "https://csmobile.alipay.com/mada/hall.htm?scene=47a3217891e401bd&envType=3";
            WebViewInterface.getInstance().openUrl(this, url, null);
        } else if (id == R.id.tv_org_info) {
            Logger.event("contact_org_profile_auth_click", "org_auth_level =%s", String.valueOf(presenter.orgAuthLevel));
            FriendUtils.openOrgProfile((Context) this, orgId);
        } else if (id == R.id.v_dashbaord) {
            // A remote "ding_index_url" value wins. Without one, the "contact_dingindex_new_url"
            // feature chooses the newer or older index page, and both carry the org's corpId.
            String corpId = OAInterface.getInstance().getCorpId(orgId);

            String url = MainModuleInterface.getInstance().getRemoteConfig("ding_index_url");
            if (TextUtils.isEmpty(url)) {
                if (ContactInterface.getInstance().isFeatureEnabled("contact_dingindex_new_url")) {
                    url = AppStringUtils.concat("https://h5.dingtalk.com/ding-index-v4/index.html?showmenu=false&dd_progress=false&corpId=", corpId);
                } else {
                    url = AppStringUtils.concat("https://h5.dingtalk.com/ding-index/index.html?dd_nav_bgcolor=FF47BAFF#/index?corpId=", corpId);
                }
            }
            WebViewInterface.getInstance().openUrl(this, url, null);
        } else if (id == R.id.item_manage_manager_setting) {
            // 主管理员设置
            CallbackProxyFactory.navigator(this).to("https://qr.dingtalk.com/page/manager_setting.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("org_id", orgId);
                    return intent;
                }
            });
        } else if (id == R.id.item_cloud_msg_search) {
            // 云消息搜索
            String url = "https://h5.dingtalk.com/search-charge/index.html#/introduction";
            WebViewInterface.getInstance().openUrl(this, url, null);
        } else if (id == R.id.item_org_associate_by_me) {
            // Both union entries open the same linked-org page for orgId; they differ only in the
            // list view selected.
            String url = String.format("https://h5.dingtalk.com/linked-org/main.html?orgId=%s#/list/my", String.valueOf(orgId));
            WebViewInterface.getInstance().openUrl(this, url, null);
        }  else if (id == R.id.item_org_associate_to_me) {
            String url = String.format("https://h5.dingtalk.com/linked-org/main.html?orgId=%s#/list/other", String.valueOf(orgId));
            WebViewInterface.getInstance().openUrl(this, url, null);
        }  else if (id == R.id.item_org_associate) {
            // 关联企业（主企业）
            AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.adCode72, true);
            String url = String.format("https://h5.dingtalk.com/linked-org/main.html?orgId=%s&isEnableUnionMainOrg=%d", String.valueOf(orgId), isRelatedOrgV2 ? 1 : 0);
            WebViewInterface.getInstance().openUrl(this, url, null);
        } else if (id == R.id.item_login_oa) {
            // 登录oa后台
            WebViewInterface.getInstance().openUrl(this, "https://page.dingtalk.com/wow/dingtalk/act/orgmanageoaguide?wh_biz=tm", null);
        }
    }

    /**
     * 显示企业编码相关控件
     *
     * @param orgNumber 企业编码
     */
    private void showOrgNumber(String orgNumber) {
        // No number yet: the row becomes a blue set-up action with no arrow. Its tap requests a
        // new number only when orgId is positive and the view has a context, showing the loading
        // dialog that onOrgNumberLoaded or onRequestError later closes.
        if (TextUtils.isEmpty(orgNumber)) {
            openOrgNumberView.setText(getString(R.string.dt_setup_org_code));
            arrowView.setVisibility(View.GONE);
            openOrgNumberView.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color));
            openOrgNumberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // 如果没有，则创建
                    ManagerOrgPresenter orgPresenter = presenter;
                    long targetOrgId = orgId;
                    if (targetOrgId > 0 && orgPresenter.view != null && orgPresenter.view.getContext() != null) {
                        orgPresenter.view.showLoading();
                        ManagerOrgPresenter.CreateOrgNumberCallback createCallback = new ManagerOrgPresenter.CreateOrgNumberCallback(orgPresenter);
                        AsyncCallback proxyCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(createCallback, AsyncCallback.class, (Activity) orgPresenter.view.getContext());
                        OrgDataService.getInstance().createOrgNumber(targetOrgId, proxyCallback);
                    }
                }
            });
        } else {
            // The label, the number and the whole container share one listener that opens the
            // guide page.
            openOrgNumberView.setText(getString(R.string.dt_contact_org_number));
            openOrgNumberView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color));
            orgNumberView.setText(orgNumber);
            orgNumberView.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color));
            arrowView.setVisibility(View.VISIBLE);

            View.OnClickListener jumpInstructionListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openJoinGuide();
                }
            };
            openOrgNumberView.setOnClickListener(jumpInstructionListener);
            orgNumberView.setOnClickListener(jumpInstructionListener);
            orgNumberContainer.setOnClickListener(jumpInstructionListener);

            // A long press offers a copy dialog titled with the number; choosing an item copies
            // that number. Returning true consumes the press, so the click listener does not also
            // fire.
            orgNumberView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    // 弹出复制提示框
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(ManagerOrgActivity.this);
                    builder.setTitle(orgNumber).setCancelable(true).setItems(R.array.copy_to_clipboard, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // 复制到剪切板
                            ClipboardUtil.copy(ManagerOrgActivity.this, orgNumber, getString(R.string.chat_copy_is_success));
                        }
                    });
                    builder.show().setCanceledOnTouchOutside(true);
                    return true;
                }
            });
        }
    }

    /**
     * 打开企业编码说明页
     */
    private void openJoinGuide() {
        // The org name is URL-encoded as UTF-8, and the raw name is used if encoding throws. The
        // page address carries that name and the orgNumber field.
        String encodeOrgName = "";
        String path;
        String orgName = ManagerOrgPresenter.getOrgName(orgId);
        try {
            encodeOrgName = URLEncoder.encode(orgName, "UTF-8");
        } catch (Exception e) {
            Logger.info("ManagerOrgActivity", AppStringUtils.concat("url encode error", e.getMessage()));
            e.printStackTrace();
            encodeOrgName = orgName;
        }
        // h5-join-team （JS）代码
        path = String.format("https://h5.dingtalk.com/h5-join-team/guideJoin.html?corpName=%s&corpCode=%s#/idUse", encodeOrgName, orgNumber);
        WebViewInterface.getInstance().openUrl(this, path, null);
    }

    /**
     * A 4:1 weight gives the content about 80% of the row when no action text or bubble needs
     * space.
     */
    private static void setWideContentWeight(DtCommonListItemView dtItem) {
        if (dtItem != null) {
            dtItem.setContentLayoutWeight(4f);
            dtItem.setActionLayoutWeight(1f);
        }
    }

    /**
     * A 2:1 weight gives the action side about a third of the row for a tip, count or red dot.
     */
    private static void setNarrowContentWeight(DtCommonListItemView dtItem) {
        if (dtItem != null) {
            dtItem.setContentLayoutWeight(2f);
            dtItem.setActionLayoutWeight(1f);
        }
    }

    @Override
    public final void onInviteLoaded(OrgInviteFuc inviteFuc, OrgInviteObject orgInviteObject, OrgInviteFuc.LoadFrom fromWhere) {
        // Rows with an invite tip take the narrow weight and others the wide one, before
        // InviteTipHelper writes the tip into the action title.
        final TextView addEmployeeView = addEmployeeItem.getActionTitle();
        if (InviteTipHelper.hasInviteTip(orgInviteObject)) {
            setNarrowContentWeight(addEmployeeItem);
        } else {
            setWideContentWeight(addEmployeeItem);
        }
        InviteTipHelper.showInviteTip(addEmployeeView, orgInviteObject);
    }

    /**
     * Invite errors leave the add-member entry as it was.
     */
    @Override
    public final void onInviteError(final String errorCode, String errorMessage) {
        // 忽略错误
    }

    @Override
    protected String getPageName() {
        // Page name this activity reports to its base class.
        return "Contacts_OrgManage";
    }

    @Override
    protected String getPageSpmCnt() {
        // Fixed page identifier, also reported to the base class.
        return "a2o5v.12333550";
    }
}
