/*
 * Collects an organization's name, industry, scale, region and starting members, checks them
 * against a minimum member count, and sends a create request (or a save, for an org the user
 * already belongs to). onCreate reads intent extras that select the page's mode: existing org,
 * experience mode, sign-up flow or ISV authorization. It also builds the list header and footer,
 * starts a location lookup, and registers one local broadcast receiver for chosen people, chosen
 * org type and chosen region. onAttachedToWindow then loads starting data once: the org's detail,
 * the members produced by an activity task, or a form cached when the page was last left. The next
 * button validates the form and calls submitNewOrg, whose success callback routes through
 * onCreateFinished. The fields industry, memberLimit, regionKey, orgScale and the adapter's member
 * list are shared by all of these steps.
 */
package com.alibaba.android.user.contact.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.CreateNewOrgInfo;
import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkbase.interfaces.ActivityTask;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.android.dingtalkbase.uidic.cell.TextCell;
import com.alibaba.android.dingtalkbase.uidic.cell.ToggleCell;
import com.alibaba.android.dingtalkbase.utils.RegionUtils;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.CustomCloseDialog;
import com.alibaba.android.user.contact.utils.ManualAddPeopleDialog;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.idl.services.IDLReservationService;
import com.alibaba.android.user.model.OrgDetailObject;
import com.alibaba.android.user.widget.CreateOrgPromoteDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.amap.api.location.AMapLocation;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.CellModel;
import unnamed.CityServiceResult;
import unnamed.ConcernService;
import unnamed.ContactSync;
import unnamed.ContactUtils;
import unnamed.ConvertCallback;
import unnamed.AsyncCallback;
import unnamed.IdentityDefaults;
import unnamed.IdentityUser;
import unnamed.IdlExtra;
import unnamed.IdlMember;
import unnamed.ImageThumbnailUrlBuilder;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.LocationCallback;
import unnamed.Logger4;
import unnamed.ContactLogger;
import unnamed.MainHandler;
import unnamed.OrgMemberAdapter;
import unnamed.NumberUtils;
import unnamed.ObjectCache;
import unnamed.OrgService;
import unnamed.PreferenceStore;
import unnamed.RealmHolder;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

/**
 * Implements the adapter's count listener so that any change to the member rows reaches
 * onMemberCountChanged, which refreshes the count text and the "members still missing" tip.
 */
public class CreateNewOrgActivity extends UserBaseActivity implements OrgMemberAdapter.CountListener {
    /**
     * Also used as the identify flag passed to the add-member dialog; broadcasts carrying this
     * flag go through addUidMembers, which looks up mobiles before adding.
     */
    static final String classTag = CreateNewOrgActivity.class.getName();
    /**
     * Selection broadcasts carrying this flag skip the user lookup and go straight to
     * addSelectedMembers with an empty mobile map.
     */
    public static final String manualAddIdentify = classTag + ":MANUAL";
    /**
     * Read from "display_enterprise_oid"; a positive value with a loaded profile whose employee
     * list is non-null makes the page edit an existing org, and the value is always sent as the
     * request's orgId.
     */
    long enterpriseOid;
    /**
     * Filled from an org detail or a restored form, or created when an invite code is typed or the
     * form is saved on exit; when non-null it is the base of the request model in submitNewOrg.
     */
    OrgInfoObject orgInfo;
    OrgMemberAdapter memberAdapter;
    String orgName;
    /**
     * Scale id returned by SelectOrgScaleActivity; it stays 0 until one is chosen, and both submit
     * and the experience offer on back treat a value of 0 or less as missing.
     */
    int orgScale;
    private BroadcastReceiver selectionReceiver;
    ImageView bannerImage;
    private View multiTeamTipsView;
    private View topDivider;
    private String mediaId;
    /**
     * Industry codes and the lowerLimit that applies to them, both parsed from the remote JSON
     * setting in parseIndustryLimit and consulted by updateMemberLimit.
     */
    private int[] industryCodes;
    private int lowerLimit;
    private TextView memberLimitText;
    /**
     * Only read when noLimit is false; a positive value overrides both the industry-based limit
     * and the preference-based limit.
     */
    private int intentLowerLimit;
    private final int experienceMenuId = 1;
    private final int jumpMenuId = 2;
    private final int inviteCodeMenuId = 3;
    /**
     * Members of the existing or restored org; containsMember checks them as well as the adapter's
     * rows, so a selected person already in the org is not added twice.
     */
    List<OrgMemberObject> existingMembers;
    private TextCell orgScaleCell;
    private TextView memberCountText;
    private TextView memberCountTipText;
    private RelativeLayout addMemberLayout;
    private UserProfileExtensionObject userProfile;
    private String orgSource;
    private String pageTitle;
    ManualAddPeopleDialog manualAddDialog;
    LocationCallback locationListener;
    private TextCell regionCell;
    /**
     * Region table loaded lazily on a worker thread by updateRegion; the region key is used in
     * three "_"-separated parts, with parts 1 and 2 sent as province and city.
     */
    RegionUtils.Region regionData;
    String regionKey;
    private ListView memberListView;
    boolean isExistingOrg = false;
    private boolean noLimit = false;
    /**
     * Guards onAttachedToWindow so the starting data is loaded only on the first attach, even if
     * the window is attached again.
     */
    private boolean hasAttached;
    private Handler handler = new Handler();
    ClearableEditText orgNameInput;
    ClearableEditText industryNameInput;
    /**
     * Chosen industry; a null value or code 0 blocks submission, and code 9999 shows the free-text
     * industry field, whose text must then be non-empty.
     */
    IndustryObject industry;
    Button nextButton;
    private CreateOrgPromoteDialog promoteDialog;
    private ActivityTask activityTask;
    String createOrgJumpUrl;
    String isvCode;
    String isvAuthorizeUrl;
    /**
     * Set in onCreate when the "key_org_source" extra equals "1"; it fixes memberLimit at 1,
     * prefills the form and marks the request as experience mode.
     */
    boolean isExperienceMode = false;
    /**
     * True when the profile has no org employees; it gates the suggested-industry request and the
     * creation counter, and is cleared after a successful create.
     */
    boolean isNewUser = false;
    /**
     * Kept so showInviteDialog does not open a second add-member dialog while one is still
     * showing.
     */
    DDAppCompatAlertDialog.Builder inviteDialogBuilder;
    /**
     * Holds the tip dialog shown for error code "12115", so that onDestroy can dismiss it if it is
     * still on screen.
     */
    AlertDialog exitDialog;
    private TextCell orgTypeCell;
    /**
     * Least number of members needed before submission; updateMemberLimit recomputes it on each
     * industry change, and the count tip and footer text are derived from it.
     */
    private int memberLimit;

    // Offers to restore the org info and members saved when the page was left last time.
    private void showRecoveryDialog(final OrgDetailObject orgDetailObject) {
        // The positive button restores the members first and then the org info. Every path that
        // leaves no industry restored falls back to fetchIndustry, so a suggested industry can
        // still be applied.
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(CreateNewOrgActivity.this);
        builder.setMessage(getString(R.string.dt_create_org_recovery_tips));
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                ContactLogger.logClick("contact_create_team_regaindata_ok_click");
                if (orgDetailObject == null) {
                    fetchIndustry();
                    return;
                }
                if (orgDetailObject.members != null) {
                    // The restored list replaces the adapter's rows, including the creator row
                    // added in onCreate, and is also kept as existingMembers for duplicate checks.
                    existingMembers = orgDetailObject.members;
                    memberAdapter.setMembers(orgDetailObject.members);
                    updateMemberCount(memberAdapter.getCount());
                }
                orgInfo = orgDetailObject.orgInfoObject;
                if (orgInfo == null) {
                    fetchIndustry();
                    return;
                }
                if (!TextUtils.isEmpty(orgInfo.orgName)) {
                    orgName = orgInfo.orgName;
                    fillOrgName();
                }
                // An industryCode of 0 means no industry was saved. Otherwise the saved name is
                // passed both as the cell text and as the free-text value, so a saved custom
                // industry (9999) refills the text field.
                if (orgInfo.industryCode != 0) {
                    if (industry == null) {
                        industry = new IndustryObject();
                    }
                    industry.code = orgInfo.industryCode;
                    industry.name = orgInfo.industryDesc;
                    applyIndustry(industry.code, industry.name, industry.name);
                    return;
                }
                fetchIndustry();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                ContactLogger.logClick("contact_create_team_regaindata_cancel_click");
                // The cached form was already removed in onAttachedToWindow before this dialog was
                // posted, so cancelling drops it and it is not offered again.
                fetchIndustry();
            }
        });
        builder.show();
    }

    /**
     * Read from "intent_key_org_create_promote"; the promote dialog still appears at most once per
     * install, because a preference records that it has been shown.
     */
    private boolean showPromote;

    // Leads to the page that follows a successful creation.
    private void onCreateFinished(long orgId, String corpId, CreateNewOrgInfo createNewOrgInfo) {
        // The branches are tried in a fixed order: existing org, sign-up flow, normal create with
        // the service toggle on and a region set, ISV authorization, a caller-supplied jump URL,
        // and finally the default guide page.
        if (isExistingOrg) {
            Bundle bundle = new Bundle();
            bundle.putString("to_page", "to_contact");
            MainModuleInterface.getInstance().openMainPage(CreateNewOrgActivity.this, bundle);
            finish();
        } else if (fromSignUp) {
            openPasswordPage();
        } else if (isNormalCreate() && hasOpenService && !TextUtils.isEmpty(regionKey)) {
            if (!isExperienceMode) {
                LocalBroadcastManager.getInstance(CreateNewOrgActivity.this).sendBroadcast(new Intent("finish_activity"));
            }
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            builder.append("https://reservation.app.example/door?");
            builder.append("orgId=").append(orgId);
            builder.append("&source=cjtd");
            // For a region key such as "a_b_c", the province "b" and the city "c" are appended to
            // the URL; a key with any other number of parts is sent without them.
            String[] split = regionKey.split("_");
            if (split.length == 3) {
                builder.append("&province=").append(split[1]);
                builder.append("&city=").append(split[2]);
            }
            WebViewInterface.getInstance().openUrl(CreateNewOrgActivity.this, builder.toString(), null);
            recordCreateOrgTimes();
            finish();
        } else if (hasIsvAuthorize()) {
            String authorizeUrl;
            String baseUrl;
            // If the OA module recognizes the URL as an authorize URL, it builds the final URL
            // with the corpId; otherwise "&corpId=" and the id are simply appended.
            if (OAInterface.getInstance().isAuthorizeUrl(isvAuthorizeUrl)) {
                baseUrl = OAInterface.getInstance().buildAuthorizeUrl(isvAuthorizeUrl, corpId);
            } else {
                baseUrl = AppStringUtils.concat(isvAuthorizeUrl, "&corpId=", corpId);
            }
            authorizeUrl = fillUrlPlaceholders(baseUrl, createNewOrgInfo);
            WebViewInterface.getInstance().openUrl(CreateNewOrgActivity.this, authorizeUrl, null);
            finish();
        } else if (!TextUtils.isEmpty(createOrgJumpUrl)) {
            if (!TextUtils.isEmpty(createOrgJumpUrl)) {
                // Placeholders are filled with the created org's values before navigating, and the
                // filled URL is written back into the field.
                createOrgJumpUrl = fillUrlPlaceholders(createOrgJumpUrl, createNewOrgInfo);
                CallbackProxyFactory.navigator(CreateNewOrgActivity.this).to(createOrgJumpUrl);
                finish();
            }
        } else {
            // Default route: the industry guide page opened with the new corpId.
            if (!isExperienceMode) {
                LocalBroadcastManager.getInstance(CreateNewOrgActivity.this).sendBroadcast(new Intent("finish_activity"));
            }
            WebViewInterface.getInstance().openUrl(CreateNewOrgActivity.this, AppStringUtils.concat("https://industry.app.example/custom/guide?corpId=", corpId), null);
            recordCreateOrgTimes();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_neworg);
        // Every mode flag and URL is read from the launching intent here, before any view is set
        // up, because the later setup branches on them.
        enterpriseOid = getIntent().getLongExtra("display_enterprise_oid", 0);
        fromSignUp = getIntent().getBooleanExtra("fromSighUp", false);
        isvCode = getIntent().getStringExtra("isv_code");
        isvAuthorizeUrl = getIntent().getStringExtra("isv_authorize_url");
        noLimit = getIntent().getBooleanExtra("is_no_limit", false);
        // When noLimit is set, intentLowerLimit stays 0, so updateMemberLimit uses the industry
        // and preference path.
        if (!noLimit) {
            intentLowerLimit = getIntent().getIntExtra("intent_key_lower_limit", 0);
        }
        orgSource = getIntent().getStringExtra("key_org_source");
        createOrgJumpUrl = getIntent().getStringExtra("key_create_org_jump_url");
        pageTitle = getIntent().getStringExtra("title");
        mediaId = getIntent().getStringExtra("media_id");
        activityTask = (ActivityTask) getIntent().getSerializableExtra("intent_key_activity_task");
        showPromote = getIntent().getBooleanExtra("intent_key_org_create_promote", false);
        if (!TextUtils.isEmpty(orgSource) && "1".equals(orgSource)) {
            isExperienceMode = true;
        }
        // The header and footer are added to the list before setAdapter is called further down,
        // and most form widgets are looked up inside the header view.
        View headerView = getLayoutInflater().inflate(R.layout.header_create_org, null);
        View footerView = getLayoutInflater().inflate(R.layout.footer_create_org, null);
        memberListView = (ListView) findViewById(R.id.org_member_list);
        memberListView.addHeaderView(headerView);
        memberListView.addFooterView(footerView);
        bannerImage = (ImageView) headerView.findViewById(R.id.iv_banner);
        multiTeamTipsView = headerView.findViewById(R.id.ll_create_multi_team_tips);
        topDivider = headerView.findViewById(R.id.top_divider);
        if (!TextUtils.isEmpty(mediaId)) {
            try {
                String bannerMediaIdText = mediaId;
                String bannerUrl = "";
                MediaId bannerMediaId = MediaIdManager.transferToMediaIdObj(bannerMediaIdText);
                if (bannerMediaId != null) {
                    bannerUrl = MediaIdManager.transferToHttpUrl(bannerMediaIdText);
                }
                // Each side of the media is compared with the screen size. For example, on a 1080
                // screen a 2000-pixel-wide image gets a thumbnail URL sized 1080 by 1080, while a
                // smaller image keeps its direct URL.
                int screenSize = AppUtils.getScreenSize((Context) this);
                if (bannerMediaId != null && (bannerMediaId.getWidth() > screenSize || bannerMediaId.getHeight() > screenSize)) {
                    bannerUrl = ImageThumbnailUrlBuilder.getInstance().buildUrl(bannerUrl, screenSize, screenSize);
                }
                // The values 0 and 8 are View.VISIBLE and View.GONE; the banner replaces the top
                // divider when it is shown.
                bannerImage.setVisibility(0);
                if (topDivider != null) {
                    topDivider.setVisibility(8);
                }
                bannerImage.post(new Runnable() {
                    public void run() {
                        bannerImage.setImageBitmap(null);
                    }
                });
            } catch (MediaIdEncodingException e) {
                // an invalid media id leaves the banner hidden
            }
        }
        deployToggle = (ToggleCell) headerView.findViewById(R.id.deploy_toggle);
        deployToggleTip = (TextView) headerView.findViewById(R.id.deploy_toggle_tip);
        // The toggle writes hasOpenService directly. setOrderServiceEnabled also sets that field
        // and checks the toggle, so both paths stay in step.
        deployToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasOpenService = isChecked;
            }
        });
        regionCell = (TextCell) headerView.findViewById(R.id.item_org_region);
        regionCell.setVisibility(0);
        // Opens the city selector with the current key; the chosen key comes back as a
        // "selector_region" broadcast, handled by the receiver registered below.
        regionCell.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CallbackProxyFactory.navigator(CreateNewOrgActivity.this).to("https://qr.app.example/user/select_city.html", new IntentRewriter() {
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("region_key", regionKey);
                        return intent;
                    }
                });
            }
        });
        // On the first call regionData is still null, so this only starts the background load; the
        // load then calls updateRegion again on the main thread.
        updateRegion();
        if (locationListener == null) {
            // The listener reacts to the first fix with error code 0. It removes itself and clears
            // the field, so onDestroy does not try to remove it again, then derives regionKey from
            // the fix, replacing any key already set.
            locationListener = new LocationCallback() {
                @Override
                public final void onSuccess(AMapLocation aMapLocation) {
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        LocationProxy.getInstance(CreateNewOrgActivity.this).removeCallback(this);
                        locationListener = null;
                        regionKey = RegionUtils.getRegionKey(regionData, aMapLocation.getCountry(), aMapLocation.getProvince(), aMapLocation.getCity());
                        ContactLogger.logFormat(CreateNewOrgActivity.classTag, "reqLoc:%s", regionKey);
                        updateRegion();
                    }
                }

                @Override
                public final void onError(AMapLocation aMapLocation) {
                }
            };
        }
        LocationProxy.getInstance(this).startLocation(locationListener, true, false);
        orgNameInput = (ClearableEditText) headerView.findViewById(R.id.et_org_name);
        industryNameInput = (ClearableEditText) headerView.findViewById(R.id.ce_org_industry_name);
        addMemberLayout = (RelativeLayout) headerView.findViewById(R.id.rl_add_member);
        addMemberLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                showInviteDialog();
                ContactLogger.logEvent("contact_create_team_add_member_btn_click");
            }
        });
        // The org-type page returns its choice as an "action_key_select_org_type" broadcast, not
        // as an activity result.
        orgTypeCell = (TextCell) headerView.findViewById(R.id.item_org_type);
        orgTypeCell.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(CreateNewOrgActivity.this).to("https://qr.app.example/select_org_type.html");
            }
        });
        // A negative code skips industry matching. The starting limit is therefore 1 in experience
        // mode, intentLowerLimit when positive, or otherwise the "create_org_limit_member"
        // preference (default 6).
        updateMemberLimit(-1);
        orgScaleCell = (TextCell) headerView.findViewById(R.id.item_org_scale);
        // Uses request code 1001, which onActivityResult handles; the current scale is passed as
        // the anchor so the selector can mark it.
        orgScaleCell.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent(CreateNewOrgActivity.this, SelectOrgScaleActivity.class);
                intent.putExtra("anchor_id", orgScale);
                startActivityForResult(intent, 1001);
            }
        });
        memberLimitText = (TextView) footerView.findViewById(R.id.tv_member_limit);
        // In no-limit mode the footer shows the general tip with the preference value; otherwise
        // it shows the current memberLimit.
        if (noLimit) {
            memberLimitText.setText(String.format(getString(R.string.dt_user_create_org_tips), new Object[]{Integer.valueOf(PreferenceStore.getInt(this, "create_org_limit_member", Integer.valueOf(6)))}));
        } else {
            memberLimitText.setText(String.format(getString(R.string.create_org_limit_count_tips), new Object[]{Integer.valueOf(memberLimit)}));
        }
        memberAdapter = new OrgMemberAdapter(this);
        memberAdapter.countListener = this;
        userProfile = UserAccountManager.getInstance().getUserProfile();
        // Experience mode prefills the name from the user's nick and sets the custom industry
        // 9999, with a preset text in the free-text field.
        if (isExperienceMode) {
            orgName = getString(R.string.create_org_name_exp, new Object[]{userProfile != null ? userProfile.nick : ""});
            fillOrgName();
            industry = new IndustryObject();
            industry.code = 9999;
            industry.name = getString(R.string.dt_contact_create_organization_custom_industry);
            applyIndustry(industry.code, industry.name, getString(R.string.create_org_type_exp));
        } else {
            // Code -1 shows the "select required" placeholder and hides the free-text industry
            // field.
            applyIndustry(-1, null, null);
        }
        if (userProfile != null) {
            // isExistingOrg becomes true whenever the oid is positive and the employee list is
            // non-null, even if no entry matches. In that case the name field stays empty until
            // the org detail arrives.
            if (enterpriseOid > 0 && userProfile.orgEmployees != null) {
                for (OrgEmployeeExtensionObject next : userProfile.orgEmployees) {
                    if (next != null && next.orgId == enterpriseOid) {
                        orgName = next.orgName;
                        fillOrgName();
                        break;
                    }
                }
                isExistingOrg = true;
            }
            if (isExistingOrg || isExperienceMode) {
                memberLimitText.setText(String.format(getString(R.string.dt_user_create_org_tips), new Object[]{Integer.valueOf(PreferenceStore.getInt(this, "create_org_limit_member", Integer.valueOf(6)))}));
            }
            // For a new org the creator is the first row, marked isAdd so that submitNewOrg sends
            // it. The mobile is "+" followed by the state code and the number, e.g. state code 86
            // and number 1234 give "+861234".
            if (!isExistingOrg) {
                OrgMemberObject orgMemberObject = new OrgMemberObject();
                orgMemberObject.avatarMediaId = userProfile.avatarMediaId;
                orgMemberObject.name = userProfile.nick;
                orgMemberObject.mobile = "+" + userProfile.stateCode + userProfile.mobile;
                orgMemberObject.uid = userProfile.uid;
                orgMemberObject.isAdd = true;
                ArrayList arrayList = new ArrayList();
                arrayList.add(orgMemberObject);
                memberAdapter.setMembers(arrayList);
            }
            if (userProfile.orgEmployees == null || userProfile.orgEmployees.isEmpty()) {
                isNewUser = true;
            }
        }
        memberListView.setAdapter(memberAdapter);
        nextButton = (Button) findViewById(R.id.btn_next);
        if (isExistingOrg) {
            nextButton.setText(R.string.save);
        } else {
            nextButton.setText(R.string.create_org_immide);
        }
        // Checks run in order and stop at the first failure: a trimmed name of at least 3
        // characters, an industry with a non-zero code, a scale above 0, then enough members. Each
        // failure is tracked with a type ("1", "2", "6", "4") before its message.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (isExperienceMode) {
                    ContactLogger.logClick("org_create_normal_exp_click");
                } else {
                    ContactLogger.logClick("org_create_normal_success_click");
                }
                String inputName = orgNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputName) || inputName.trim().length() < 3) {
                    HashMap property = new HashMap();
                    property.put("type", "1");
                    CallbackProxyFactory.getTracker().ctrlClicked("org_create_normal_error_click", property);
                    AppUtils.showToast(getString(R.string.add_org_hint));
                } else if (industry == null || industry.code == 0) {
                    HashMap property = new HashMap();
                    property.put("type", "2");
                    CallbackProxyFactory.getTracker().ctrlClicked("org_create_normal_error_click", property);
                    AppUtils.showToast(getString(R.string.dt_org_select_industry_hint));
                } else if (orgScale <= 0) {
                    HashMap property = new HashMap();
                    property.put("type", "6");
                    CallbackProxyFactory.getTracker().ctrlClicked("org_create_normal_error_click", property);
                    AppUtils.showToast(getString(R.string.dt_org_select_industry_scale_hint));
                } else if (noLimit || memberAdapter.getMembers().size() >= memberLimit) {
                    submitNewOrg(inputName, false);
                } else {
                    HashMap property = new HashMap();
                    property.put("type", "4");
                    CallbackProxyFactory.getTracker().ctrlClicked("org_create_normal_error_click", property);
                    // The "pref_key_newFlow" preference (default true) only chooses which title
                    // wording the dialog uses.
                    showMemberLimitDialog(PreferenceStore.getBoolean("pref_key_newFlow", true));
                }
            }
        });
        memberCountText = (TextView) headerView.findViewById(R.id.tv_member_count);
        memberCountTipText = (TextView) headerView.findViewById(R.id.tv_member_count_tip);
        // The count views are only bound here, so earlier updateMemberCount calls made through
        // applyIndustry did nothing because of its null check.
        updateMemberCount(memberAdapter.getCount());
        if (selectionReceiver == null) {
            // A single receiver serves three actions: people chosen in the contact picker, routed
            // by their identify flag; an org type chosen; and a region chosen.
            selectionReceiver = new BroadcastReceiver() {
                public final void onReceive(Context context, Intent intent) {
                    if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                        ArrayList<UserIdentityObject> identityObjectList = intent.getExtras().getParcelableArrayList("choose_user_identities");
                        String flag = intent.getExtras().getString("activity_identify");
                        if (classTag.equals(flag)) {
                            addUidMembers(identityObjectList);
                        } else if (CreateNewOrgActivity.manualAddIdentify.equals(flag)) {
                            addSelectedMembers(identityObjectList, new HashMap<Long, String>());
                        }
                    } else if ("action_key_select_org_type".equals(intent.getAction())) {
                        // The industry field is replaced even by a null extra, which later makes
                        // submit ask for an industry again.
                        industry = (IndustryObject) intent.getSerializableExtra("action_key_selected_org_industry");
                        if (industry != null) {
                            applyIndustry(industry.code, industry.name, null);
                        }
                    } else if ("selector_region".equals(intent.getAction())) {
                        String addKey = intent.getStringExtra("region_key");
                        // An empty key or the current key is ignored, so an unchanged region does
                        // not query the service again.
                        if (!TextUtils.isEmpty(addKey) && !addKey.equals(regionKey)) {
                            regionKey = addKey;
                            updateRegion();
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.workapp.choose.people.from.contact");
            intentFilter.addAction("action_key_select_org_type");
            intentFilter.addAction("selector_region");
            // Registered on the application context; onDestroy unregisters it through the same
            // context.
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(selectionReceiver, intentFilter);
        }
        // Title priority: the caller's "title" extra, then the existing-org title, then the
        // default create title, which also gets full-width display outside experience mode.
        if (!TextUtils.isEmpty(pageTitle)) {
            mActionBar.setTitle(pageTitle);
        } else if (isExistingOrg) {
            mActionBar.setTitle(R.string.title_create_org);
        } else {
            mActionBar.setTitle(R.string.dt_contact_createorg_title);
            if (mToolbar != null && !isExperienceMode) {
                mToolbar.setTitleFullDisplay(true);
            }
        }
        setTitle(mActionBar.getTitle());
        ContactUtils.refreshCache();
        // Parsed after the first applyIndustry calls above, so those calls saw no industry codes;
        // the codes affect only later industry changes.
        parseIndustryLimit(PreferenceStore.getString(AppContextHolder.getInstance().getApplication(), "create_org_industry_limit_member"));
        ContactLogger.logEvent("contact_create_team_page_enter");
    }

    /**
     * Loads the starting data on the first attach only, choosing one source by mode, then checks
     * the one-time promote dialog on every attach.
     */
    @Override
    public void onAttachedToWindow() {
        boolean showCreateOrgPromote;
        super.onAttachedToWindow();
        if (!hasAttached) {
            hasAttached = true;
            if (isExistingOrg) {
                // For an existing org the detail replaces the member rows and fills the name and
                // industry; an error leaves the form as onCreate set it.
                OrgService.getInstance().fetchOrgDetail(enterpriseOid, CallbackProxyFactory.createProxy(new AsyncCallback() {
                    @Override
                    public final void onProgress(Object data, int progress) {
                    }

                    @Override
                    public final void onException(String code, String reason) {
                    }

                    @Override
                    public final void onDataReceived(Object data) {
                        OrgDetailObject orgDetailObject = (OrgDetailObject) data;
                        if (orgDetailObject != null) {
                            existingMembers = orgDetailObject.members;
                            memberAdapter.setMembers(orgDetailObject.members);
                            updateMemberCount(memberAdapter.getCount());
                            orgInfo = orgDetailObject.orgInfoObject;
                        }
                        if (orgInfo != null) {
                            orgName = orgInfo.orgName;
                            fillOrgName();
                            if (industry == null) {
                                industry = new IndustryObject();
                            }
                            industry.code = orgInfo.industryCode;
                            industry.name = orgInfo.industryDesc;
                            applyIndustry(industry.code, industry.name, industry.name);
                        }
                    }
                }, AsyncCallback.class, this));
            } else if (activityTask != null) {
                if (activityTask != null) {
                    showLoadingDialog();
                    // The task's result is a list of identities, added through addUidMembers;
                    // fetchIndustry below runs at once, without waiting for the task.
                    activityTask.run(CallbackProxyFactory.createProxy(new Callback() {
                        public final void onProgress(Object data, int progress) {
                        }

                        public final void onSuccess(Object data) {
                            List list = (List) data;
                            dismissLoadingDialog();
                            addUidMembers(list);
                        }

                        public final void onException(String code, String reason) {
                            dismissLoadingDialog();
                            AppUtils.showToast(code, reason);
                        }
                    }, Callback.class, this));
                }
                fetchIndustry();
            } else if (isExperienceMode) {
                fetchIndustry();
            } else {
                // The cache is read on a worker thread. When nothing is cached, fetchIndustry is
                // called from that thread; otherwise the entry is removed before the dialog is
                // posted, so a saved form is offered only once.
                AppUtils.newTask(CreateNewOrgActivity.class.getSimpleName()).start(new Runnable() {
                    public final void run() {
                        final OrgDetailObject orgDetailObject = (OrgDetailObject) ObjectCache.getInstance().get("key_create_org_info");
                        if (orgDetailObject == null) {
                            fetchIndustry();
                            return;
                        }
                        ObjectCache.getInstance().remove("key_create_org_info");
                        MainHandler.getInstance().post(new Runnable() {
                            public final void run() {
                                showRecoveryDialog(orgDetailObject);
                            }
                        });
                    }
                });
            }
        }
        // Shown only when the caller asked for it and the preference says it has not been shown
        // yet; the preference is set right after showing it.
        if (showPromote && !PreferenceStore.getBoolean(this, "pref_key_create_team_promote_shown", false)) {
            showCreateOrgPromote = true;
        } else {
            showCreateOrgPromote = false;
        }
        if (showCreateOrgPromote) {
            if (promoteDialog == null) {
                promoteDialog = new CreateOrgPromoteDialog(this);
            }
            promoteDialog.show();
            PreferenceStore.setBoolean(this, "pref_key_create_team_promote_shown", true);
        }
    }

    /**
     * An empty orgName leaves whatever the user has typed untouched.
     */
    final void fillOrgName() {
        if (orgNameInput != null && !TextUtils.isEmpty(orgName)) {
            orgNameInput.setText(orgName);
        }
    }

    /**
     * Updates the org-type cell text, shows the free-text industry row only for code 9999, then
     * recomputes memberLimit and refreshes both the count tip and the footer text that depend on
     * it.
     */
    final void applyIndustry(int code, String name, String detailName) {
        CellModel model = orgTypeCell.getModel();
        if (!TextUtils.isEmpty(name)) {
            model.setValue(name);
        } else {
            model.setValue(getString(R.string.dt_select_required));
        }
        orgTypeCell.setModel(model);
        RelativeLayout orgTypeLayout = (RelativeLayout) findViewById(R.id.rl_org_type);
        if (code == 9999) {
            // With the free-text row visible below it, the cell's divider is aligned to the
            // content instead of spanning the parent.
            orgTypeCell.setDivider(0, Cell.DividerAlign.AlignContent);
            orgTypeLayout.setVisibility(0);
            if (!TextUtils.isEmpty(detailName)) {
                industryNameInput.setText(detailName);
            }
        } else {
            orgTypeCell.setDivider(0, Cell.DividerAlign.AlignParent);
            orgTypeLayout.setVisibility(8);
        }
        updateMemberLimit(code);
        // Before the adapter exists the count is taken as 1, the creator row that onCreate adds.
        if (memberAdapter == null) {
            updateMemberCount(1);
        } else {
            updateMemberCount(memberAdapter.getCount());
        }
        if (memberLimitText != null) {
            // A limit of 1 or less, as well as the no-limit, existing-org and experience modes,
            // shows the general tip instead of the "at least N members" text.
            if (noLimit || isExistingOrg || isExperienceMode || memberLimit <= 1) {
                memberLimitText.setText(String.format(getString(R.string.dt_user_create_org_tips), new Object[]{Integer.valueOf(PreferenceStore.getInt(this, "create_org_limit_member", Integer.valueOf(6)))}));
            } else {
                memberLimitText.setText(String.format(getString(R.string.create_org_limit_count_tips), new Object[]{Integer.valueOf(memberLimit)}));
            }
        }
    }

    // Works out the least member count: industries listed in the remote setting use their own lower limit.
    private void updateMemberLimit(int code) {
        // Example: with noLimit false, intentLowerLimit 0, industryCodes {3, 7} and lowerLimit 2,
        // code 7 gives 2, while code 5 gives the preference value (default 6). An intentLowerLimit
        // of 4 gives 4 for any code, and experience mode always gives 1.
        boolean found;
        int matched = 0;
        if (isExperienceMode) {
            memberLimit = 1;
        } else if (noLimit || intentLowerLimit <= 0) {
            if (code >= 0) {
                if (!(industryCodes == null || industryCodes.length == 0)) {
                    int index = 0;
                    while (true) {
                        if (index >= industryCodes.length) {
                            found = false;
                            break;
                        } else if (code == industryCodes[index]) {
                            found = true;
                            break;
                        } else {
                            index++;
                        }
                    }
                    // The search result is kept as an int flag; 0 also covers the case where no
                    // codes were parsed.
                    matched = found ? 1 : 0;
                }
                if (matched != 0) {
                    memberLimit = lowerLimit;
                    return;
                }
            }
            memberLimit = PreferenceStore.getInt(this, "create_org_limit_member", Integer.valueOf(6));
        } else {
            memberLimit = intentLowerLimit;
        }
    }

    final void updateRegion() {
        if (regionData == null) {
            // The region table is loaded off the main thread, and the result is posted back so
            // that updateRegion runs again with data. An IOException leaves regionData null and
            // the cell unchanged until the next call retries.
            AppUtils.newTask(classTag).start(new Runnable() {
                public void run() {
                    try {
                        regionData = RegionUtils.loadRegions(AppContextHolder.getInstance().getApplication());
                        MainHandler.getInstance().post(new Runnable() {
                            public void run() {
                                updateRegion();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        CellModel model = regionCell.getModel();
        if (!TextUtils.isEmpty(regionKey)) {
            // The reservation service is only queried for a normal create. A key without three
            // parts hides the service toggle instead of querying.
            if (isNormalCreate()) {
                String[] split = regionKey.split("_");
                if (split.length != 3) {
                    ContactLogger.logFormat(classTag, "cityService:%s not support order service", regionKey);
                    setOrderServiceEnabled(false);
                } else {
                    queryOpenService(split[1], split[2]);
                }
            }
            // The cell shows the region's name when a key is set, or the "optional" placeholder
            // when none is set.
            model.setValue(RegionUtils.getRegionName(regionData, regionKey));
        } else {
            model.setValue(getString(R.string.input_optional));
        }
        regionCell.setModel(model);
    }

    // Whether the uid is already in the list or among the members of the existing org.
    private boolean containsMember(long uid) {
        // A linear scan of the adapter's rows, then of the existing org's members; a uid found in
        // either returns true.
        if (memberAdapter != null && memberAdapter.getCount() > 0) {
            for (OrgMemberObject next : memberAdapter.getMembers()) {
                if (next.uid == uid) {
                    return true;
                }
            }
        }
        if (existingMembers == null || existingMembers.size() <= 0) {
            return false;
        }
        for (OrgMemberObject existing : existingMembers) {
            if (existing.uid == uid) {
                return true;
            }
        }
        return false;
    }

    final void fetchIndustry() {
        // Only new users get a suggested industry, and only while the
        // "pref_key_user_industry_switch" preference (default on) allows it. A failed request
        // leaves the industry as it was.
        if (PreferenceStore.getBoolean("pref_key_user_industry_switch", true) && isNewUser) {
            ConcernService.getInstance().requestIndustry(CallbackProxyFactory.createProxy(new AsyncCallback() {
                @Override
                public final void onException(String code, String reason) {
                }

                @Override
                public final void onDataReceived(Object data) {
                    IndustryObject industryObject = (IndustryObject) data;
                    if (industryObject != null) {
                        industry = industryObject;
                        // For a suggested custom industry, the cell shows the generic custom label
                        // and the server's name goes into the free-text field.
                        if (industryObject.code == 9999) {
                            applyIndustry(industryObject.code, getString(R.string.dt_contact_create_organization_custom_industry), industryObject.name);
                        } else {
                            applyIndustry(industryObject.code, industryObject.name, null);
                        }
                    }
                }

                @Override
                public final void onProgress(Object data, int progress) {
                }
            }, AsyncCallback.class, this));
        }
    }

    /**
     * Both the ISV code and the authorize URL must be non-empty; this check switches the submit,
     * the menu and the routing after creation to the ISV path.
     */
    final boolean hasIsvAuthorize() {
        return !TextUtils.isEmpty(isvCode) && !TextUtils.isEmpty(isvAuthorizeUrl);
    }

    // Replaces the __CORPID__, __ORGID__, __ORGNAME__ and __INDUSTRYCODE__ placeholders of a jump url.
    static String fillUrlPlaceholders(String url, CreateNewOrgInfo createNewOrgInfo) {
        // An empty URL is returned unchanged; otherwise createNewOrgInfo must be non-null. For
        // example, "p?c=__CORPID__&n=__ORGNAME__" with corpId "abc" and orgName "A B" becomes
        // "p?c=abc&n=A+B".
        String value = "";
        if (!TextUtils.isEmpty(url)) {
            if (createNewOrgInfo.corpId != null) {
                value = createNewOrgInfo.corpId;
            }
            url = url.replaceAll("__CORPID__", value);
            String withOrgId = url.replaceAll("__ORGID__", String.valueOf(createNewOrgInfo.orgId));
            if (createNewOrgInfo.orgName != null) {
                value = createNewOrgInfo.orgName;
                try {
                    // The name is URL-encoded as UTF-8, which Java always supports; the raw name
                    // would be used only if the encoding call threw.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
            } else {
                value = "";
            }
            String withOrgName = withOrgId.replaceAll("__ORGNAME__", value);
            // Without an industry object the __INDUSTRYCODE__ placeholder is left in the URL as it
            // is.
            if (createNewOrgInfo.industryObject != null) {
                withOrgName = withOrgName.replaceAll("__INDUSTRYCODE__", String.valueOf(createNewOrgInfo.industryObject.code));
            }
            url = withOrgName;
        }
        return url;
    }

    /**
     * In the sign-up flow for a new org only the skip item is shown. Otherwise the experience item
     * appears outside experience and existing-org modes, and the invite-code item appears when
     * there is no ISV authorization. A show-as-action value of 2 means always.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (fromSignUp && !isExistingOrg) {
            MenuItem jumpItem = menu.add(0, 2, 0, R.string.jump);
            jumpItem.setShowAsAction(2);
        } else {
            if (!isExperienceMode && !isExistingOrg) {
                MenuItem experienceItem = menu.add(0, 1, 0, R.string.experience);
                experienceItem.setIcon(R.drawable.ic_actbar_guide);
                experienceItem.setShowAsAction(2);
            }
            if (!hasIsvAuthorize() && !isExistingOrg) {
                MenuItem inviteCodeItem = menu.add(0, 3, 0, R.string.dt_create_org_fill_invite_code);
                inviteCodeItem.setShowAsAction(2);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home goes through onBackPressed, so leaving by the toolbar uses the same confirmation
        // and save logic as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        } else if (menuItem.getItemId() == 2) {
            // Skipping during sign-up still leads to the password page; elsewhere it just closes
            // this page.
            if (fromSignUp) {
                openPasswordPage();
            } else {
                finish();
            }
            return false;
        } else if (menuItem.getItemId() == 1) {
            WebViewInterface.getInstance().openUrl(this, "https://reservation.app.example/assistant?from=app_activity", null);
            return false;
        } else {
            // The typed invite code, at most 20 characters, is stored on orgInfo and sent through
            // OrgInfoObject.toIDLModel; an ISV code replaces it at submit time.
            if (menuItem.getItemId() == 3) {
                ContactLogger.logClick("contact_create_team_fill_in_invitecode_click");
                final EditText editText = new EditText(this);
                editText.setHint(R.string.input_optional);
                if (!(orgInfo == null || TextUtils.isEmpty(orgInfo.inviteCode))) {
                    editText.setText(orgInfo.inviteCode);
                }
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                editText.setSingleLine();
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dt_create_org_fill_invite_code));
                builder.setView(editText);
                builder.setNegativeButton(getString(R.string.cancel), (DialogInterface.OnClickListener) null);
                builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        if (orgInfo == null) {
                            orgInfo = new OrgInfoObject();
                        }
                        orgInfo.inviteCode = editText.getText().toString().trim();
                    }
                });
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                builder.show();
            }
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * The "experience_team" switch enables the short-staff offer. The offer is only made when the
     * form is otherwise complete but short of members, and in every other case the plain quit
     * confirmation is shown instead.
     */
    @Override
    public void onBackPressed() {
        String variant;
        ContactLogger.logEvent("contact_create_team_cancel_btn_click");
        if (PreferenceStore.isEnabled(AppContextHolder.getInstance().getApplication(), "experience_team")) {
            variant = "v1";
        } else {
            variant = "v0";
        }
        // The experience-team offer is only shown when the form is complete but short of members.
        if ("v1".equals(variant) && !(TextUtils.isEmpty(orgNameInput.getText().toString().trim()) || industry == null || noLimit || memberAdapter.getMembers().size() >= memberLimit || isExperienceMode || isExistingOrg || hasIsvAuthorize() || orgScale <= 0 || (industry.code == 9999 && TextUtils.isEmpty(industryNameInput.getText().toString().trim())))) {
            variant = "v1";
        } else {
            variant = "v0";
        }
        // In the offer dialog, the right button submits the form as an experience org after the
        // same 3-character name check as submit, and the left button just closes the page.
        if ("v1".equals(variant)) {
            ContactLogger.logClick("org_create_shortstaff_pop");
            final String inputName = orgNameInput.getText().toString().trim();
            final CustomCloseDialog customCloseDialog = new CustomCloseDialog(this);
            customCloseDialog.title = getString(R.string.quit_create_dialog_title);
            customCloseDialog.content = getString(R.string.quit_create_dialog_content);
            customCloseDialog.setRightButton(getString(R.string.quit_create_dialog_right), new View.OnClickListener() {
                public final void onClick(View view) {
                    ContactLogger.logClick("org_create_shortstaff_pop_createexp");
                    if (TextUtils.isEmpty(inputName) || inputName.length() < 3) {
                        AppUtils.showToast(getString(R.string.add_org_hint));
                        customCloseDialog.dismiss();
                        return;
                    }
                    submitNewOrg(inputName, true);
                    ContactLogger.logEvent("contact_create_team_cancel_create_exp_team_btn_click");
                }
            }).setLeftButton(getString(R.string.quit_create_dialog_left), new View.OnClickListener() {
                public final void onClick(View view) {
                    ContactLogger.logClick("org_create_shortstaff_pop_cancel");
                    ContactLogger.logEvent("contact_create_team_cancel_exit_btn_click");
                    CreateNewOrgActivity.this.finish();
                }
            }).show();
            return;
        }
        // The quit confirmation's positive button saves the unfinished form to ObjectCache under
        // "key_create_org_info", where onAttachedToWindow offers to restore it next time.
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.settings_org_add_member_quit));
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                int size;
                ContactLogger.logClick("org_create_shortstaff_exit_click");
                ContactLogger.logEvent("contact_create_team_cancel_confirm_btn_click");
                String inputName = orgNameInput.getText().toString().trim();
                if (memberAdapter.getMembers() == null) {
                    size = 0;
                } else {
                    size = memberAdapter.getMembers().size();
                }
                // Example: the name "ab" with only the creator row closes without saving, while
                // the name "abc" or two rows saves the form first.
                if (!(!TextUtils.isEmpty(inputName) && inputName.trim().length() >= 3) && size <= 1) {
                    finish();
                    return;
                }
                // keep the unfinished form so it can be restored next time
                if (orgInfo == null) {
                    orgInfo = new OrgInfoObject();
                }
                orgInfo.orgName = inputName;
                if (industry != null) {
                    orgInfo.industryCode = industry.code;
                    orgInfo.industryDesc = industry.name;
                }
                OrgDetailObject orgDetailObject = new OrgDetailObject();
                orgDetailObject.orgInfoObject = orgInfo;
                orgDetailObject.members = memberAdapter.getMembers();
                ObjectCache.getInstance().put("key_create_org_info", orgDetailObject);
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                ContactLogger.logEvent("contact_create_team_cancel_btn_click");
            }
        });
        builder.show();
    }

    /**
     * Sends the user's mobile to the password page as "+", the state code, "-" and the number;
     * userProfile must be non-null here.
     */
    final void openPasswordPage() {
        dismissLoadingDialog();
        final String tempMobile = "+" + userProfile.stateCode + "-" + userProfile.mobile;
        CallbackProxyFactory.navigator(this).to("https://qr.app.example/pwd.html", new IntentRewriter() {
            public final Intent onIntentRewrite(Intent intent) {
                intent.putExtra("setting_change_pwd", tempMobile);
                return intent;
            }
        });
    }

    boolean fromSignUp = false;

    /**
     * Unregisters the receiver, removes the location listener if no fix has cleared it yet, and
     * dismisses the error tip dialog if it is still showing.
     */
    @Override
    protected void onDestroy() {
        if (selectionReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(selectionReceiver);
        }
        if (locationListener != null) {
            LocationProxy.getInstance(this).removeCallback(locationListener);
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called by the adapter whenever its row count changes.
     */
    @Override
    public final void onMemberCountChanged(int count) {
        updateMemberCount(count);
    }

    /**
     * Example: with memberLimit 3 and a count of 1, the tip shows that 2 members are missing; at a
     * count of 3 or more it is hidden. Nothing happens before the views are bound.
     */
    void updateMemberCount(int count) {
        if (memberCountText != null && memberCountTipText != null) {
            memberCountText.setText(String.format(getString(R.string.add_org_member_count), new Object[]{String.valueOf(count)}));
            if (count < memberLimit) {
                memberCountTipText.setVisibility(0);
                memberCountTipText.setText(String.format(getString(R.string.dt_contact_create_team_member_less_tip), new Object[]{String.valueOf(memberLimit - count)}));
                return;
            }
            memberCountTipText.setVisibility(8);
        }
    }

    // Asks whether the reservation service covers the province and city.
    private void queryOpenService(String province, String city) {
        // The result is applied only while the activity is alive; an error is only logged, which
        // leaves the toggle as it was.
        AsyncCallback callback = CallbackProxyFactory.createProxy(new AsyncCallback() {
            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onDataReceived(Object data) {
                CityServiceResult cityServiceResult = (CityServiceResult) data;
                if (AppUtils.isAlive(CreateNewOrgActivity.this) && cityServiceResult != null) {
                    setOrderServiceEnabled(cityServiceResult.supported);
                    ContactLogger.logFormat(classTag, "cityService:%s %s", regionKey, cityServiceResult.supported);
                }
            }

            @Override
            public final void onException(String code, String reason) {
                ContactLogger.logFormat(classTag, "cityService:%s,%s", code, reason);
            }
        }, AsyncCallback.class, this);
        // Creates the shared holder on first use; it is passed to the converting callback that
        // wraps the service reply.
        if (RealmHolder.instance == null) {
            RealmHolder.instance = new RealmHolder();
        }
        RealmHolder realmHolder = RealmHolder.instance;
        // An empty province or city is reported as "err_parameter" through the same callback
        // instead of calling the service.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            ConvertCallback convertCallback = new ConvertCallback(realmHolder, callback);
            ServiceLocator.getService(IDLReservationService.class).cityCanService(province, city, convertCallback);
        } else if (callback != null) {
            callback.onException("err_parameter", "Bad param of state or city.");
        }
    }

    /**
     * Increments the "pref_create_org_times" counter (starting from 0) only while isNewUser is
     * still true.
     */
    final void recordCreateOrgTimes() {
        if (isNewUser) {
            int times = PreferenceStore.getInt(AppContextHolder.getInstance().getApplication(), "pref_create_org_times", (Integer) 0);
            PreferenceStore.setInt(AppContextHolder.getInstance().getApplication(), "pref_create_org_times", times + 1);
        }
    }

    /**
     * A normal create is one with no ISV authorization, no existing org and no experience mode;
     * only this case queries or uses the reservation service.
     */
    final boolean isNormalCreate() {
        return !hasIsvAuthorize() && !isExistingOrg && !isExperienceMode;
    }

    private ToggleCell deployToggle;
    private TextView deployToggleTip;
    boolean hasOpenService = false;

    /**
     * Enabling shows the toggle, checks it and aligns the region divider to the content. Disabling
     * hides the toggle and its tip and restores a full-width divider, and in both cases
     * hasOpenService follows the argument.
     */
    private void setOrderServiceEnabled(boolean orderServiceEnabled) {
        hasOpenService = orderServiceEnabled;
        if (hasOpenService) {
            deployToggle.setVisibility(0);
            deployToggleTip.setVisibility(0);
            CellModel model = deployToggle.getModel();
            model.setChecked(true);
            deployToggle.setModel(model);
            regionCell.setDivider(0, Cell.DividerAlign.AlignContent);
            return;
        }
        deployToggle.setVisibility(8);
        deployToggleTip.setVisibility(8);
        regionCell.setDivider(0, Cell.DividerAlign.AlignParent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int scaleId;
        String orgScaleText;
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from request 1001 that carries data is applied, whatever its result code.
        // Extras arrive either as a TeamScaleObject or as an "anchor_id" plus "user_alias" pair,
        // and missing extras give scale 0, which submit rejects.
        if (requestCode == 1001 && data != null) {
            if (data.getSerializableExtra("intent_key_team_scale_object") instanceof TeamScaleObject) {
                TeamScaleObject teamScaleObject = (TeamScaleObject) data.getSerializableExtra("intent_key_team_scale_object");
                scaleId = teamScaleObject.id;
                orgScaleText = teamScaleObject.text;
            } else {
                scaleId = data.getIntExtra("anchor_id", 0);
                orgScaleText = data.getStringExtra("user_alias");
            }
            this.orgScale = scaleId;
            if (!isDestroyed() && this.orgScaleCell != null) {
                // An empty scale text shows the "optional" placeholder in the cell.
                if (orgScaleText == null || orgScaleText.isEmpty()) {
                    orgScaleText = getString(R.string.input_optional);
                }
                this.orgScaleCell.setContent(orgScaleText);
            }
        }
    }

    /**
     * Example: {"lowerLimit":2,"industry":[3,7]} gives lowerLimit 2 and the codes {3, 7}. A
     * missing lowerLimit gives 0, non-integer entries leave 0 in their slot, and malformed JSON is
     * logged while both fields keep their previous values.
     */
    private void parseIndustryLimit(String industrySetting) {
        if (industrySetting != null && !industrySetting.isEmpty()) {
            try {
                JSONObject industryObject = new JSONObject(industrySetting);
                lowerLimit = industryObject.optInt("lowerLimit");
                JSONArray industryArray = industryObject.optJSONArray("industry");
                if (industryArray != null && industryArray.length() != 0) {
                    industryCodes = new int[industryArray.length()];
                    int length = industryArray.length();
                    for (int i = 0; i < length; i++) {
                        Object item = industryArray.get(i);
                        if (item instanceof Integer) {
                            industryCodes[i] = ((Integer) item).intValue();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.logError("user", "CreateNewOrgActivity", "industry limit json exception.");
            }
        }
    }

    /**
     * Adds each identity not already present, building its row with
     * OrgMemberObject.addUserIdentityObject. For sources other than 1, the mobile comes from the
     * uid-to-mobile map or becomes null. The count is refreshed only when something was actually
     * appended.
     */
    private void addSelectedMembers(List<UserIdentityObject> list, Map<Long, String> map) {
        if (list != null && list.size() > 0) {
            ArrayList arrayList = new ArrayList();
            for (UserIdentityObject next : list) {
                // A uid of 0 or less cannot be matched by uid, so such an identity is also
                // accepted when the adapter's list does not already contain the same object.
                if (!containsMember(next.uid) || (next.uid <= 0 && !memberAdapter.getMembers().contains(next))) {
                    OrgMemberObject memberObject = OrgMemberObject.addUserIdentityObject(-1L, false, next);
                    if (next.source != 1) {
                        if (TextUtils.isEmpty(map.get(next.uid))) {
                            memberObject.mobile = null;
                        } else {
                            memberObject.mobile = map.get(next.uid);
                        }
                    }
                    arrayList.add(memberObject);
                }
            }
            if (!arrayList.isEmpty()) {
                memberAdapter.appendMembers(arrayList);
                updateMemberCount(memberAdapter.getCount());
            }
        }
    }

    /**
     * Only positive uids are looked up, to obtain a uid-to-mobile map; if none are positive,
     * nothing is added, not even identities without a uid. A failed lookup still adds the members,
     * with an empty map.
     */
    private void addUidMembers(final List<UserIdentityObject> list) {
        if (list != null && list.size() > 0) {
            ArrayList arrayList = new ArrayList();
            for (UserIdentityObject next : list) {
                if (next != null && next.uid > 0) {
                    arrayList.add(Long.valueOf(next.uid));
                }
            }
            if (arrayList.size() > 0) {
                showLoadingDialog();
                ContactSync.Holder.instance.queryUsers(arrayList, CallbackProxyFactory.createProxy(new AsyncCallback() {
                    @Override
                    public final void onException(String code, String reason) {
                        dismissLoadingDialog();
                        addSelectedMembers(list, new HashMap<Long, String>());
                    }

                    @Override
                    public final void onProgress(Object data, int progress) {
                    }

                    @Override
                    public final void onDataReceived(Object data) {
                        Map map = (Map) data;
                        dismissLoadingDialog();
                        if (map == null) {
                            map = new HashMap();
                        }
                        addSelectedMembers(list, map);
                    }
                }, AsyncCallback.class, this));
            }
        }
    }

    private void showInviteDialog() {
        // While the previous dialog is showing, nothing happens. Otherwise the current rows are
        // passed as identities so the picker knows who is already chosen, and the result is added
        // through addUidMembers.
        if (inviteDialogBuilder == null || !inviteDialogBuilder.isShowing()) {
            ArrayList arrayList = new ArrayList();
            if (memberAdapter != null && memberAdapter.getCount() > 0) {
                for (OrgMemberObject member : memberAdapter.getMembers()) {
                    arrayList.add(UserIdentityObject.getUserIdentityObject(member));
                }
            }
            inviteDialogBuilder = UserUtils.showAddMemberDialog(CreateNewOrgActivity.this, orgName, arrayList, classTag, true, ContactUtils.defaultLimit.intValue(), true, true, false, isNewUser, new Callback() {
                public final void onProgress(Object data, int progress) {
                }

                public final void onSuccess(Object data) {
                    List list = (List) data;
                    dismissLoadingDialog();
                    addUidMembers(list);
                }

                public final void onException(String code, String reason) {
                    dismissLoadingDialog();
                    AppUtils.showToast(code, reason);
                }
            });
        }
    }

    // Builds the org request from the form and the added members and sends it.
    private void submitNewOrg(final String name, final boolean forExperience) {
        // Collects every row marked isAdd into one department node with id -1. A marked row with
        // an empty name aborts the whole submit with a message and tracking type "5".
        List<IdlMember> memberList = new ArrayList<>();
        List<OrgDeptNodeObject> deptList;
        Iterator<OrgMemberObject> it = memberAdapter.getMembers().iterator();
        while (true) {
            if (!it.hasNext()) {
                deptList = new ArrayList<>();
                OrgDeptNodeObject orgDeptNodeObject = new OrgDeptNodeObject();
                orgDeptNodeObject.members = OrgMemberObject.fromIDLModelList(memberList);
                orgDeptNodeObject.id = -1L;
                deptList.add(orgDeptNodeObject);
                break;
            }
            OrgMemberObject next = it.next();
            // Rows that are null or not marked isAdd are left out of the request.
            if (next == null || !next.isAdd) {
                continue;
            }
            if (!TextUtils.isEmpty(next.name)) {
                IdlMember idlMember = new IdlMember();
                idlMember.name = next.name;
                idlMember.type = 0L;
                idlMember.uid = NumberUtils.toLongOrDefault(Long.valueOf(next.uid), 0L);
                idlMember.mobile = next.mobile;
                idlMember.avatar = IdentityDefaults.DEFAULT;
                memberList.add(idlMember);
            } else {
                HashMap property = new HashMap();
                property.put("type", "5");
                CallbackProxyFactory.getTracker().ctrlClicked("org_create_normal_error_click", property);
                AppUtils.showToast(getString(R.string.settings_org_member_name_empty));
                return;
            }
        }
        final List<OrgDeptNodeObject> list = deptList;
        // Starts from orgInfo when present, so a typed invite code or restored fields are carried
        // along; otherwise it starts from an empty model.
        IdentityUser orgModel = orgInfo != null ? OrgInfoObject.toIDLModel(orgInfo) : new IdentityUser();
        // Experience is flagged either by the page's mode or by the short-staff offer on back,
        // which passes forExperience.
        if (isExperienceMode || forExperience) {
            IdlExtra idlExtra = new IdlExtra();
            idlExtra.experienceMode = true;
            orgModel.extra = idlExtra;
        }
        orgModel.orgId = enterpriseOid;
        orgModel.orgName = name;
        // Example: orgScale 3 gives the scale info {"orgScal":3}.
        orgModel.scaleInfo = String.format("{\"orgScal\":%d}", new Object[]{Integer.valueOf(orgScale)});
        orgModel.industryCode = industry.code;
        // The custom industry 9999 requires non-empty free text; when it is empty, orgModel is set
        // to null and no request is sent.
        if (industry.code == 9999) {
            String industryName = industryNameInput.getText().toString();
            if (TextUtils.isEmpty(industryName)) {
                HashMap property = new HashMap();
                property.put("type", "3");
                CallbackProxyFactory.getTracker().ctrlClicked("org_create_normal_error_click", property);
                AppUtils.showToast(getString(R.string.dt_org_input_industry_hint));
                orgModel = null;
            } else {
                orgModel.industryName = industryName;
            }
        }
        if (orgModel != null) {
            // The button stays unclickable until a callback re-enables it, which prevents
            // duplicate create requests.
            nextButton.setClickable(false);
            if (hasIsvAuthorize()) {
                orgModel.inviteCode = isvCode;
            }
            orgModel.regionKey = regionKey;
            // The source is set only when the caller passed "key_create_org_source"; otherwise the
            // model's own value is kept.
            if (getIntent().hasExtra("key_create_org_source")) {
                orgModel.orgSource = getIntent().getIntExtra("key_create_org_source", 0);
            }
            if (!TextUtils.isEmpty(orgModel.inviteCode)) {
                ContactLogger.logEvent("contact_create_team_invite_code_enter");
            }
            ContactLogger.logEventFormat("contact_create_team_close_free_expert_service_btn_click", "is_new=%d, if_expert_service=%d", Integer.valueOf(UserAccountManager.getInstance().isNewUser ? 1 : 0), Integer.valueOf(hasOpenService ? 1 : 0));
            showLoadingDialog();
            AsyncCallback callback = CallbackProxyFactory.createProxy(new AsyncCallback() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                // Runs only while the activity is alive. Code "12115" shows a blocking tip dialog
                // kept in exitDialog, other codes show a toast, and an experience submit from the
                // back offer closes the page.
                @Override
                public final void onException(String code, String reason) {
                    if (!isDestroyed()) {
                        ContactLogger.logError(AppStringUtils.concat("createNewOrg Failed code:", code, ", reason:", reason));
                        nextButton.setClickable(true);
                        dismissLoadingDialog();
                        if ("12115".equals(code)) {
                            exitDialog = UserUtils.showTipDialog(CreateNewOrgActivity.this, reason, getString(R.string.dt_common_i_know));
                        } else {
                            AppUtils.showToast(code, reason);
                        }
                        if (forExperience) {
                            finish();
                        }
                    }
                }

                // On success the page builds the creation summary and caches it under a key
                // suffixed with the user id, then routes on through onCreateFinished, either
                // directly or after the server's tip message is dismissed.
                @Override
                public final void onDataReceived(Object data) {
                    final IdentityUser identityUser = (IdentityUser) data;
                    if (!CreateNewOrgActivity.this.isDestroyed()) {
                        if (!isExistingOrg) {
                            ContactLogger.logEventFormat("org_create_success", "member=%d", Integer.valueOf(memberAdapter.getCount()));
                        }
                        isNewUser = false;
                        long orgId = 0;
                        String corpId = "";
                        final CreateNewOrgInfo createNewOrgInfo = new CreateNewOrgInfo();
                        if (identityUser != null) {
                            orgId = NumberUtils.toLongOrDefault(identityUser.orgId, 0L);
                            corpId = identityUser.corpId;
                            createNewOrgInfo.orgId = orgId;
                            createNewOrgInfo.corpId = corpId;
                            createNewOrgInfo.orgName = identityUser.orgName;
                        }
                        if (!TextUtils.isEmpty(regionKey)) {
                            // The limit of 3 keeps any further underscores inside the city part,
                            // e.g. "a_b_c_d" gives the province "b" and the city "c_d".
                            String[] split = regionKey.split("_", 3);
                            if (split != null && split.length == 3) {
                                createNewOrgInfo.province = split[1];
                                createNewOrgInfo.city = split[2];
                            }
                        }
                        createNewOrgInfo.scale = orgScale;
                        createNewOrgInfo.industryObject = industry;
                        ObjectCache.getInstance().put(AppStringUtils.concat("pref_last_create_org_info", String.valueOf(UserAccountManager.getInstance().getUserId())), createNewOrgInfo);
                        dismissLoadingDialog();
                        nextButton.setClickable(true);
                        if (identityUser == null || TextUtils.isEmpty(identityUser.tipMessage)) {
                            onCreateFinished(orgId, corpId, createNewOrgInfo);
                            return;
                        }
                        final long createdOrgId = orgId;
                        final String createdCorpId = corpId;
                        // The dismiss listener continues the routing however the tip dialog
                        // closes, and touches outside it do not close it.
                        new DDAppCompatAlertDialog.Builder(CreateNewOrgActivity.this).setMessage(identityUser.tipMessage).setPositiveButton(R.string.sure, (DialogInterface.OnClickListener) null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public final void onDismiss(DialogInterface dialog) {
                                onCreateFinished(createdOrgId, createdCorpId, createNewOrgInfo);
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    }
                }
            }, AsyncCallback.class, this);
            OrgService.getInstance().createOrg(orgModel, list, null, callback);
        }
    }

    /**
     * The title states memberLimit, in one of two wordings chosen by canQuick. Item 0 opens the
     * invite dialog, and any other item only closes the dialog.
     */
    private void showMemberLimitDialog(boolean canQuick) {
        String title;
        if (canQuick) {
            title = String.format(getString(R.string.settings_org_member_count_least_for_quick), new Object[]{Integer.valueOf(memberLimit)});
        } else {
            title = String.format(getString(R.string.settings_org_member_count_least), new Object[]{Integer.valueOf(memberLimit)});
        }
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(CreateNewOrgActivity.this);
        builder.setTitle(title);
        builder.setItems(R.array.add_org_member, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    ContactLogger.logClick("contact_create_team_shortstaff_invitestaff_click");
                    showInviteDialog();
                }
            }
        });
        builder.show();
    }
}
