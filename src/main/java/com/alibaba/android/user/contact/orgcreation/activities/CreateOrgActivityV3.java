/*
 * Runs the form for creating a new organization: name, industry, scale, region, the user's own job
 * position and a member list, all built into the header of one ListView. Values arrive in three
 * ways: activity results (scale, position, member edits), a local broadcast receiver
 * (contact-chooser picks, industry, region) and async callbacks (location, positions, suggested
 * industry, mobile lookup, QR joins). leastCount is recomputed by updateLeastCount whenever
 * region, industry or scale changes, and it drives both the shortfall text and the member-count
 * check on submit. The next button checks the fields in a fixed order, and createOrg then sends
 * one request with a single department node. After success the result is cached, and
 * navigateAfterCreate chooses between the set-password page, an ISV authorization URL, a jump URL
 * and the guide page.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.CreateNewOrgInfo;
import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkbase.interfaces.ActivityTask;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.android.dingtalkbase.uidic.cell.TextCell;
import com.alibaba.android.dingtalkbase.utils.RegionUtils;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableAutoCompleteTextView;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.activities.SelectOrgScaleActivity;
import com.alibaba.android.user.contact.utils.CustomCloseDialog;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.service.SearchOrgNameCenter;
import com.alibaba.android.user.model.OrgDetailObject;
import com.alibaba.android.user.model.PositionData;
import com.alibaba.android.user.widget.CreateOrgPromoteDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSettingService;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.CallbackProxyFactory;
import unnamed.ConcernService;
import unnamed.SwitchConfigManager;
import unnamed.ContactUtils;
import unnamed.OrgCreationContract;
import unnamed.OrgCreationPresenter;
import unnamed.AsyncCallback;
import unnamed.FriendUtils;
import unnamed.IconLoader;
import unnamed.IdentityDefaults;
import unnamed.IdentityUser;
import unnamed.ImageThumbnailUrlBuilder;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;
import unnamed.ContactLogger;
import unnamed.LocationReceiver;
import unnamed.NumberUtils;
import unnamed.ObjectCache;
import unnamed.OrgCreateError;
import unnamed.OrgService;
import unnamed.IdlExtra;
import unnamed.OrgMemberAdapter;
import unnamed.IdlMember;
import unnamed.PermissionUtils;
import unnamed.PreferenceStore;
import unnamed.QrcodeContract;
import unnamed.QrcodePresenter;
import unnamed.QrcodeView;
import unnamed.AppUtils;
import unnamed.AppStringUtils;
import unnamed.CellModel;
import unnamed.ContactSync;

/**
 * 创建组织页面
 */
public class CreateOrgActivityV3 extends UserBaseActivity implements OrgCreationContract.OrgView, OrgMemberAdapter.CountListener {
    /**
     * log标志
     */
    static final String logTag = CreateOrgActivityV3.class.getName();
    /**
     * broadcast完成创建退出Activity
     */
    private static final String finishActivityAction = "finish_activity";
    /**
     * 从选人中选人
     */
    private final static String action_contact_select_orgType = "com.workapp.choose.people.from.contact";
    /**
     * 选择行业
     */
    private final static String action_key_select_org_type = "action_key_select_org_type";
    /**
     * 选择区域
     */
    private final static String action_key_select_region = "selector_region";
    /**
     * 定位权限申请的请求码
     */
    private final static int req_code_select_region = 1;
    /**
     * 选择组织规模返回code
     */
    private final static int req_code_select_org_scale = 1001;
    /**
     * 选择岗位
     */
    private static final int req_code_select_position = 1002;
    /**
     * 成员信息已修改
     */
    private static final int result_code_job = 1000;
    /**
     * 修改组织成员
     */
    private static final int req_code_change_org_member = 1003;
    /**
     * 选择组织规模data key
     */
    private final static String key_select_org_scale_obj = "intent_key_team_scale_object";

    /**
     * Assigned only in setPresenter, and initPresenterData dereferences it, so the presenter built
     * in onCreate must hand itself back through setPresenter before that first call.
     */
    OrgCreationPresenter createPresenter;
    /**
     * 区域编码
     */
    String regionCode;
    /**
     * Region tree, loaded once off the UI thread by refreshRegion. While it is null, region codes
     * cannot be turned into names, so the cell keeps its placeholder until the load finishes.
     */
    RegionUtils.Region regionData;
    /**
     * 经纬度
     */
    double longitude;
    /**
     * Filled by the first location fix and sent as strings inside the scale JSON; both stay 0.0
     * when permission is refused or no fix has arrived before submit.
     */
    double latitude;
    /**
     * ISV码
     */
    String isvCode;
    /**
     * Turned into the request's orgId by createOrg through NumberUtils.toLongOrDefault with a
     * default of 0.
     */
    String pendingOrgName = "";
    /**
     * Created only when the switch f_user_create_org_v3_use_org_search is on, and wraps the name
     * input; otherwise it stays null.
     */
    SearchOrgNameCenter orgSearchHelper;
    /**
     * 成员 adapter
     */
    OrgMemberAdapter memberAdapter;
    /**
     * scale code
     */
    int orgScale;
    /**
     * Org name
     */
    String orgName;
    /**
     * Industry
     */
    IndustryObject industry;
    /**
     * Optional caller tag, copied into the click and success statistics and into getPageArgs when
     * non-empty.
     */
    String fromId;
    /**
     * Org name input
     */
    ClearableAutoCompleteTextView orgNameInput;
    /**
     * Industry input
     */
    ClearableEditText industryInput;
    /**
     * Read from the fromSighUp extra. When true, the menu offers only the skip entry, and success
     * goes to the set-password page instead of the other post-create destinations.
     */
    private boolean fromSignUp = false;
    /**
     * 无限制
     */
    private boolean noLimit = false;
    /**
     * lowerLimit
     */
    private int lowerLimit;
    /**
     * 最低人数
     */
    private int leastCount;
    /**
     * The value "1" turns on experienceMode in onCreate; other values have no effect in this
     * class.
     */
    private String orgSource;
    /**
     * 创建组织页面添加头图URL对应的mediaId
     */
    private String mediaId;
    /**
     * Replaces the default action bar title when non-empty.
     */
    private String title;
    /**
     * banner view
     */
    ImageView bannerView;
    /**
     * 上边line
     */
    private View topDivider;
    /**
     * 体验组织
     */
    boolean experienceMode = false;
    /**
     * Created lazily the first time the promote dialog has to appear.
     */
    private CreateOrgPromoteDialog promoteDialog;
    /**
     * Caller's request to show the promote dialog; a stored preference limits it to one showing
     * until that preference is cleared.
     */
    private boolean showPromote;
    /**
     * Positions for the current industry. Seeded from whatever the presenter already holds, then
     * replaced by onPositionsLoaded when a non-empty list arrives.
     */
    public List<PositionData> positionList;
    /**
     * Position stamped on the next batch of added members. addIdentityMembers clears it after one
     * batch, and showAddMemberChooser clears it for plain member adds.
     */
    public PositionData selectedJobPosition;
    /**
     * Signed-in profile read in onCreate; openSetPassword requires it to be non-null.
     */
    private UserProfileExtensionObject currentUserProfile;
    /**
     * Base of the create request. The invite-code dialog creates it on demand; when it is null,
     * createOrg starts from an empty IdentityUser instead.
     */
    OrgInfoObject orgInfo;
    /**
     * True when the profile lists no organization memberships. It gates the industry suggestion
     * and marks the first creation for the counter, and navigateAfterCreate clears it.
     */
    boolean noMembersYet = false;
    /**
     * qr code presenter
     */
    QrcodeContract.Presenter qrcodePresenter;
    private RelativeLayout addMemberLayout;
    /**
     * Shows the title plus the member shortfall. It is null until onCreate binds it, so
     * refreshMemberCount calls made before that do nothing.
     */
    private TextView memberCountView;
    /**
     * 完成 btn
     */
    Button nextButton;
    /**
     * Last add-member mode dialog, kept so that a second tap does not open another one while it is
     * showing.
     */
    private DDAppCompatAlertDialog.Builder modeDialogBuilder;
    /**
     * Visible and clickable only when isJobPositionRequired returns true; otherwise it is hidden.
     */
    TextCell jobCell;

    /**
     * Registered once in onCreate on the local broadcast manager and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;
    private ListView memberList;
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    AlertDialog alertDialog;
    /**
     * User's own position. It is required before submit when isJobPositionRequired is true, and
     * refreshJobPosition copies it onto the current-user member row.
     */
    PositionData myPosition;
    TextCell scaleCell;
    private TextCell orgTypeCell;
    private boolean pendingAction = false;
    /**
     * Makes the first-attach work in onAttachedToWindow run once, even if the window is attached
     * again later.
     */
    private boolean attachHandled = false;
    /**
     * Post-create destination, taken from the intent or from a String result of the activity task;
     * placeholders are filled in before it is opened.
     */
    private String jumpUrl;
    /**
     * Last scale picked; updateLeastCount uses its memberLimit as the third choice for leastCount.
     */
    private TeamScaleObject teamScale;
    private String authorizeUrl;
    /**
     * Non-null until the first location fix arrives. It then removes and clears itself, so only
     * one fix is stored.
     */
    LocationReceiver locationListener;
    /**
     * Section tip that the adapter reads through headerTextProvider; setPendingTip ignores empty
     * text, so the previous tip stays in place.
     */
    private String tipText = "";
    private TextCell regionCell;
    private View multiTeamTips;
    /**
     * Optional work from the caller, run once on first attach behind a loading dialog.
     */
    private ActivityTask activityTask;
    /**
     * Menu item ids: optionOne is the experience entry, optionTwo the skip entry shown after
     * sign-up, and optionThree the invite-code entry.
     */
    private final int optionOne = 1;
    private final int optionTwo = 2;
    private final int optionThree = 3;
    /**
     * Tapping the adapter's QR icon opens the QR invite for the typed name; an empty name only
     * shows a toast.
     */
    private OrgMemberAdapter.QrcodeClickListener qrcodeClickListener = new OrgMemberAdapter.QrcodeClickListener() {
        @Override
        public final void onQrcodeClicked() {
            CallbackProxyFactory.getStatistics().ctrlClicked("org_create_choocestaff_qrcode_icon");
            showQrcodeAddMember(orgNameInput.getText().toString().trim());
        }
    };
    /**
     * Gives the adapter its section header text and the current tipText at render time, so a
     * change made by setPendingTip shows after the next refresh.
     */
    private OrgMemberAdapter.HeaderTextProvider headerTextProvider = new OrgMemberAdapter.HeaderTextProvider() {
        @Override
        public final String getHeaderText() {
            return getString(R.string.dt_createteam_add_admin_section_tip);
        }

        @Override
        public final String getTipText() {
            return tipText;
        }
    };

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast fixes the presenter type for this view; any other BasePresenter type would
        // throw ClassCastException here.
        this.createPresenter = (OrgCreationPresenter) basePresenter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Intent extras are read first, because the header setup below branches on experienceMode,
        // noLimit and mediaId.
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_neworg);
        fromSignUp = getIntent().getBooleanExtra("fromSighUp", false);
        isvCode = getIntent().getStringExtra("isv_code");
        authorizeUrl = getIntent().getStringExtra("isv_authorize_url");

        // 针对一些特殊情况,不卡人数
        noLimit = getIntent().getBooleanExtra("is_no_limit", false);
        // 组织支持设置最低创建人数
        if (!noLimit) {
            // When noLimit is set, lowerLimit stays 0; updateLeastCount would choose 1 before
            // reaching it in that case anyway.
            lowerLimit = getIntent().getIntExtra("intent_key_lower_limit", 0);
        }
        orgSource = getIntent().getStringExtra("key_org_source");
        jumpUrl = getIntent().getStringExtra("key_create_org_jump_url");
        title = getIntent().getStringExtra("title");
        mediaId = getIntent().getStringExtra("media_id");
        activityTask = (ActivityTask) getIntent().getSerializableExtra("intent_key_activity_task");
        orgName = getIntent().getStringExtra("org_name");
        showPromote = getIntent().getBooleanExtra("intent_key_org_create_promote", false);
        fromId = getIntent().getStringExtra("intent_key_from");
        // The result is not kept here; createPresenter is filled by the presenter calling
        // setPresenter.
        new OrgCreationPresenter(this, this);
        // Only the source value "1" enables experience mode, which changes the name default, the
        // tips, the menu and the post-create broadcast.
        if (!TextUtils.isEmpty(orgSource) && "1".equals(orgSource)) {
            experienceMode = true;
        }

        // The whole form is the list's header view, so the fields scroll together with the member
        // rows below them.
        View contentView = getLayoutInflater().inflate(R.layout.header_create_org_v3, null);
        memberList = (ListView) findViewById(R.id.org_member_list);
        memberList.addHeaderView(contentView);
        bannerView = (ImageView) contentView.findViewById(R.id.iv_banner);
        multiTeamTips = contentView.findViewById(R.id.ll_create_multi_team_tips);
        topDivider = contentView.findViewById(R.id.top_divider);

        if (!TextUtils.isEmpty(mediaId)) {
            try {
                String mediaUrl = "";
                // An invalid mediaId throws MediaIdEncodingException, and the catch below then
                // leaves the banner hidden.
                final MediaId targetMediaId = MediaIdManager.transferToMediaIdObj(mediaId);
                if (targetMediaId != null) {
                    mediaUrl = MediaIdManager.transferToHttpUrl(mediaId);
                }

                int maxSize = AppUtils.getMaxImageSide((Context) this);
                // A thumbnail is requested when either side exceeds the device maximum; for
                // example, a 4000x3000 image with a maximum of 2048 gets a thumbnail URL with both
                // bounds set to 2048.
                if (targetMediaId != null && (targetMediaId.getWidth() > maxSize || targetMediaId.getHeight() > maxSize)) {
                    mediaUrl = ImageThumbnailUrlBuilder.getInstance().buildThumbnailUrl(mediaUrl, maxSize, maxSize);
                }

                bannerView.setVisibility(View.VISIBLE);
                // The banner takes the place of the top divider.
                if (topDivider != null) {
                    topDivider.setVisibility(View.GONE);
                }
                final String targetUrl = mediaUrl;
                // Loading is posted to the view and skipped if the activity has been destroyed by
                // the time the runnable runs.
                bannerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (CreateOrgActivityV3.this.isDestroyed()) {
                            return;
                        }
                        IconLoader.loadImage(targetUrl, CreateOrgActivityV3.this.bannerView);
                    }
                });
            } catch (MediaIdEncodingException e) {
                // 无效的 mediaId 不显示头图
            }
        }

        // 获取区域
        regionCell = (TextCell) contentView.findViewById(R.id.item_org_region);
        regionCell.setVisibility(View.VISIBLE);
        regionCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The picker receives the current regionCode and level 4; its answer comes back as
                // a selector_region broadcast, not as an activity result.
                CallbackProxyFactory.from(CreateOrgActivityV3.this).to("https://qr.dingtalk.com/user/select_city.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("region_key", regionCode);
                        intent.putExtra("region_level", 4);
                        return intent;
                    }
                });
            }
        });
        // Starts the region tree load if needed, so a code that arrives later can be shown by
        // name.
        refreshRegion();

        // 获取经纬度
        if (locationListener == null) {
            // After the first fix, the listener removes itself from LocationProxy and clears the
            // field, which also stops the permission callback from adding it again.
            locationListener = new LocationReceiver() {
                @Override
                public void onLocationReceived(double lat, double lng) {
                    latitude = lat;
                    longitude = lng;
                    LocationProxy.getInstance(CreateOrgActivityV3.this).removeReceiver(this);
                    locationListener = null;
                }
            };
        }
        // Location and storage are requested together. The listener is added only when the request
        // is granted and no fix has already cleared it.
        PermissionUtils.requestPermissions(CreateOrgActivityV3.this, req_code_select_region, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionUtils.Callback() {
            @Override
            public final void onPermissionGranted(boolean granted, String[] permissions) {
                if (granted && locationListener != null) {
                    LocationProxy.getInstance(CreateOrgActivityV3.this).addReceiver(locationListener);
                }
            }
        });

        // Runs before any industry is known, so positions are first requested with an empty
        // industry code.
        initPresenterData();

        orgNameInput = (ClearableAutoCompleteTextView) contentView.findViewById(R.id.et_org_name);
        // The cap on name length comes from a preference and is 50 when unset.
        InputFilter[] filters = {new InputFilter.LengthFilter(PreferenceStore.get(AppContextHolder.getInstance().getApplicationContext(), "pref_key_create_org_name_limit", Integer.valueOf(50)))};
        orgNameInput.setFilters(filters);
        if (SwitchConfigManager.getInstance().isEnabled("f_user_create_org_v3_use_org_search")) {
            orgSearchHelper = new SearchOrgNameCenter(orgNameInput);
        }
        orgNameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("OrgNameFill");
            }
        });
        industryInput = (ClearableEditText) contentView.findViewById(R.id.ce_org_industry_name);

        addMemberLayout = (RelativeLayout) contentView.findViewById(R.id.rl_add_member);
        addMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // This identity requires a non-empty name before the chooser opens.
                showAddMemberChooser("identity_create_org_add_member");
                ContactLogger.trackEvent("contact_create_team_add_member_btn_click");
            }
        });

        // 选择行业
        orgTypeCell = (TextCell) contentView.findViewById(R.id.item_org_type);
        // The industry picker answers with an action_key_select_org_type broadcast handled by the
        // receiver below.
        orgTypeCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(CreateOrgActivityV3.this).to("https://qr.dingtalk.com/select_org_type.html");
            }
        });

        // 我的职位(个人岗位)
        jobCell = (TextCell) contentView.findViewById(R.id.item_my_position);

        if (isJobPositionRequired()) {
            jobCell.setVisibility(View.VISIBLE);
            jobCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ContactLogger.trackClick("create_team_my_job_click");
                    // The picker gets the current selection and industry code, and its result
                    // returns in onActivityResult under req_code_select_position.
                    Intent intent = new Intent(CreateOrgActivityV3.this, SelectPositionActivity.class);
                    intent.putExtra("intent_key_selected_position", myPosition);
                    intent.putExtra("intent_key_industry_code", industry != null ? String.valueOf(industry.code) : "");
                    intent.putExtra("title", getString(R.string.dt_org_create_my_job));
                    startActivityForResult(intent, req_code_select_position);
                }
            });
        } else {
            jobCell.setVisibility(View.GONE);
        }

        // 选择规模
        scaleCell = (TextCell) contentView.findViewById(R.id.item_org_scale);

        // orgScale is passed as anchor_id; the picked TeamScaleObject returns under
        // req_code_select_org_scale.
        scaleCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(CreateOrgActivityV3.this, SelectOrgScaleActivity.class);
                // 标记选中的是哪一项
                intent.putExtra("anchor_id", orgScale);
                startActivityForResult(intent, req_code_select_org_scale);
            }
        });


        // Runs before the adapter and the count view exist, so here it only sets leastCount and
        // tipText.
        updateLeastCount();
        memberAdapter = new OrgMemberAdapter(this);
        memberAdapter.countListener = this;
        // A name passed by the caller prefills the field, with the cursor placed at its end.
        if (!TextUtils.isEmpty(orgName)) {
            restoreOrgName();
        }
        currentUserProfile = UserAccountManager.getInstance().getUserProfile();
        // Experience mode generates a name from the nick when none was passed. Otherwise the
        // industry cell is reset to its required placeholder, which also recomputes leastCount now
        // that the adapter exists.
        if (experienceMode) {
            if (TextUtils.isEmpty(orgName)) {
                orgName = getString(R.string.create_org_name_exp, currentUserProfile != null ? currentUserProfile.nick : "");
                restoreOrgName();
            }
        } else {
            updateIndustryCell(-1, null, null);
        }
        if (currentUserProfile != null) {
            if (experienceMode) {
                // In experience mode the tip shows the configured member limit, 6 when unset,
                // rather than a shortfall tip.
                String currentConfigLimit = String.format(getString(R.string.dt_user_create_org_tips), PreferenceStore.get(CreateOrgActivityV3.this, "create_org_limit_member", Integer.valueOf(6)));
                setPendingTip(currentConfigLimit);
            }
            // The creator becomes the adapter's current-user row, marked isAdd so that createOrg
            // includes it. The mobile is "+" followed by state code and number, for example 86 and
            // 1234 give +861234.
            OrgMemberObject memberObject = new OrgMemberObject();
            memberObject.avatarMediaId = currentUserProfile.avatarMediaId;
            memberObject.name = currentUserProfile.nick;
            memberObject.mobile = AppStringUtils.concat(new String[]{"+", currentUserProfile.stateCode, currentUserProfile.mobile});
            memberObject.uid = currentUserProfile.uid;
            memberObject.isAdd = true;
            memberAdapter.setCurrentUser(memberObject);
            // A null or empty membership list marks this as the user's first organization.
            if (currentUserProfile.orgEmployees == null || currentUserProfile.orgEmployees.isEmpty()) {
                noMembersYet = true;
            }
        }

        memberList.setAdapter(memberAdapter);
        // The QR listener and header provider are set before refresh so that the first render can
        // use them.
        memberAdapter.qrcodeClickListener = qrcodeClickListener;
        memberAdapter.headerTextProvider = headerTextProvider;
        memberAdapter.refresh();

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setText(R.string.create_org_immide);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Map<String, String> extraParams = new HashMap<String, String>();
                // Statistics come first, so every tap is counted even when validation rejects it.
                extraParams.put("member_cnt", String.valueOf(memberAdapter != null ? memberAdapter.getMemberCount() : 0));
                extraParams.put("manager_cnt", String.valueOf(memberAdapter != null ? memberAdapter.getAdminCount() : 0));
                if (!TextUtils.isEmpty(fromId)) {
                    extraParams.put("from_id", fromId);
                }
                CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("OrgCreate", extraParams);

                if (experienceMode) {
                    ContactLogger.trackClick("org_create_normal_exp_click");
                } else {
                    ContactLogger.trackClick("org_create_normal_success_click");
                }
                // This local name hides the orgName field, and the field itself is not updated
                // here.
                String orgName = orgNameInput.getText().toString().trim();

                // Checks stop at the first failure, and each logs its own type number: 1 name, 2
                // industry, 6 scale, 8 region, 7 position, 4 member count. All but the count check
                // report and toast; the count check opens a dialog. A trimmed name such as "ab"
                // fails this first check.
                if (TextUtils.isEmpty(orgName) || orgName.trim().length() < 3) {
                    ContactLogger.info("org_create_normal_error_click", "type=%d", new Object[]{1});
                    String errorMsg = getString(R.string.add_org_hint);
                    reportCreateFail(errorMsg);
                    AppUtils.showToast(errorMsg);
                    return;
                }

                // An industry with code 0 counts as not chosen.
                if (industry == null || industry.code == 0) {
                    ContactLogger.info("org_create_normal_error_click", "type=%d", new Object[]{2});
                    String errorMsg = getString(R.string.dt_org_select_industry_hint);
                    reportCreateFail(errorMsg);
                    AppUtils.showToast(errorMsg);
                    return;
                }

                // orgScale stays 0 until a scale is returned from SelectOrgScaleActivity.
                if (orgScale <= 0) {
                    ContactLogger.info("org_create_normal_error_click", "type=%d", new Object[]{6});
                    String errorMsg = getString(R.string.dt_org_select_industry_scale_hint);
                    reportCreateFail(errorMsg);
                    AppUtils.showToast(errorMsg);
                    return;
                }

                if (TextUtils.isEmpty(regionCode)) {
                    ContactLogger.info("org_create_normal_error_click", "type=%d", new Object[]{8});
                    String errorMsg = getString(R.string.dt_org_select_region_hint);
                    reportCreateFail(errorMsg);
                    AppUtils.showToast(errorMsg);
                    return;
                }

                // Applies only when the job cell is shown; a position without a code also fails.
                if (isJobPositionRequired() && (myPosition == null || TextUtils.isEmpty(myPosition.code))) {
                    ContactLogger.info("org_create_normal_error_click", "type=%d", new Object[]{7});
                    String errorMsg = getString(R.string.dt_org_create_select_my_job_position_tips);
                    reportCreateFail(errorMsg);
                    AppUtils.showToast(errorMsg);
                    return;
                }

                // check the lower limit of numbers of members to create
                if (!noLimit && memberAdapter.getCount() < leastCount) {
                    ContactLogger.info("org_create_normal_error_click", "type=%d", new Object[]{4});
                    // The preference, true when unset, only chooses which wording the dialog's
                    // title uses.
                    boolean newFlow = PreferenceStore.readBoolean("pref_key_newFlow", true);
                    showMemberLeastDialog(newFlow);
                    return;
                }

                // createOrg can still stop on an unnamed member or an empty custom industry name.
                createOrg(orgName, false);
            }
        });


        memberCountView = (TextView) contentView.findViewById(R.id.tv_member_count);
        // Sets the initial header text from the rows already in the adapter.
        refreshMemberCount(memberAdapter.getCount()); // to init view
        if (broadcastReceiver == null) {
            // One receiver serves three actions, and it ignores every broadcast once isValid
            // reports the activity as not alive.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !isValid()) {
                        return;
                    }
                    String action = intent.getAction();
                    if (action_contact_select_orgType.equals(action)) {
                        // The contact chooser's picks arrive with the identity flag that opened
                        // it, which decides whether they become admins or members.
                        List<UserIdentityObject> users = (List<UserIdentityObject>) intent.getSerializableExtra("choose_user_identities");
                        onUsersSelected(users, intent.getStringExtra("activity_identify"));
                    } else if (action_key_select_org_type.equals(action)) {
                        IndustryObject newIndustry = (IndustryObject) intent.getSerializableExtra("key_select_org_type_data");
                        if (newIndustry != null) {
                            industry = newIndustry;
                            // Code 9999 is handled as the custom-industry case: the cell shows the
                            // custom label, and the picked name goes into the free-text input.
                            if (newIndustry.code == 9999) {
                                updateIndustryCell(newIndustry.code, getString(R.string.dt_contact_create_organization_custom_industry), newIndustry.name);
                            } else {
                                updateIndustryCell(newIndustry.code, newIndustry.name, null);
                            }
                            // Positions are reloaded for the new industry code.
                            initPresenterData();
                        }
                    } else if (action_key_select_region.equals(action)) {
                        String newRegionCode = intent.getStringExtra("region_key");
                        // An empty region code is ignored, so the previous region stays selected.
                        if (!TextUtils.isEmpty(newRegionCode)) {
                            regionCode = newRegionCode;
                            refreshRegion();
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action_contact_select_orgType);
            intentFilter.addAction(action_key_select_org_type);
            intentFilter.addAction(action_key_select_region);
            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
        }
        if (!TextUtils.isEmpty(title)) {
            mActionBar.setTitle(title);
        } else {
            mActionBar.setTitle(R.string.dt_contact_createorg_title);
        }

        // Full-width titles are enabled only outside experience mode.
        if (mToolbar != null && !experienceMode) {
            mToolbar.setTitleFullDisplay(true);
        }

        ContactUtils.refreshCache();
        ContactLogger.trackEvent("contact_create_team_page_enter");

        // Returning false leaves scrolling and clicks to the list while the keyboard is hidden.
        memberList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 滑动成员列表时收起键盘
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
    }

    /**
     * positionList takes whatever the presenter holds now; fresh positions arrive later through
     * onPositionsLoaded.
     */
    final void initPresenterData() {
        positionList = createPresenter.getPositions();
        // The industry code is sent as a string, and as an empty string while no industry is
        // chosen.
        createPresenter.loadPositions(industry != null ? String.valueOf(industry.code) : "");
        createPresenter.loadTeamScales();
    }

    @Override
    public void onAttachedToWindow() {
        boolean isShowPromote = false;
        super.onAttachedToWindow();

        // The caller's task, experience mode and draft restore exclude one another, and each path
        // eventually leads to loadIndustry or to the restore dialog.
        if (!attachHandled) {
            attachHandled = true;
            if (activityTask != null) {
                if (activityTask != null) {
                    showLoadingDialog();
                    // A String result replaces jumpUrl and anything else leaves it unchanged; both
                    // outcomes close the loading dialog.
                    activityTask.run(CallbackProxyFactory.create(new com.alibaba.wukong.Callback<Object>() {
                        @Override
                        public final void onSuccess(Object obj) {
                            dismissLoadingDialog();
                            if (obj instanceof String) {
                                jumpUrl = (String) obj;
                            }
                        }

                        @Override
                        public final void onProgress(Object data, int progress) {
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            dismissLoadingDialog();
                        }
                    }, com.alibaba.wukong.Callback.class, CreateOrgActivityV3.this));
                }
                // Industry loading starts right after the task starts, without waiting for it to
                // finish.
                loadIndustry();
            } else if (experienceMode) {
                loadIndustry();
            } else {
                // A draft kept when the user left the page is offered back before the industries load.
                AppUtils.newThread(CreateOrgActivityV3.class.getSimpleName()).start(new RestoreOrgRunnable(this));
            }
        }
        // The preference is set when the dialog shows, so it does not appear again even if
        // showPromote is passed later.
        if (showPromote && !PreferenceStore.readBoolean(this, "pref_key_create_team_promote_shown", false)) {
            isShowPromote = true;
        }
        if (isShowPromote) {
            if (promoteDialog == null) {
                promoteDialog = new CreateOrgPromoteDialog(this);
            }
            promoteDialog.show();
            PreferenceStore.setBoolean(this, "pref_key_create_team_promote_shown", true);
        }
    }

    /**
     * Opens a mode dialog for adding people; the results come back through broadcasts, the manual
     * staff page or QR joins.
     */
    public final void showAddMemberChooser(final String identity) {
        // 获取组织名称
        orgName = orgNameInput.getText().toString().trim();
        // Member adds need a typed name, because this dialog's QR path invites people to that
        // name; admin adds skip the check.
        if ("identity_create_org_add_member".equals(identity) && TextUtils.isEmpty(orgName)) {
            AppUtils.showToast(getString(R.string.dt_createteam_add_member_qrcode_without_team_name));
            return;
        }

        // Does nothing while the previous mode dialog is showing, so quick double taps open only
        // one dialog.
        if (modeDialogBuilder == null || modeDialogBuilder.dialog == null || !modeDialogBuilder.dialog.isShowing()) {

            if ("identity_create_org_add_member".equals(identity)) {
                // Plain member adds never carry a stamped position; only flows that set
                // selectedJobPosition beforehand do.
                selectedJobPosition = null;
            }

            // Snapshot of every current row, passed as the preselected users so the chooser marks
            // who is already in.
            final List<UserIdentityObject> mIdentityObjects = new ArrayList<UserIdentityObject>();

            if (memberAdapter != null && memberAdapter.getCount() > 0) {
                for (OrgMemberObject object : memberAdapter.getAllMembers()) {
                    if (object != null) {
                        mIdentityObjects.add(UserIdentityObject.getUserIdentityObject(object));
                    }
                }
            }

            final String currentOrgName = this.orgName;

            // The limit is captured now; a value of 0 or less leaves the chooser request without a
            // count limit.
            final int maxCount = ContactUtils.memberLimit;
            final DialogInterface.OnClickListener modeClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int position) {
                    String type = "identity_create_org_manual_add_member";
                    if ("identity_create_org_add_admin".equals(identity)) {
                        type = "identity_create_org_manual_add_admin";
                        ContactLogger.trackClick("org_create_chooceadmin_manulentry_click");
                    }

                    // Position 1 is manual entry, which opens CreateOrgAddStaffActivity with the
                    // manual identity; identity_create_org_add_admin becomes
                    // identity_create_org_manual_add_admin, and every other identity maps to the
                    // manual member variant.
                    if (position == 1) {
                        String title = getString(R.string.add_org_member);
                        if ("identity_create_org_manual_add_admin".equals(type)) {
                            title = getString(R.string.dt_org_create_add_admin);
                        }
                        Intent intent = new Intent(CreateOrgActivityV3.this, CreateOrgAddStaffActivity.class);
                        intent.putExtra("activity_identify", type);
                        intent.putExtra("title", title);
                        intent.putExtra("intent_key_job_position_code", selectedJobPosition);
                        startActivity(intent);
                    } else if ("identity_create_org_add_admin".equals(identity)) {
                        List<UserIdentityObject> mIdentityObjectsSelected = new ArrayList<UserIdentityObject>();

                        if (memberAdapter != null) {
                            memberAdapter.getAdmins();
                            List<OrgMemberObject> mSelectedObjects = memberAdapter.getAdmins();
                            for (OrgMemberObject object : mSelectedObjects) {
                                if (object != null) {
                                    mIdentityObjectsSelected.add(UserIdentityObject.getUserIdentityObject(object));
                                }
                            }
                        }

                        // 选人组件
                        ContactChooseRequest.Builder builder =
                                new ContactChooseRequest.Builder();
                        builder.setChooseMode(0);
                        builder.setIdentifyFlag(identity);
                        if (mIdentityObjectsSelected != null && mIdentityObjectsSelected.size() > 0) {
                            builder.setSelectedUsers((ArrayList<UserIdentityObject>) mIdentityObjectsSelected);
                        }
                        builder.setMultiChoice(true);
                        builder.setShowFriend(false);
                        builder.setTitle(getString(R.string.dt_createteam_add_admins_title)); //设置界面标题
                        builder.setNeedConfirm(true);
                        builder.setShowExternal(false);
                        builder.setOnlyOrgMembers(true);
                        builder.setShowGroup(false);
                        if (ContactUtils.memberLimit > 0) {
                            builder.setChooseCountLimit(ContactUtils.memberLimit); //最多可选择的人数
                        }
                        builder.setShowMobileContact(false);
                        builder.setStartFragment("UsersFragment");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_key_contact_choose_request", builder.request);
                        ContactInterface.getInstance().startChooseFromExtras(CreateOrgActivityV3.this, bundle);

                        CallbackProxyFactory.getStatistics().ctrlClicked("org_create_chooceadmin_fromstaff");
                    } else {
                        showQrcodeAddMember(orgName);
                        CallbackProxyFactory.getStatistics().ctrlClicked("org_create_choocestaff_qrcode");
                    }
                }
            };

            int mode_items_resId = R.array.choose_add_people_mode_items;
            // The list of items depends on QrcodePresenter.isQrcodeEnabled(). The admin list is used only when
            // some entries already exist in the adapter's e().
            if (QrcodePresenter.isQrcodeEnabled()) {
                if ("identity_create_org_add_admin".equals(identity)) {
                    if (memberAdapter != null && memberAdapter.getAdmins().size() > 0) {
                        mode_items_resId = R.array.choose_add_people_mode_admin_items;
                    }
                } else {
                    mode_items_resId = R.array.choose_add_people_mode_member_items;
                }
            }
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(CreateOrgActivityV3.this);
            builder.setTitle(R.string.choose_add_people_dlg_title);
            // Item 0 always opens the contact chooser with the member snapshot; every other
            // position goes to modeClickListener.
            builder.setItems(mode_items_resId, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int position) {
                    if (position != 0) {
                        modeClickListener.onClick(dialog, position);
                        return;
                    }
                    // 从通讯录选人
                    ContactChooseRequest.Builder request = new ContactChooseRequest.Builder();
                    request.setIdentifyFlag(identity);
                    if (!mIdentityObjects.isEmpty()) {
                        request.setSelectedUsers((ArrayList<UserIdentityObject>) mIdentityObjects);
                    }
                    if (!TextUtils.isEmpty(currentOrgName)) {
                        request.setTitle(currentOrgName);
                    }
                    if (maxCount > 0) {
                        request.setChooseCountLimit(maxCount);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_key_contact_choose_request", request.request);
                    ContactInterface.getInstance().startChooseFromExtras(CreateOrgActivityV3.this, bundle);
                }
            });
            builder.show();
            // Stored so the check above can see whether this dialog is still showing.
            modeDialogBuilder = builder;
        }
    }

    /**
     * The job cell in onCreate and the submit and back-press checks all rely on this result.
     */
    private static boolean isJobPositionRequired() {
        return !UserUtils.i();
    }

    /**
     * Moves the cursor to the end, so further typing appends to the restored name.
     */
    final void restoreOrgName() {
        if (orgNameInput != null && !TextUtils.isEmpty(orgName)) {
            orgNameInput.setText(orgName);
            Selection.setSelection(orgNameInput.getText(), orgNameInput.getText().length());
        }
    }

    /**
     * Failure statistics carry the reason text together with the current member and admin counts.
     */
    private void reportCreateFail(String reason) {
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("reason", reason);
        extraParams.put("member_cnt", String.valueOf(memberAdapter != null ? memberAdapter.getMemberCount() : 0));
        extraParams.put("manager_cnt", String.valueOf(memberAdapter != null ? memberAdapter.getAdminCount() : 0));
        FriendUtils.logPageEvent(getPageName(), getPageSpmCnt(), "OrgCreateFail", extraParams);
    }

    /**
     * The title takes leastCount as its format argument; tapping any item opens the add-member
     * chooser.
     */
    private void showMemberLeastDialog(boolean newFlow) {
        String title = newFlow
                ? String.format(getString(R.string.settings_org_member_count_least_for_quick), leastCount)
                : String.format(getString(R.string.settings_org_member_count_least), leastCount);

        DDAppCompatAlertDialog.Builder tipDialog = new DDAppCompatAlertDialog.Builder(CreateOrgActivityV3.this);
        tipDialog.setTitle(title);
        tipDialog.setItems(R.array.add_org_member, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int position) {
                showAddMemberChooser("identity_create_org_add_member");
            }
        });
        tipDialog.show();
    }

    /**
     * Builds the request from the adapter and form state. The button is disabled only once all
     * local checks have passed, and both callbacks enable it again.
     */
    private void createOrg(final String name, final boolean asExperience) {
        List<IdlMember> memberModels = new ArrayList<IdlMember>();
        for (OrgMemberObject memberObject : memberAdapter.getAllMembers()) {
            // Only rows flagged isAdd are sent. A row without a name stops the whole request with
            // a toast before anything is submitted.
            if (memberObject == null || !memberObject.isAdd) {
                continue;
            }
            if (TextUtils.isEmpty(memberObject.name)) {
                ContactLogger.info("org_create_normal_error_click", "type=%d", new Object[]{5});
                AppUtils.showToast(getString(R.string.settings_org_member_name_empty));
                return;
            }
            IdlMember member = new IdlMember();
            member.name = memberObject.name;
            member.type = 0L;
            // The uid goes through NumberUtils.toLongOrDefault with a default of 0.
            member.uid = NumberUtils.toLongOrDefault(Long.valueOf(memberObject.uid), 0L);
            member.mobile = memberObject.mobile;
            member.avatar = IdentityDefaults.DEFAULT;
            member.isAdmin = memberObject.isAdmin;
            member.jobDesc = memberObject.jobDesc;
            memberModels.add(member);
        }

        // Every member goes into one department node with id -1.
        List<OrgDeptNodeObject> nodes = new ArrayList<OrgDeptNodeObject>();
        OrgDeptNodeObject node = new OrgDeptNodeObject();
        node.members = OrgMemberObject.fromIDLModelList(memberModels);
        node.id = -1L;
        nodes.add(node);

        IdentityUser idlOrg;
        // orgInfo brings the invite code typed in the menu dialog into the request.
        if (orgInfo != null) {
            idlOrg = OrgInfoObject.toIDLModel(orgInfo);
        } else {
            idlOrg = new IdentityUser();
        }

        // 标志体验组织
        if (experienceMode || asExperience) {
            IdlExtra creationFlags = new IdlExtra();
            creationFlags.experienceMode = true;
            idlOrg.extra = creationFlags;
        }

        // add qrcode
        if (qrcodePresenter != null) {
            idlOrg.x = qrcodePresenter.getQrcode();
        } else {
            Logger4.log("user", logTag, "mQrcodePresenter null");
        }

        idlOrg.orgName = name;
        idlOrg.scaleInfo = buildExtObjectJson();
        // industry is dereferenced here, so callers must have set it; the next-button checks
        // ensure this.
        idlOrg.industryCode = industry.code;

        // The custom industry needs its typed name; an empty input stops the request with a toast
        // and leaves the button clickable.
        if (industry.code == 9999) {
            String customIndustryName = industryInput.getText().toString();
            if (TextUtils.isEmpty(customIndustryName)) {
                ContactLogger.info("org_create_normal_error_click", "type=%d", new Object[]{3});
                AppUtils.showToast(getString(R.string.dt_org_input_industry_hint));
                return;
            }
            idlOrg.industryName = customIndustryName;
        }

        // From here the button stays disabled until a callback answers, which blocks double
        // submission.
        nextButton.setClickable(false);
        // When both ISV values are present, the ISV code replaces any invite code typed in the
        // menu.
        if (hasIsvConfig()) {
            // 如果有 isv 需要设置
            idlOrg.inviteCode = isvCode;
        }
        idlOrg.regionKey = regionCode;
        idlOrg.orgId = NumberUtils.toLongOrDefault(pendingOrgName, 0L);

        // The source is copied only when the extra exists, so requests without it keep the model's
        // own value.
        if (getIntent().hasExtra("key_create_org_source")) {
            idlOrg.orgSource = getIntent().getIntExtra("key_create_org_source", 0);
        }

        if (!TextUtils.isEmpty(idlOrg.inviteCode)) {
            ContactLogger.trackEvent("contact_create_team_invite_code_enter");
        }

        ContactLogger.info("contact_create_team_close_free_expert_service_btn_click", "is_new=%d, if_expert_service=%d",
                new Object[]{UserAccountManager.getInstance().isNewUser ? 1 : 0, 0});

        showLoadingDialog();

        AsyncCallback callback = CallbackProxyFactory.create(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                onCreateOrgSuccess((IdentityUser) data, name);
            }

            @Override
            public final void onProgress(Object o, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                dismissLoadingDialog();
                nextButton.setClickable(true);
                reportCreateFail(reason);
                AppUtils.showError(code, reason);
            }
        }, AsyncCallback.class, CreateOrgActivityV3.this);
        OrgService.getInstance().createOrg(idlOrg, nodes, null, callback);
    }

    /**
     * Logs success, caches a summary for later pages, then navigates, possibly after a server tip.
     */
    private void onCreateOrgSuccess(IdentityUser result, String name) {
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("org_id", String.valueOf(result != null ? NumberUtils.toLongOrDefault(result.orgId, 0L) : 0L));
        extraParams.put("member_cnt", String.valueOf(memberAdapter != null ? memberAdapter.getMemberCount() : 0));
        extraParams.put("manager_cnt", String.valueOf(memberAdapter != null ? memberAdapter.getAdminCount() : 0));
        if (!TextUtils.isEmpty(fromId)) {
            extraParams.put("from_id", fromId);
        }
        FriendUtils.logPageEvent(getPageName(), getPageSpmCnt(), "OrgCreateSucc", extraParams);
        ContactLogger.info("org_create_success", "member=%d", new Object[]{memberAdapter.getCount()});

        String corpId = "";
        final CreateNewOrgInfo createInfo = new CreateNewOrgInfo();
        long orgId;
        // A null result still navigates, with orgId 0 and an empty corpId.
        if (result != null) {
            orgId = NumberUtils.toLongOrDefault(result.orgId, 0L);
            corpId = result.corpId;
            createInfo.orgId = orgId;
            createInfo.corpId = corpId;
            createInfo.orgName = result.orgName;
        } else {
            orgId = 0L;
        }
        // Region codes split on underscores into three parts supply province and city; for example
        // X_P_C gives P and C, and codes of any other shape leave both unset.
        if (!TextUtils.isEmpty(regionCode)) {
            String[] parts = regionCode.split("_", 3);
            if (parts != null && parts.length == 3) {
                createInfo.province = parts[1];
                createInfo.city = parts[2];
            }
        }
        createInfo.scale = orgScale;
        createInfo.industryObject = industry;
        // The key is pref_last_create_org_info followed by the current uid, for example uid 42
        // gives pref_last_create_org_info42, so each account keeps its own last creation.
        ObjectCache.getInstance().put(AppStringUtils.concat(new String[]{"pref_last_create_org_info", String.valueOf(UserAccountManager.getInstance().getCurrentUid())}), createInfo);
        dismissLoadingDialog();
        nextButton.setClickable(true);

        final long createdOrgId = orgId;
        final String createdCorpId = corpId;
        // A server tip message is shown first, and navigation waits until it is dismissed; tapping
        // outside the dialog cannot dismiss it.
        if (result != null && !TextUtils.isEmpty(result.tipMessage)) {
            new DDAppCompatAlertDialog.Builder(this).setMessage(result.tipMessage).setPositiveButton(R.string.sure, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            navigateAfterCreate(createdOrgId, createdCorpId, createInfo);
                        }
                    }).show()
                    .setCanceledOnTouchOutside(false);
        } else {
            navigateAfterCreate(createdOrgId, createdCorpId, createInfo);
        }
    }

    /**
     * Confirming submits the typed name with asExperience true, so the request carries the
     * experience flag outside experience mode too.
     */
    private void showRecoveryDialog(OrgDetailObject detail) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dt_create_org_recovery_tips));
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createOrg(orgNameInput.getText().toString().trim(), true);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * "12115" means the name is taken. When applyUrl is non-null, an apply button opens it as a URI.
     * Otherwise only an acknowledge button is shown.
     */
    private void showCreateError(final OrgCreateError error) {
        if (!"12115".equals(error.code)) {
            AppUtils.showError(error.code, error.message);
        } else {
            // 组织重名
            boolean canApply = error.applyUrl != null;
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setTitle(R.string.dt_create_team_repeat_corp_name_title);
            builder.setMessage(canApply ? R.string.dt_create_team_repeat_corp_name_apply_message
                    : R.string.dt_create_team_repeat_corp_name_admin_message);
            builder.setNegativeButton(canApply ? R.string.dt_create_team_repeat_corp_name_ignore : R.string.and_tips_know,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            if (canApply) {
                builder.setPositiveButton(R.string.dt_group_invite_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The apply URL is opened as a URI within the app.
                        MainModuleInterface.getInstance().openUri((Activity) CreateOrgActivityV3.this, Uri.parse(String.valueOf(error.applyUrl)), (Bundle) null);
                    }
                });
            }
            builder.show();
            ContactLogger.trackClick("org_create_same_name_warning_show");
        }
    }

    /**
     * People who join by QR become plain members marked isAdd, with the QR tag placed before their
     * reason; a null reason becomes just the tag.
     */
    private void onQrcodeMembersAdded(List<OrgMemberObject> members) {
        if (members != null && !members.isEmpty()) {
            for (OrgMemberObject member : members) {
                if (member != null) {
                    member.isFromQrcode = true;
                    member.isAdd = true;
                    member.isAdmin = false;
                    member.applyReason = member.applyReason == null ? "" : member.applyReason;
                    member.applyReason = getString(R.string.dt_createteam_add_member_from_qrcode_tag)
                            + member.applyReason;
                }
            }
            memberAdapter.appendMembers(members);
            // The header count is refreshed right away, so the shortfall text follows QR joins.
            refreshMemberCount(memberAdapter.getCount());
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("add_count", String.valueOf(members.size()));
            extraParams.put("add_type", "Qrcode");
            FriendUtils.logPageEvent(getPageName(), getPageSpmCnt(), "AddMemberSucc", extraParams);
        }
    }

    /**
     * Users with uid 0 or less are skipped. For example, three users where two have mobiles and
     * one does not cause one lookup; its numbers are merged and all three are added. When every
     * user is skipped, nothing is added.
     */
    private void onUsersSelected(final List<UserIdentityObject> users, final String identity) {
        if (users != null && users.size() > 0) {
            List<Long> uidsWithoutMobile = new ArrayList<Long>();
            final Map<Long, String> mobiles = new HashMap<Long, String>(users.size());
            for (UserIdentityObject object : users) {
                if (object != null && object.uid > 0L) {
                    if (!TextUtils.isEmpty(object.mobile)) {
                        mobiles.put(object.uid, object.mobile);
                        continue;
                    }
                    uidsWithoutMobile.add(Long.valueOf(object.uid));
                }
            }
            // With no lookups needed, users are added only if at least one mobile is known.
            if (uidsWithoutMobile.size() <= 0) {
                if (mobiles.size() > 0) {
                    addIdentityMembers(users, mobiles, identity);
                }
            } else {
                showLoadingDialog();
                ContactSync.Holder.instance.queryUsers(uidsWithoutMobile, CallbackProxyFactory.create(new AsyncCallback() {
                    @Override
                    public final void onDataReceived(Object data) {
                        dismissLoadingDialog();
                        if (data instanceof Map) {
                            // Looked-up numbers are merged into the known ones; an answer that is
                            // not a Map adds the users with only the numbers already known.
                            mobiles.putAll((Map<Long, String>) data);
                        }
                        addIdentityMembers(users, mobiles, identity);
                    }

                    @Override
                    public final void onProgress(Object o, int progress) {
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        // On failure nothing is added and the server error is shown.
                        dismissLoadingDialog();
                        AppUtils.showError(code, reason);
                    }
                }, AsyncCallback.class, this));
            }
        }
    }

    /**
     * The QR presenter is built once and reused. Its joins return through onQrcodeMembersAdded,
     * createOrg sends its code, and it is released after success or in onDestroy.
     */
    private void showQrcodeAddMember(String name) {
        if (TextUtils.isEmpty(name)) {
            AppUtils.showToast(getString(R.string.dt_createteam_add_member_qrcode_without_team_name));
        } else {
            if (qrcodePresenter == null) {
                QrcodeView qrcodeView = new QrcodeView(CreateOrgActivityV3.this);
                qrcodePresenter = new QrcodePresenter(CreateOrgActivityV3.this, qrcodeView, new QrcodePresenter.Callbacker() {
                    @Override
                    public void onMembersAdded(List<OrgMemberObject> orgMemberObjects) {
                        onQrcodeMembersAdded(orgMemberObjects);
                    }
                });
            }
            qrcodePresenter.showQrcode(name);
        }
    }

    /**
     * The key is key_create_org_info, an underscore and the current uid, for example uid 42 gives
     * key_create_org_info_42, so drafts are kept per account; access$22200 hands this key to the
     * restore flow.
     */
    private String getCreateOrgCacheKey() {
        DDStringBuilder builder = new DDStringBuilder();
        builder.append("key_create_org_info").append("_").append(AppContextHolder.getInstance().runtime.getCurrentUid());
        return builder.toString();
    }

    /**
     * Turns picked identities into member rows and routes them to the admins or members of the
     * adapter.
     */
    private void addIdentityMembers(List<UserIdentityObject> objs, Map<Long, String> identityObjectMobiles, String identity) {
        if (objs != null && objs.size() > 0) {
            List<OrgMemberObject> memberObjects = new ArrayList<OrgMemberObject>();
            OrgMemberObject memberObject;
            for (UserIdentityObject i : objs) {
                memberObject = OrgMemberObject.addUserIdentityObject(-1L, false, i);
                // For sources other than 1 the mobile comes only from the map and is null when
                // missing; source 1 keeps what addUserIdentityObject set.
                if (i.source != 1) {
                    String mobile = identityObjectMobiles.get(i.uid);
                    if (TextUtils.isEmpty(mobile)) {
                        memberObject.mobile = null;
                    } else {
                        memberObject.mobile = identityObjectMobiles.get(i.uid);
                    }
                }
                // Every row in this batch gets the same stamped position.
                if (selectedJobPosition != null) {
                    memberObject.jobDesc = selectedJobPosition.code;
                    memberObject.jobName = selectedJobPosition.name;
                    memberObject.isCustomJobPosition = selectedJobPosition.custom;
                }
                memberObjects.add(memberObject);
            }
            // Cleared after one batch, so a later add does not reuse the position.
            selectedJobPosition = null;

            if (!memberObjects.isEmpty()) {
                // Both admin identities replace the admin list through setAdmins; every other
                // identity appends members and logs AddManual or Chatlist.
                if ("identity_create_org_add_admin".equals(identity) || "identity_create_org_manual_add_admin".equals(identity)) {
                    memberAdapter.setAdmins(memberObjects);
                    Map<String, String> extraParams = new HashMap<String, String>();
                    extraParams.put("add_count", String.valueOf(memberObjects.size()));

                    FriendUtils.logPageEvent(getPageName(), getPageSpmCnt(), "AddManagerSucc", extraParams);

                } else {
                    memberAdapter.appendMembers(memberObjects);
                    Map<String, String> extraParams = new HashMap<String, String>();
                    extraParams.put("add_count", String.valueOf(memberObjects.size()));
                    if ("identity_create_org_manual_add_member".equals(identity)) {
                        extraParams.put("add_type", "AddManual");
                    } else {
                        extraParams.put("add_type", "Chatlist");
                    }

                    FriendUtils.logPageEvent(getPageName(), getPageSpmCnt(), "AddMemberSucc", extraParams);
                }

                refreshMemberCount(memberAdapter.getCount());
            }
        }
    }

    /**
     * Sets the industry cell text, with the required placeholder when the name is empty, and shows
     * the free-text row only for the custom case.
     */
    private void updateIndustryCell(int code, String name, String detailName) {
        CellModel viewData = orgTypeCell.getModel();
        if (!TextUtils.isEmpty(name)) {
            viewData.setValue(name);
        } else {
            viewData.setValue(getString(R.string.input_required));
        }
        orgTypeCell.setModel(viewData);

        RelativeLayout orgTypeRl = (RelativeLayout) findViewById(R.id.rl_org_type);
        // Code 9999 shows the free-text industry row with a divider of 0; a non-empty detail name
        // prefills it, and an empty one leaves the earlier input in place.
        if (code == 9999) {
            orgTypeCell.setDivider(0, Cell.DividerAlign.AlignContent);
            orgTypeRl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detailName)) {
                industryInput.setText(detailName);
            }
        } else {
            orgTypeCell.setDivider(4, Cell.DividerAlign.AlignContent);
            orgTypeRl.setVisibility(View.GONE);
        }
        // Industry changes go through here, so leastCount and the tip are recomputed each time.
        updateLeastCount();
    }

    /**
     * Priority: experience mode or noLimit give 1, then a positive lowerLimit, then a positive
     * scale memberLimit, then the preference, 6 when unset. For example, with lowerLimit 0 and a
     * scale limit of 10, leastCount is 10, and three members leave a shortfall of 7.
     */
    private void updateLeastCount() {
        int count;
        if (experienceMode || noLimit) {
            count = 1;
        } else if (!noLimit && lowerLimit > 0) {
            count = lowerLimit;
        } else if (teamScale != null && teamScale.memberLimit > 0) {
            count = teamScale.memberLimit;
        } else {
            count = PreferenceStore.get(this, "create_org_limit_member", Integer.valueOf(6));
        }
        leastCount = count;

        String currentConfigLimit;
        // With no real limit, the tip shows the configured member count; otherwise it names
        // leastCount.
        if (noLimit || experienceMode || leastCount <= 1) {
            currentConfigLimit = String.format(getString(R.string.dt_user_create_org_tips), PreferenceStore.get(CreateOrgActivityV3.this, "create_org_limit_member", Integer.valueOf(6)));
            setPendingTip(currentConfigLimit);
        } else {
            currentConfigLimit = String.format(getString(R.string.dt_org_create_limit_count_tips), String.valueOf(leastCount));
            setPendingTip(currentConfigLimit);
        }

        // Before the adapter exists, the count view is refreshed as if one row were present.
        if (memberAdapter == null) {
            refreshMemberCount(1);
        } else {
            refreshMemberCount(memberAdapter.getCount());
        }
    }

    /**
     * Calls itself again on the UI thread once the tree has loaded, so the second pass takes the
     * display branch; a null tree or a destroyed activity stops it.
     */
    final void refreshRegion() {
        if (regionData == null) {
            AppUtils.newThread(logTag).start(new Runnable() {
                @Override
                public final void run() {
                    final RegionUtils.Region region = RegionUtils.loadRegionTree(getApplicationContext());
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (isDestroyed() || region == null) {
                                return;
                            }
                            regionData = region;
                            refreshRegion();
                        }
                    });
                }
            });
        } else {
            CellModel model = regionCell.getModel();
            if (!TextUtils.isEmpty(regionCode)) {
                model.setValue(RegionUtils.getNameByCode(regionData, regionCode));
                final boolean isLimited;
                // noLimit can only turn on here: once true it stays true, and it also becomes true
                // for a region whose first part is not 中国.
                if (noLimit || UserUtils.i()) {
                    isLimited = true;
                } else {
                    String regionCode = this.regionCode;
                    boolean isForeign = false;
                    if (!TextUtils.isEmpty(regionCode)) {
                        String[] parts = regionCode.split("_");
                        if (parts != null && parts.length != 0) {
                            if (!"中国".equals(parts[0])) {
                                isForeign = true;
                            }
                        }
                    }

                    if (isForeign) {
                        isLimited = true;
                    } else {
                        isLimited = false;
                    }
                }
                noLimit = isLimited;
                // Recomputes leastCount, because a change to noLimit changes it.
                updateLeastCount();
            } else {
                // Without a region code, the cell shows the required placeholder and noLimit is
                // left unchanged.
                model.setValue(getString(R.string.input_required));
            }

            regionCell.setModel(model);
        }
    }

    final void loadIndustry() {
        // Asks for a suggested industry only while the preference, true when unset, is on and this
        // is the user's first organization; errors are ignored.
        if (PreferenceStore.readBoolean("pref_key_user_industry_switch", true) && noMembersYet) {
            ConcernService.getInstance().requestIndustry(CallbackProxyFactory.create(new AsyncCallback() {
                @Override
                public final void onDataReceived(Object o) {
                    // A non-null answer replaces the current industry and updates the cell the
                    // same way the industry broadcast does.
                    IndustryObject industry = (IndustryObject) o;
                    if (industry != null) {
                        CreateOrgActivityV3.this.industry = industry;
                        if (industry.code == 9999) {
                            CreateOrgActivityV3.this.updateIndustryCell(industry.code, getString(R.string.dt_contact_create_organization_custom_industry), industry.name);
                        } else {
                            CreateOrgActivityV3.this.updateIndustryCell(industry.code, industry.name, null);
                        }
                    }
                }

                @Override
                public final void onProgress(Object o, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                }
            }, AsyncCallback.class, this));
        }
    }

    /**
     * ISV handling needs both the code and the authorize URL; when either is missing, the
     * invite-code menu entry is shown instead.
     */
    final boolean hasIsvConfig() {
        return !TextUtils.isEmpty(isvCode) && !TextUtils.isEmpty(authorizeUrl);
    }

    /**
     * Releases the QR presenter and picks exactly one destination: sign-up goes to the password
     * page without finishing; ISV, jump URL and guide paths finish the page.
     */
    private void navigateAfterCreate(long orgId, String corpId, CreateNewOrgInfo orgInfo) {
        boolean firstOrg = noMembersYet;
        noMembersYet = false;
        if (qrcodePresenter != null) {
            qrcodePresenter.release();
            qrcodePresenter = null;
        }

        if (fromSignUp) {
            openSetPassword();
        } else {
            if (hasIsvConfig()) {

                String processedAuthorizeUrl;
                // Authorize URLs that OAInterface recognizes get corpId through appendCorpId; any
                // other URL has "&corpId=" plus the id appended.
                if (OAInterface.getInstance().isAuthorizeUrl(authorizeUrl)) {
                    processedAuthorizeUrl = OAInterface.getInstance().appendCorpId(authorizeUrl, corpId);
                } else {
                    processedAuthorizeUrl = AppStringUtils.concat(new String[]{authorizeUrl, "&corpId=", corpId});
                }

                String authorizeUrl = fillUrlPlaceholders(processedAuthorizeUrl, orgInfo);
                WebViewInterface.getInstance().openUrl(CreateOrgActivityV3.this, authorizeUrl, null);

            } else {
                // A jump URL opens after placeholder filling and finishes here; the early return
                // skips the broadcast, the guide page and the creation counter.
                if (!TextUtils.isEmpty(jumpUrl)) {

                    if (!TextUtils.isEmpty(jumpUrl)) {
                        jumpUrl = fillUrlPlaceholders(jumpUrl, orgInfo);
                        MainModuleInterface.getInstance().openUri((Activity) CreateOrgActivityV3.this, Uri.parse(jumpUrl), (Bundle) null);
                        finish();
                    }
                    return;
                }

                // Outside experience mode, other pages listening for finish_activity are told to
                // close.
                if (!experienceMode) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(finishActivityAction));
                }
                WebViewInterface.getInstance().openUrl(CreateOrgActivityV3.this, AppStringUtils.concat(new String[]{"https://industry-fab.dingtalk.com/orgCreate/guide?corpId=", corpId}), null);
                // The creation counter counts only first organizations, starting from 0 when
                // unset.
                if (firstOrg) {
                    int createTimes = PreferenceStore.get(AppContextHolder.getInstance().getApplicationContext(), "pref_create_org_times", Integer.valueOf(0));
                    PreferenceStore.setInt(AppContextHolder.getInstance().getApplicationContext(), "pref_create_org_times", createTimes + 1);
                }
            }

            finish();
        }
    }


    /**
     * Fills the placeholders with replaceAll; orgInfo must be non-null. For example
     * "x?c=__CORPID__&n=__ORGNAME__" with corpId abc and name "A B" gives "x?c=abc&n=A+B".
     * __INDUSTRYCODE__ is left as it is when there is no industry.
     */
    private static String fillUrlPlaceholders(String targetUrl, CreateNewOrgInfo orgInfo) {
        if (!TextUtils.isEmpty(targetUrl)) {
            String corpId = orgInfo.corpId;
            if (corpId == null) {
                corpId = "";
            }
            targetUrl = targetUrl.replaceAll("__CORPID__", corpId);
            targetUrl = targetUrl.replaceAll("__ORGID__", String.valueOf(orgInfo.orgId));
            String orgName = orgInfo.orgName;
            if (orgName == null) {
                orgName = "";
            } else {
                try {
                    // The name is URL-encoded as UTF-8 so it can sit in a query string; on failure
                    // the raw name is used.
                    orgName = URLEncoder.encode(orgName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // ignore
                }
            }
            targetUrl = targetUrl.replaceAll("__ORGNAME__", orgName);
            if (orgInfo.industryObject != null) {
                targetUrl = targetUrl.replaceAll("__INDUSTRYCODE__", String.valueOf(orgInfo.industryObject.code));
            }
        }
        return targetUrl;
    }

    /**
     * With orgScale 2 and no location fix, the result holds orgScal 2 and the strings "0.0" for
     * longitude and latitude; a JSONException is only logged, and whatever was added before it
     * stays in the result.
     */
    final String buildExtObjectJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("orgScal", orgScale);
            json.put("longitude", String.valueOf(longitude));
            json.put("latitude", String.valueOf(latitude));
        } catch (JSONException e) {
            Logger4.log("user", logTag, AppStringUtils.concat(new String[]{"json exception ", e.getMessage()}));
        }

        return json.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After sign-up only the skip entry is offered; otherwise the experience entry depends on
        // flags, and the invite-code entry appears only without ISV config.
        if (fromSignUp) {
            MenuItem item = menu.add(0, optionTwo, 0, R.string.jump);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            if (!experienceMode && AppUtils.isMenuIconEnabled() && UserUtils.f()) {
                MenuItem item = menu.add(0, optionOne, 0, R.string.experience);
                item.setIcon(IconLoader.getIconDrawable(R.string.icon_question));
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            if (!hasIsvConfig()) {
                MenuItem item = menu.add(0, optionThree, 0, R.string.dt_create_org_fill_invite_code);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and the first two options return false; only other items reach the superclass.
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == optionTwo) {
            // Skipping after sign-up goes to the password page and leaves this page open;
            // otherwise it finishes.
            if (fromSignUp) {
                openSetPassword();
            } else {
                finish();
            }
        } else if (item.getItemId() == optionOne) {
            String experienceUrl = "https://reservation.dingtalk.com/aliXiaomi?from=dingtalk_activity";
            WebViewInterface.getInstance().openUrl(this, experienceUrl, null);
        } else {
            if (item.getItemId() == optionThree) {
                ContactLogger.trackClick("contact_create_team_fill_in_invitecode_click");

                final EditText editText = new EditText(this);
                editText.setHint(R.string.input_optional);
                // A code already entered earlier is shown again for editing.
                if (orgInfo != null && !TextUtils.isEmpty(orgInfo.inviteCode)) {
                    editText.setText(orgInfo.inviteCode);
                }
                // Invite codes are capped at 20 characters on one line.
                InputFilter[] filters = {new InputFilter.LengthFilter(20)};
                editText.setFilters(filters);
                editText.setSingleLine();
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dt_create_org_fill_invite_code));
                builder.setView(editText);
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is trimmed and kept in orgInfo until createOrg sends it;
                        // cancelling keeps the previous code.
                        if (orgInfo == null) {
                            orgInfo = new OrgInfoObject();
                        }
                        orgInfo.inviteCode = editText.getText().toString().trim();
                    }
                });
                builder.setCancelable(false);
                builder.show();

                CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("InviteCodeFill");
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // The draft dialog appears only when the experience_team preference is on and the form is
        // complete apart from members, with the count still below leastCount; every other state
        // gets a plain quit confirmation.
        ContactLogger.trackEvent("contact_create_team_cancel_btn_click");
        // 信息已填完但人数不足时提示
        if (PreferenceStore.isEnabled(AppContextHolder.getInstance().getApplicationContext(), "experience_team")
                && !(TextUtils.isEmpty(orgNameInput.getText().toString().trim()) || industry == null || noLimit
                || memberAdapter.getCount() >= leastCount || experienceMode || hasIsvConfig() || orgScale <= 0
                || myPosition == null || TextUtils.isEmpty(myPosition.code)
                || industry.code == 9999 && TextUtils.isEmpty(industryInput.getText().toString().trim()))) {
            // Reached only with name, industry, scale and position filled, no ISV config, not in
            // experience mode, and a custom industry name present when code 9999 is chosen.
            ContactLogger.trackClick("org_create_shortstaff_pop");
            final String orgName = orgNameInput.getText().toString().trim();
            final CustomCloseDialog dialog = new CustomCloseDialog(this);
            dialog.title = getString(R.string.quit_create_dialog_title);
            dialog.content = getString(R.string.quit_create_dialog_content);
            dialog.setRightButton(getString(R.string.quit_create_dialog_right), new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The draft (name, industry, members) is offered back on the next visit.
                    OrgDetailObject draft = new OrgDetailObject();
                    draft.orgInfoObject = orgInfo != null ? orgInfo : new OrgInfoObject();
                    draft.orgInfoObject.orgName = orgName;
                    if (industry != null) {
                        draft.orgInfoObject.industryCode = industry.code;
                        draft.orgInfoObject.industryDesc = industry.name;
                    }
                    draft.members = memberAdapter.getAllMembers();
                    // Saving keeps the user on the page; only the left button finishes it.
                    ObjectCache.getInstance().put(getCreateOrgCacheKey(), draft);
                    dialog.dismiss();
                }
            }).setLeftButton(getString(R.string.quit_create_dialog_left), new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    finish();
                }
            }).show();
        } else {
            // Plain confirmation: sure finishes the page, and cancel only closes the dialog.
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.settings_org_add_member_quit));
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    private void openSetPassword() {
        dismissLoadingDialog();
        // The mobile is formatted as "+", state code, "-" and number, for example 86 and 1234 give
        // +86-1234, which differs from the member row's format without a dash.
        final String mTempMobile = "+" + currentUserProfile.stateCode + "-" + currentUserProfile.mobile;
        CallbackProxyFactory.from(CreateOrgActivityV3.this).to("https://qr.dingtalk.com/pwd.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                intent.putExtra("setting_change_pwd", mTempMobile);
                return intent;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases everything registered in onCreate or created later, before the superclass
        // destroys the activity.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(broadcastReceiver);
        }
        if (locationListener != null) {
            LocationProxy.getInstance(this).removeReceiver(locationListener);
        }
        if (qrcodePresenter != null) {
            qrcodePresenter.release();
            qrcodePresenter = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final void onPositionsLoaded(List<PositionData> positions) {
        // Empty or null lists and dead activities are ignored, so positionList keeps its previous
        // value.
        if (AppUtils.isActivityAlive(this) && positions != null && !positions.isEmpty()) {
            positionList = positions;
            // Only when no own position is set yet, a non-empty string from the callback becomes a
            // custom position whose code is that string.
            if (this.myPosition == null) {
                IMEngine.getIMService(CloudSettingService.class).a("dt_user", "jobPosition", CallbackProxyFactory.create(new com.alibaba.wukong.Callback<String>() {
                    @Override
                    public final void onSuccess(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        myPosition = new PositionData();
                        myPosition.custom = true;
                        myPosition.code = s;
                        refreshJobPosition();
                    }

                    @Override
                    public final void onProgress(String s, int progress) {
                    }

                    @Override
                    public final void onException(String code, String reason) {
                    }
                }, com.alibaba.wukong.Callback.class, this));
            }
        }
    }

    @Override
    public final void onTeamScalesLoaded(List<TeamScaleObject> dataList) {
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void dismissLoading() {
    }

    @Override
    public final void onError(String errorCode, String errorMessage) {
    }

    @Override
    public final boolean isValid() {
        // The broadcast receiver uses this to ignore broadcasts after the activity is gone.
        return AppUtils.isActivityAlive(this);
    }

    @Override
    public final void onMemberCountChanged(int count) {
        // The adapter reports count changes here, so the shortfall text follows removals done
        // inside the list.
        refreshMemberCount(count);
    }

    /**
     * Appends the shortfall when the count is below leastCount; for example, leastCount 6 and 2
     * rows give a tip containing 4, and 6 or more rows show only the title.
     */
    void refreshMemberCount(int count) {
        if (memberCountView != null) {
            DDStringBuilder sb = new DDStringBuilder(getString(R.string.title_create_org));
            if (count < leastCount) {
                sb.append("(");
                sb.append(String.format(getString(R.string.dt_org_create_team_member_less_tip), String.valueOf(leastCount - count)));
                sb.append(")");
            }

            memberCountView.setText(sb.toString());
        }
    }

    /**
     * Empty text is ignored; otherwise the adapter is re-rendered so the header tip updates.
     */
    private void setPendingTip(String tipText) {
        if (!TextUtils.isEmpty(tipText)) {
            this.tipText = tipText;
            if (memberAdapter != null) {
                memberAdapter.refresh();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, or that arrive after destruction, are ignored whatever the request
        // code.
        if (data != null && !isDestroyed()) {
            if (requestCode == req_code_select_org_scale) {
                TeamScaleObject scaleObject = (TeamScaleObject) data.getSerializableExtra(key_select_org_scale_obj);
                if (scaleObject != null) {
                    teamScale = scaleObject;
                    // The scale id becomes orgScale, and its memberLimit can change leastCount
                    // immediately.
                    orgScale = scaleObject.id;

                    String scale = scaleObject.text;
                    updateLeastCount();

                    if (!isDestroyed() && scaleCell != null) {
                        // A scale without text shows the optional placeholder.
                        if (scale == null || scale.isEmpty()) {
                            scale = getString(R.string.input_optional);
                        }
                        scaleCell.setContent(scale);

                        FriendUtils.logPageEvent(getPageName(), getPageSpmCnt(), "ScaleSelect", null);
                    }
                }
            } else if (requestCode == req_code_select_position) {
                // The returned position may be null, in which case refreshJobPosition leaves the
                // cell and the creator row unchanged.
                myPosition = (PositionData) data.getSerializableExtra("intent_key_selected_position");
                refreshJobPosition();
                FriendUtils.logPageEvent(getPageName(), getPageSpmCnt(), "PositionSelect", null);
            } else if (requestCode == req_code_change_org_member) {
                OrgMemberObject objectData = (OrgMemberObject) data.getSerializableExtra("intent_key_org_member_object");
                if (objectData != null) {
                    // result_code_job means the member was edited. Any other result code with a
                    // member removes that row from the admins or members by its isAdmin flag, and
                    // the adapter refreshes only if something was removed.
                    if (resultCode == result_code_job) {
                        memberAdapter.updateMember(objectData);
                    } else {
                        OrgMemberAdapter adapter = memberAdapter;
                        boolean hasDeleted = false;
                        if (objectData != null) {
                            if (objectData.isAdmin) {
                                hasDeleted = adapter.remove(adapter.getAdmins(), objectData);
                            } else {
                                hasDeleted = adapter.remove(adapter.getMembers(), objectData);
                            }
                        }
                        if (hasDeleted) {
                            adapter.refresh();
                        }
                    }
                }
            }
        }
    }

    /**
     * Custom positions show their code, which holds the string itself as onPositionsLoaded builds
     * it. The creator row gets the same code, name and flag, so createOrg sends the code as
     * jobDesc.
     */
    final void refreshJobPosition() {
        if (myPosition != null) {
            jobCell.setContent(myPosition.custom ? myPosition.code : myPosition.name);
            OrgMemberObject uidObject = memberAdapter.getCurrentUser();
            if (uidObject != null) {
                uidObject.jobDesc = myPosition.code;
                uidObject.jobName = myPosition.name;
                uidObject.isCustomJobPosition = myPosition.custom;
            }
        }
    }

    @Override
    protected Map<String, String> getPageArgs() {
        // Page statistics carry from_id only when the caller provided one.
        Map<String, String> extraArgs = new HashMap<String, String>();
        if (!TextUtils.isEmpty(fromId)) {
            extraArgs.put("from_id", fromId);
        }
        return extraArgs;
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.12325466";
    }

    @Override
    protected String getPageName() {
        return "CreateOrg_Old";
    }

    /** Offers the kept draft back; confirming restores it, cancelling loads the industries. */
    final void showRestoreDataDialog(OrgDetailObject detail) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dt_create_org_recovery_tips));
        builder.setPositiveButton(R.string.sure, new RestoreDataDialogListener(this, detail));
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling also starts the industry suggestion that the restore path had held
                // back.
                ContactLogger.trackClick("contact_create_team_regaindata_cancel_click");
                loadIndustry();
            }
        });
        builder.show();
    }

    /**
     * Re-renders the adapter and recomputes the shortfall text from its count.
     */
    final void updateMemberList(List<OrgMemberObject> members) {
        memberAdapter.refresh();
        refreshMemberCount(memberAdapter.getCount());
    }

    // Entry points of the screen's split-out pieces (AddMemberCallback, RestoreOrgRunnable, RestoreDataDialogListener).
    static void access$19300(CreateOrgActivityV3 a, int code, String name, String detailName, boolean hasMedia) { a.updateIndustryCell(code, name, detailName); }
    static void access$19500(CreateOrgActivityV3 a, OrgDetailObject detail) { a.showRestoreDataDialog(detail); }
    static void access$20200(CreateOrgActivityV3 a, List<UserIdentityObject> users, String identity) { a.onUsersSelected(users, identity); }
    static String access$22200(CreateOrgActivityV3 a) { return a.getCreateOrgCacheKey(); }
}
