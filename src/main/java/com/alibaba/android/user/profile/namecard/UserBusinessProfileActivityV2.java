/*
 * Finds which user to show from the intent, loads that user's profile, and rebuilds the header,
 * the action buttons and the info rows from it. The first load runs a background step before the
 * server fetch; later reloads go straight to the server. Loaded state lives in fields shared by
 * the inner helpers and the listener classes named after this activity. onServerProfile is the
 * only place that sets userProfile, updates ProfileHolder, writes the cache and calls refreshUi.
 * Local broadcasts registered in onCreate and removed in onDestroy trigger reloads or partial
 * refreshes, and the static access-prefixed methods are entry points for those listener classes.
 */
package com.alibaba.android.user.profile.namecard;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.RegionUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.CorpCustomersObject;
import com.alibaba.android.user.model.CustomerContactObject;
import com.alibaba.android.user.model.CustomerRelationObject;
import com.alibaba.android.user.profile.v2.UserInfoItemObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.ConcernService;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.DropMenuAdapter;
import unnamed.ContactLogger;
import unnamed.PermissionRemoteService;
import unnamed.PreferenceStore;
import unnamed.UserNavigator;

/**
 * Another user's profile page (path /user/profile_v2.html): avatar, name and alias, the
 * organisations the user works in with their rows (mobile, title, extension properties, labels,
 * work records), external organisations, the name card, and the actions on the user (message,
 * friend request, alias, send card). Extras: user_id, or user_mobile / staff_id / oid / display_name to
 * find the user by; org_id; the friend-request source and position; from_black_list.
 * The profile shows from the kept copy ("my_user_model" + uid) first, then from the server.
 */
public class UserBusinessProfileActivityV2 extends DingtalkBaseActivity {
    private static final String TAG = "UserBusinessProfileActivity";
    /**
     * Prefix of the per-user cache key, to which the uid is appended; for example, uid 42 is kept
     * under "my_user_model42".
     */
    private static final String CACHE_KEY = "my_user_model";
    /** The presenter's action that opens the single chat with the user. */
    static final int ACTION_CHAT = 4;
    /**
     * The only message uiHandler handles; it re-runs refreshActions, which shows the schedule
     * button once scheduleLoaded and showSchedule are both true.
     */
    static final int MSG_SCHEDULE_LOADED = 1;

    // ---- what the page was opened with ----
    long uid;
    /**
     * Starts equal to uid from the intent, and both are overwritten together in onUidResolved.
     */
    long userId;
    long orgId;
    String mobile;
    String userMobile;
    long oid;
    String staffId;
    String displayName;
    boolean fromBlackList;
    int listViewPosition;
    /**
     * Stays -1 when the extra is absent.
     */
    int friendRequestPosition;
    /**
     * Stays UNKNOWN unless fr_source is a valid ordinal; -1 (the extra is absent) or a value past
     * the last constant leaves it unchanged.
     */
    FriendRequestObject.FriendRequestSource friendRequestSource = FriendRequestObject.FriendRequestSource.UNKNOWN;
    /**
     * Null until known; onServerProfile sets WAITING when the profile carries a request object,
     * and the menu then offers to resend.
     */
    FriendRequestObject.FriendRequestStatus friendRequestStatus;
    String friendRequestSourceTitle;
    String requestExtra;
    boolean hideMobile;
    boolean shareMobile;
    boolean localContact;
    boolean showLocalContact;
    /** The name the user has in the phone's contacts, the alias page's suggestion. */
    String alias;
    /**
     * True only when a non-empty local_name came with the intent.
     */
    boolean aliasExtra;
    String pageName = "Page_UserProfile";

    // ---- what is loaded ----
    UserProfileExtensionObject userProfile;
    /**
     * After a load this is the same object as userProfile, since ProfileHolder.update sets both;
     * the alias, permission and menu checks read this field.
     */
    UserProfileExtensionObject userObject;
    CardUserObject userCard;
    String cachedProfileJson;
    boolean loadedFromCache = true;
    ArrayList<OrgEmployeeExtensionObject> externalOrgEmployees;
    OrgEmployeeExtensionObject employeeInfo;
    CustomerRelationObject organization;
    RegionUtils.Region region;
    /**
     * True when the shown uid is the signed-in user's; it switches the card, the menu and the
     * action buttons to their own-profile variants.
     */
    boolean editable;
    boolean showSchedule;
    boolean scheduleLoaded;
    boolean recommendGuideClosed;
    /**
     * Statistic ids; both timers start in onCreate, before any loading.
     */
    final String profileLoadStat = ContactStatistics.createStatisticId("contact", "profile_load");
    final String profileCacheStat = ContactStatistics.createStatisticId("contact", "profile_cache");
    /**
     * Request code of the own card editor, matched in onActivityResult.
     */
    final int editCardRequest = 1001;
    /**
     * Reloads straight from the server, without the cached step, whenever a card comes back
     * created or edited.
     */
    final AsyncCallback cardCreateCallback = new AsyncCallback<Object>() {
        @Override
        public void onDataReceived(Object data) {
            loadProfile(false);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }

        @Override
        public void onException(String code, String reason) {
            ContactLogger.error(TAG, "card creation failed: %s %s", code, reason);
        }
    };

    // ---- helpers ----
    final Presenter presenter = new Presenter();
    final ProfileHolder profileHolder = new ProfileHolder();
    final CardRenderer renderer = new CardRenderer();
    final AliasTagEditor aliasTagEditor = new AliasTagEditor();
    final FriendRequestHelper friendRequestHelper = new FriendRequestHelper();
    final PermissionHelper permissionHelper = new PermissionHelper();
    Handler uiHandler;

    // ---- views ----
    ImageView avatarView;
    TextView nameView;
    TextView fullNameView;
    TextView cardView;
    OrgCertificationView certificationView;
    LinearLayout infoContainer;
    LinearLayout orgContainer;
    LinearLayout externalContainer;
    View friendRequestView;
    View sendMessageView;
    View scheduleView;
    TabLayout tabLayout;

    private final android.content.BroadcastReceiver profileReceiver = new UserBusinessProfileActivityV2$60(this);
    private final android.content.BroadcastReceiver tagReceiver = new UserBusinessProfileActivityV2$61(this);

    /** Keeps the profile on screen for the pieces that read it after it was replaced. */
    final class ProfileHolder {
        UserProfileExtensionObject profile;

        /**
         * Sets both profile fields and picks employeeInfo: with orgId 0 it takes the first
         * non-null entry, otherwise the entry of that organisation. For example, entries for orgs
         * 7 and 9 with orgId 9 pick the second. If nothing matches, employeeInfo keeps its
         * previous value.
         */
        void update(UserProfileExtensionObject p) {
            profile = p;
            userObject = p;
            if (p != null && p.orgEmployees != null) {
                for (OrgEmployeeExtensionObject e : p.orgEmployees) {
                    if (e != null && (orgId == 0 || e.orgId == orgId)) {
                        employeeInfo = e;
                        break;
                    }
                }
            }
        }
    }

    /** Holds the shown user's uid and runs the page's actions on that user. */
    final class Presenter {
        /**
         * Stays 0 until onUidResolved, and chat is not offered while it is not positive.
         */
        long presenterUid;

        void setUid(long u) {
            presenterUid = u;
        }

        void onItemClick(UserInfoItemObject item, int action) {
            // Chat needs a resolved uid; any other action dials the item's organisation mobile
            // when it has one, and does nothing otherwise.
            if (action == ACTION_CHAT && presenterUid > 0) {
                // The single-conversation id is derived from the signed-in uid and the shown uid
                // before the conversation opens.
                String cid = IMInterface.getInstance().getSingleConversationId(UserAccountManager.getInstance().getCurrentUid(), presenterUid, false);
                IMInterface.getInstance().openConversation(UserBusinessProfileActivityV2.this, cid, false);
            } else if (item != null && !TextUtils.isEmpty(item.mOrgUserMobile)) {
                dialPhone(UserBusinessProfileActivityV2.this, item.mTelBizNumInfo, employeeInfo, item.mOrgUserMobile, !hideMobile, null);
            }
        }
    }

    /** Shows the user's name card: the own card opens its editor, another's card its text. */
    final class CardRenderer {
        void show(UserProfileExtensionObject profile, boolean canEdit) {
            if (profile == null) {
                return;
            }
            if (canEdit) {
                // The own profile always goes to the card editor, whose result returns under
                // editCardRequest.
                UserUtils.openNamecardEdit("from=profile&type=edit", UserBusinessProfileActivityV2.this, editCardRequest);
            } else if (profile.card != null) {
                // The text is the card name, then two spaces and the phone when one is set; for
                // example, name "A" with tel "555" gives "A  555".
                cardView.setText(profile.card.name + (TextUtils.isEmpty(profile.card.tel) ? "" : "  " + profile.card.tel));
            }
        }
    }

    /** Opens the alias page with the tags of the user. */
    final class AliasTagEditor {
        void edit(UserProfileExtensionObject profile, String localName) {
            if (profile != null) {
                UserNavigator.nav2SetAliasPage(UserBusinessProfileActivityV2.this, profile, true, localName);
            }
        }
    }

    /** Sends a friend request through the request page. */
    final class FriendRequestHelper {
        void sendFriendRequest(long toUid, int source, String sourceTitle) {
            // Any search keyword the page was opened with is passed along with the request.
            UserNavigator.nav2SendFriendRequestPage(UserBusinessProfileActivityV2.this, toUid, source, sourceTitle,
                    getIntent().getStringExtra("keyword"));
        }
    }

    /** What the signed-in user may do with the shown user: 1 send a message (a colleague or a friend). */
    final class PermissionHelper {
        boolean hasPermission(int permission) {
            // Only permission 1 is known; any other number, or no loaded user yet, is refused.
            if (permission != 1 || userObject == null) {
                return false;
            }
            // Either friendship or being a colleague is enough to allow messaging.
            return userObject.isFriend || ContactInterface.getInstance().isWorkmate(userObject);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_business_profile_v2);
        Intent intent = getIntent();
        userId = intent.getLongExtra("user_id", 0L);
        // uid is the value that loading and the staleness check in onServerProfile compare
        // against.
        uid = userId;
        orgId = intent.getLongExtra("org_id", 0L);
        mobile = intent.getStringExtra("user_mobile");
        userMobile = mobile;
        oid = intent.getLongExtra("oid", 0L);
        staffId = intent.getStringExtra("staff_id");
        displayName = intent.getStringExtra("display_name");
        fromBlackList = intent.getBooleanExtra("key_from_black_list", false);
        listViewPosition = intent.getIntExtra("list_view_position", 0);
        friendRequestPosition = intent.getIntExtra("friend_request_position", -1);
        int source = intent.getIntExtra("fr_source", -1);
        // The bounds check stops a bad ordinal from throwing ArrayIndexOutOfBoundsException.
        if (source >= 0 && source < FriendRequestObject.FriendRequestSource.values().length) {
            friendRequestSource = FriendRequestObject.FriendRequestSource.values()[source];
        }
        friendRequestSourceTitle = intent.getStringExtra("fr_source_title");
        requestExtra = friendRequestSourceTitle;
        hideMobile = intent.getBooleanExtra("hide_mobile", false);
        shareMobile = intent.getBooleanExtra("intent_key_share_mobile", false);
        showLocalContact = intent.getBooleanExtra("show_local_contact", false);
        localContact = showLocalContact;
        alias = intent.getStringExtra("local_name");
        aliasExtra = !TextUtils.isEmpty(alias);
        // The handler is bound to the main looper, so refreshActions touches views on the UI
        // thread whichever thread sends the message.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SCHEDULE_LOADED) {
                    refreshActions();
                }
            }
        };

        avatarView = (ImageView) findViewById(R.id.ubp_avatar);
        nameView = (TextView) findViewById(R.id.ubp_name);
        fullNameView = (TextView) findViewById(R.id.ubp_full_name);
        cardView = (TextView) findViewById(R.id.ubp_card);
        certificationView = (OrgCertificationView) findViewById(R.id.ubp_certification);
        // setStyleProvider redraws at once at level 0; the real level is applied in
        // refreshProfileViews after the profile loads.
        certificationView.setStyleProvider(new UserBusinessProfileActivityV2$10(this));
        infoContainer = (LinearLayout) findViewById(R.id.ubp_info_container);
        orgContainer = (LinearLayout) findViewById(R.id.ubp_org_container);
        externalContainer = (LinearLayout) findViewById(R.id.ubp_external_container);
        friendRequestView = findViewById(R.id.ubp_add_friend);
        sendMessageView = findViewById(R.id.ubp_send_message);
        scheduleView = findViewById(R.id.ubp_schedule);
        tabLayout = (TabLayout) findViewById(R.id.ubp_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.dt_user_profile_colleague_information));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.dt_user_profile_card_information));
        tabLayout.addOnTabSelectedListener(new UserBusinessProfileActivityV2$56(this));
        avatarView.setOnClickListener(new UserBusinessProfileActivityV2$23(this));
        friendRequestView.setOnClickListener(new UserBusinessProfileActivityV2$5(this));
        sendMessageView.setOnClickListener(new UserBusinessProfileActivityV2$45(this));
        cardView.setOnClickListener(new UserBusinessProfileActivityV2$32(this));
        findViewById(R.id.ubp_more).setOnClickListener(new UserBusinessProfileActivityV2$25(this));
        scheduleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                access$26200(UserBusinessProfileActivityV2.this);
            }
        });

        // A single receiver covers every profile-related action; the tag update has its own
        // receiver below.
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"com.workapp.alias_change", "com.workapp.user_profile_change",
                "com.workapp.PROFILE_CHANGED", "action_friend_request_status_changed", "finish_chat",
                "action_share_mobile", "com.workapp.org.external.update", "com.workapp.org.external.added",
                "com.workapp.org.external.delete", "action_key_select_labels", "SET_FRIEND_NOTE_AND_LABEL",
                "action_settings_card_update", "com.workapp.PROFILE_GENDER_CHANGED", "CLOSE_RECOMMAND_GUIDE"}) {
            filter.addAction(action);
        }
        // Registered in onCreate and unregistered in onDestroy, so broadcasts never reach a
        // destroyed page.
        LocalBroadcastManager.getInstance(this).registerReceiver(profileReceiver, filter);
        LocalBroadcastManager.getInstance(this).registerReceiver(tagReceiver, new IntentFilter("UPDATE_TAGTITLE_STATUS"));

        // Both timers start before loading begins, so they cover the whole load.
        ContactStatistics.start(profileLoadStat);
        ContactStatistics.start(profileCacheStat);
        Aether.b().start(new UserBusinessProfileActivityV2$24(this));
        // A known uid loads at once; a mobile number or staff id goes through a lookup first, with
        // the loading dialog shown; with neither, the page logs and closes.
        if (uid > 0) {
            onUidResolved(this, uid);
        } else if (!TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(staffId)) {
            showLoadingDialog();
            new UserBusinessProfileActivityV2$2(this).run();
        } else {
            ContactLogger.error(TAG, "no user to show", new Object[0]);
            finish();
        }
    }

    /** The own card came back from its editor: the profile (with the card) is loaded again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == editCardRequest && resultCode == RESULT_OK) {
            // The result data is handed on, but the callback ignores it and only reloads from the
            // server.
            cardCreateCallback.onDataReceived(data);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tagReceiver);
        super.onDestroy();
    }

    // ---- loading ----

    /** The uid of the user with this mobile number among the kept profiles (the signed-in user's), else 0. */
    static long findUid(UserBusinessProfileActivityV2 activity, String mobile) {
        // Only the signed-in user's own profile is checked, so another user's number returns 0.
        UserProfileExtensionObject me = ContactInterface.getInstance().getCurrentUserProfile();
        if (me != null && mobile != null && mobile.equals(me.mobile)) {
            return me.uid;
        }
        return 0L;
    }

    static void onUidResolved(UserBusinessProfileActivityV2 activity, long resolvedUid) {
        activity.uid = resolvedUid;
        activity.userId = resolvedUid;
        activity.presenter.setUid(resolvedUid);
        // Comparing with the signed-in uid decides whether the page shows the own-profile
        // variants.
        activity.editable = resolvedUid == UserAccountManager.getInstance().getCurrentUid();
        // The first load after resolving goes through the cached step.
        activity.loadProfile(true);
    }

    /** The kept copy first (fromCache), then the server's profile, which is kept for the next time. */
    void loadProfile(boolean fromCache) {
        // Nothing loads before a uid is resolved.
        if (uid <= 0) {
            return;
        }
        // The uid is captured now, so if uid changes before the answer arrives, onServerProfile
        // drops the stale answer.
        final long requested = uid;
        if (fromCache) {
            // the server's answer is asked for once the kept copy was shown, so it isn't replaced by it
            Aether.b().start(new Runnable() {
                @Override
                public void run() {
                    // Runs to completion on the background thread; the server fetch is queued on
                    // the UI thread only after it returns.
                    new UserBusinessProfileActivityV2$77(UserBusinessProfileActivityV2.this, requested).run();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fetchProfile(requested);
                        }
                    });
                }
            });
        } else {
            fetchProfile(requested);
        }
    }

    private void fetchProfile(final long requested) {
        // A destroyed page starts no more requests.
        if (isDestroyed()) {
            return;
        }
        ConcernService.getInstance().getUserProfile(requested, new AsyncCallback<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(final UserProfileExtensionObject profile) {
                // The callback's thread is not assumed; results move to the UI thread before any
                // view is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onServerProfile(requested, profile);
                    }
                });
            }

            @Override
            public void onProgress(UserProfileExtensionObject data, int progress) {
            }

            @Override
            public void onException(final String code, final String reason) {
                ContactLogger.error(TAG, "profile load failed: %s %s", code, reason);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // If nothing was loaded yet, the name falls back to the locally known
                        // profile so the header is not blank; an already shown profile stays as it
                        // is.
                        if (userProfile == null) {
                            UserProfileObject kept = ContactInterface.getInstance().getUserProfile(requested);
                            if (kept != null) {
                                nameView.setText(ContactInterface.getInstance().getDisplayName(kept));
                            }
                        }
                    }
                });
            }
        });
    }

    void onServerProfile(long requested, UserProfileExtensionObject profile) {
        dismissLoadingDialog();
        // Empty answers, answers for a uid no longer shown, and answers after destruction are
        // dropped; the dialog is dismissed first in every case.
        if (profile == null || requested != uid || isDestroyed()) {
            return;
        }
        userProfile = profile;
        profileHolder.update(profile);
        userCard = profile.card;
        // WAITING is set only while no status is known, so an existing status is not overwritten.
        if (profile.friendRequestObject != null && friendRequestStatus == null) {
            friendRequestStatus = FriendRequestObject.FriendRequestStatus.WAITING;
        }
        // Runs before caching and refreshUi, so externalOrgEmployees is rebuilt before the info
        // rows are drawn.
        onProfileLoaded();
        // A serialization or cache failure is only logged and does not stop the screen refresh.
        try {
            ContactInterface.getInstance().putCache(CACHE_KEY + uid, AppContextHolder.getInstance().config.getGson().toJson(profile));
        } catch (RuntimeException e) {
            ContactLogger.error(TAG, "profile not kept: %s", e.toString());
        }
        refreshUi(this);
    }

    void setLoadedFromCache(boolean loaded) {
        loadedFromCache = loaded;
    }

    /** Loads what the loaded profile leads to: the schedule permission and the business numbers. */
    void onProfileLoaded() {
        if (userProfile == null) {
            return;
        }
        // Reset on each load so an earlier profile's externals do not linger; the list holds
        // exactly one entry only when the relation marks an external contact and an employee entry
        // was found.
        externalOrgEmployees = null;
        if (userProfile.relationObject != null && userProfile.relationObject.isInExternalContact && employeeInfo != null) {
            externalOrgEmployees = new ArrayList<OrgEmployeeExtensionObject>();
            externalOrgEmployees.add(employeeInfo);
        }
        // a colleague's schedule can be seen; the answer goes through the schedule callback
        final Boolean colleague = Boolean.valueOf(!editable && ContactInterface.getInstance().isWorkmate(userProfile));
        // The colleague flag is fixed before the post, is false for the own profile, and reaches
        // the schedule callback on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new UserBusinessProfileActivityV2$55(UserBusinessProfileActivityV2.this).onSuccess(colleague);
            }
        });
    }

    // ---- refresh ----

    static void refreshUi(UserBusinessProfileActivityV2 activity) {
        // Header first, then the action buttons, then the info rows; each step reads only fields
        // that were already set.
        activity.refreshProfileViews();
        activity.refreshActions();
        activity.refreshContactInfo();
    }

    String buildDisplayName() {
        // Before any load, the name from the intent is used; after a load, a set alias wins over
        // the service's display name.
        if (userObject == null) {
            return displayName;
        }
        if (!TextUtils.isEmpty(userObject.alias)) {
            return userObject.alias;
        }
        return ContactInterface.getInstance().getDisplayName(userObject);
    }

    void refreshProfileViews() {
        if (userProfile == null) {
            return;
        }
        // Sets both the name line and the window title.
        access$26500(this, buildDisplayName());
        // The nick appears under the name only when an alias replaces it above; otherwise this
        // line is empty.
        fullNameView.setText(TextUtils.isEmpty(userProfile.alias) ? "" : userProfile.nick);
        AuthOrgObject org = getCurrentAuthOrg();
        // The badge shows only for a positive level; with no organisation or level 0 it is hidden.
        if (org != null && org.authLevel > 0) {
            certificationView.setVisibility(View.VISIBLE);
            certificationView.setAuthLevel(org.authLevel);
            certificationView.setOnClickListener(new UserBusinessProfileActivityV2$14(this, org));
        } else {
            certificationView.setVisibility(View.GONE);
        }
        // The own profile shows the card row even without a card, so that a card can be created
        // from it.
        cardView.setVisibility(userProfile.card != null || editable ? View.VISIBLE : View.GONE);
        if (userProfile.card != null) {
            cardView.setText(userProfile.card.name);
        }
    }

    void refreshActions() {
        // Both buttons need a loaded profile of someone other than the signed-in user.
        boolean other = userObject != null && !editable;
        sendMessageView.setVisibility(other && permissionHelper.hasPermission(1) ? View.VISIBLE : View.GONE);
        // A friend request is offered only to a non-friend whose user type is neither 1 nor 2 and
        // whose permission object is absent or allows requests.
        boolean canRequest = other && !userObject.isFriend && userObject.userType != 1 && userObject.userType != 2
                && (userObject.userPermissionObject == null || userObject.userPermissionObject.canBeSentFriendRequest);
        friendRequestView.setVisibility(canRequest ? View.VISIBLE : View.GONE);
        // The button waits for both flags, so it stays hidden while the schedule answer is
        // pending.
        scheduleView.setVisibility(scheduleLoaded && showSchedule ? View.VISIBLE : View.GONE);
        // the shared-calendar hint shows once, on the schedule button
        if (scheduleLoaded && showSchedule && calendarTips == null && scheduleView.getWindowToken() != null
                && PreferenceStore.getBoolean("pref_key_user_shared_calendar_hint", true)) {
            // The tip is built only while calendarTips is still null and the button already has a
            // window token, since the popup needs an attached anchor; otherwise a later refresh
            // tries again.
            calendarTips = new DDPopupWindowTips(this, DDPopupWindowTips.hintDirection.Down, R.string.dt_user_profile_schedule);
            calendarTips.tipsClickListener = new UserBusinessProfileActivityV2$57(this);
            calendarTips.show(scheduleView, 0, 0);
        }
    }

    /**
     * Also dismissed when the schedule button opens the calendar.
     */
    DDPopupWindowTips calendarTips;

    /** The info rows: mobile, the employee of the shown organisation, the external organisations. */
    void refreshContactInfo() {
        // Rows are cleared first so repeated refreshes do not stack duplicates; with no profile
        // the section stays empty.
        infoContainer.removeAllViews();
        if (userProfile == null) {
            return;
        }
        // The personal mobile row is left out when the page was opened with hide_mobile.
        if (!TextUtils.isEmpty(userProfile.mobile) && !hideMobile) {
            UserInfoItemObject item = new UserInfoItemObject(getString(R.string.dt_user_profile_mobile), userProfile.mobile);
            item.mOrgUserMobile = userProfile.mobile;
            addInfoRow(infoContainer, item).setOnClickListener(new UserBusinessProfileActivityV2$22(this, item));
        }
        // The card's phone gets its own row only when the loaded card has one.
        if (userCard != null && !TextUtils.isEmpty(userCard.tel)) {
            UserInfoItemObject item = new UserInfoItemObject(getString(R.string.dt_user_profile_card_information), userCard.tel);
            addInfoRow(infoContainer, item).setOnClickListener(new UserBusinessProfileActivityV2$46(this, item, userCard));
        }
        // The organisation and external sections are rebuilt on every refresh, each clearing its
        // own container first.
        refreshEmployeeInfo(employeeInfo);
        access$22400(this, externalOrgEmployees);
    }

    /** The organisation section of one employee: name, title, mobile, extension properties, labels, records. */
    void refreshEmployeeInfo(OrgEmployeeExtensionObject employee) {
        // Cleared even when employee is null, so a page without a matching organisation shows no
        // stale rows.
        orgContainer.removeAllViews();
        if (employee == null) {
            return;
        }
        addInfoRow(orgContainer, new UserInfoItemObject(employee.orgName, employee.orgTitle));
        if (!TextUtils.isEmpty(employee.orgUserMobile) && !hideMobile) {
            final UserInfoItemObject item = new UserInfoItemObject(getString(R.string.dt_user_profile_mobile), employee.orgUserMobile);
            item.mOrgUserMobile = employee.orgUserMobile;
            addInfoRow(orgContainer, item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrgMobileDialog(employeeInfo);
                }
            });
            // Business numbers are looked up per corp only when the organisation mobile row is
            // shown; the callback receives that row's item.
            String corpId = employee.orgDetail != null ? employee.orgDetail.corpId : null;
            if (!TextUtils.isEmpty(corpId)) {
                TelConfInterface.getInstance().loadBizNumbersByCorp(corpId, new UserBusinessProfileActivityV2$59(this, item));
            }
        }
        if (employee.extPropertyObjectList != null) {
            for (OrgExtPropertyObject property : employee.extPropertyObjectList) {
                if (property == null) {
                    continue;
                }
                UserInfoItemObject item = new UserInfoItemObject(property.itemName, property.itemValue);
                String value = property.itemValue == null ? "" : property.itemValue;
                // A missing value counts as empty, so neither check throws.
                boolean isUrl = value.startsWith("http://") || value.startsWith("https://");
                // A value is treated as dialable when it is not a URL and consists of three or
                // more digits, plus signs, spaces or hyphens; "+86 10-1234" matches, "ext. 12"
                // does not.
                boolean canDial = !isUrl && value.matches("[+0-9 -]{3,}");
                addInfoRow(orgContainer, item).setOnClickListener(
                        new UserBusinessProfileActivityV2$40(this, isUrl, property, canDial, item, employee));
            }
        }
        // The labels row is always added and shows the first label's name, or is empty when there
        // are none.
        TextView labels = addInfoRow(orgContainer, new UserInfoItemObject(getString(R.string.dt_user_external_contact_label_select_title),
                employee.labels == null || employee.labels.isEmpty() ? "" : employee.labels.get(0).name));
        labels.setOnClickListener(new UserBusinessProfileActivityV2$36(this, employee));
        if (employee.followRecordsBrief != null) {
            addInfoRow(orgContainer, new UserInfoItemObject(getString(R.string.dt_user_profile_connection_feeds), ""))
                    .setOnClickListener(new UserBusinessProfileActivityV2$39(this, employee));
        }
        if (!TextUtils.isEmpty(employee.bizCardMediaId)) {
            addInfoRow(orgContainer, new UserInfoItemObject(getString(R.string.dt_user_profile_card_information), ""))
                    .setOnClickListener(new UserBusinessProfileActivityV2$38(this, employee.bizCardMediaId));
        }
        // The management row appears only for a positive organisation id that the signed-in user
        // can manage.
        if (isShowLabelManage(this, employee.orgId)) {
            addInfoRow(orgContainer, new UserInfoItemObject(getString(R.string.dt_user_profile_colleague_information), ""))
                    .setOnClickListener(new UserBusinessProfileActivityV2$43(this, employee));
        }
    }

    void refreshCardSettings() {
        // Card settings changes reload straight from the server, without the cached step.
        loadProfile(false);
    }

    /** The tags of the user changed on the alias page: the profile is read again. */
    void refreshTagObject() {
        loadProfile(false);
    }

    private TextView addInfoRow(ViewGroup container, UserInfoItemObject item) {
        TextView row = new TextView(this);
        // The row reads "title: value", or just the title when the value is empty; for example,
        // "Mobile: 555".
        row.setText(item.title + (TextUtils.isEmpty(item.value) ? "" : ": " + item.value));
        // setPadding takes pixels, so the gap does not scale with screen density.
        row.setPadding(0, 16, 0, 16);
        container.addView(row);
        return row;
    }

    /** The organisation the user works in that the page is about, or the user's own. */
    AuthOrgObject getCurrentAuthOrg() {
        if (userProfile == null) {
            return null;
        }
        // orgInfo wins, and bizOrgInfo is used only when orgInfo is null.
        return userProfile.orgInfo != null ? userProfile.orgInfo : userProfile.bizOrgInfo;
    }

    // ---- menus ----

    /** The title bar's menu: one's own card or the actions on another user. */
    static void showMoreActions(UserBusinessProfileActivityV2 activity) {
        final List<DropMenuAdapter.MenuItem2> items = new ArrayList<DropMenuAdapter.MenuItem2>();
        // The own profile gets three fixed items; another user gets a friend item only when not
        // yet a friend, worded as a resend while the request is WAITING, plus remark and send
        // card.
        if (activity.editable) {
            items.add(new DropMenuAdapter.MenuItem2(R.string.dt_contacts_send_name_card, activity.getString(R.string.dt_contacts_send_name_card), 0, null));
            items.add(new DropMenuAdapter.MenuItem2(R.string.dt_contacts_edit_card, activity.getString(R.string.dt_contacts_edit_card), 0, null));
            items.add(new DropMenuAdapter.MenuItem2(R.string.dt_contact_my_info_page_title, activity.getString(R.string.dt_contact_my_info_page_title), 0, null));
        } else {
            if (activity.userObject != null && !activity.userObject.isFriend) {
                int text = activity.friendRequestStatus == FriendRequestObject.FriendRequestStatus.WAITING
                        ? R.string.dt_contact_addFriend_resend_request : R.string.menu_to_send;
                items.add(new DropMenuAdapter.MenuItem2(text, activity.getString(text), 0, null));
            }
            items.add(new DropMenuAdapter.MenuItem2(R.string.dt_contact_edit_remark, activity.getString(R.string.dt_contact_edit_remark), 0, null));
            items.add(new DropMenuAdapter.MenuItem2(R.string.dt_contacts_send_name_card, activity.getString(R.string.dt_contacts_send_name_card), 0, null));
        }
        DtListPopupWindow popup = new DtListPopupWindow(activity);
        popup.setAdapter(new DropMenuAdapter(activity, items));
        popup.setAnchorView(activity.findViewById(R.id.ubp_more));
        // Each variant gets its own click handler; the one for other users also receives the item
        // list, since its entries change with friendship.
        popup.setOnItemClickListener(activity.editable ? new UserBusinessProfileActivityV2$72(activity, popup)
                : new UserBusinessProfileActivityV2$74(activity, popup, items));
        // Kept in a field so it can be reached after this static method returns.
        activity.morePopup = popup;
        popup.show();
    }

    DtListPopupWindow morePopup;

    /** The further actions on the user: the profile's settings page, handed what the page knows. */
    void showMoreActions() {
        CallbackProxyFactory.from(this).to("https://qr.dingtalk.com/user/profile_setting.html", new UserBusinessProfileActivityV2$58(this));
    }

    // ---- phone ----

    /**
     * Calls number: through the organisation's business number when it has a valid one (the
     * call goes to the business line, the number is then only a parameter), else the dialer.
     */
    static void dialPhone(UserBusinessProfileActivityV2 activity, TelBizNumInfo bizNumInfo, OrgEmployeeExtensionObject employee,
                          String number, boolean showNumber, String source) {
        // An empty number does nothing, not even logging the click.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        ContactLogger.logEvent("profile_dial_click");
        // A valid business number is put before the number with a comma: "800" and "555" give
        // "800,555"; an invalid or empty business number leaves "555" alone.
        String target = bizNumInfo != null && bizNumInfo.mBeValid && !TextUtils.isEmpty(bizNumInfo.mNumber)
                ? bizNumInfo.mNumber + "," + number : number;
        access$24900(activity, target);
    }

    /** The dialer with number. */
    static void access$24900(UserBusinessProfileActivityV2 activity, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // The number is percent-encoded so characters such as + or the comma survive inside the
        // tel: URI; ACTION_DIAL only fills in the dialer and does not start the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        activity.startActivity(intent);
    }

    static String access$24600(UserBusinessProfileActivityV2 activity, CardUserObject card) {
        // Null-safe; a missing card gives null.
        return card == null ? null : card.tel;
    }

    static String access$21100(UserBusinessProfileActivityV2 activity, CustomerContactObject contact) {
        // Null-safe; a missing contact gives null.
        return contact == null ? null : contact.contactPhone;
    }

    static void access$21900(UserBusinessProfileActivityV2 activity, OrgEmployeeExtensionObject employee, TelBizNumInfo bizNumInfo) {
        if (employee != null) {
            // The organisation mobile is dialled through the business number when one is valid.
            dialPhone(activity, bizNumInfo, employee, employee.orgUserMobile, true, null);
        }
    }

    /** Copy or call: the choice dialog of a card's phone. */
    static void access$22100(UserBusinessProfileActivityV2 activity, UserInfoItemObject item, CardUserObject card, boolean withCall) {
        // The item argument is not used; the listener works from the card alone.
        activity.showPhoneChoice(withCall, new UserBusinessProfileActivityV2$48(activity, card));
    }

    /** Copy or call: the choice dialog of a customer contact's phone. */
    static void access$22200(UserBusinessProfileActivityV2 activity, UserInfoItemObject item, CustomerContactObject contact, boolean withCall) {
        activity.showPhoneChoice(withCall, new UserBusinessProfileActivityV2$49(activity, contact));
    }

    void showOrgMobileDialog(OrgEmployeeExtensionObject employee) {
        showPhoneChoice(true, new UserBusinessProfileActivityV2$50(this, employee));
    }

    android.app.AlertDialog phoneDialog;

    private void showPhoneChoice(boolean withCall, android.content.DialogInterface.OnClickListener listener) {
        // With withCall false only copy is offered; the listener gets the chosen index, 0 for copy
        // and 1 for call.
        String[] choices = withCall
                ? new String[]{getString(R.string.dt_user_profile_copy), getString(R.string.dt_user_profile_call)}
                : new String[]{getString(R.string.dt_user_profile_copy)};
        // Kept in a field, and replaced each time a new choice dialog opens.
        phoneDialog = new android.app.AlertDialog.Builder(this).setItems(choices, listener).create();
        phoneDialog.show();
    }

    // ---- the pieces' other entries ----

    /** The add-friend button was tapped. */
    static void access$28300(UserBusinessProfileActivityV2 activity) {
        CallbackProxyFactory.getStatistics().ctrlClicked("profile_add_friend_click", null);
    }

    static void access$26500(UserBusinessProfileActivityV2 activity, String name) {
        activity.nameView.setText(name);
        // The name line and the window title always change together.
        activity.setTitle(name);
    }

    static void access$20000(UserBusinessProfileActivityV2 activity) {
        activity.refreshProfileViews();
    }

    static void access$27000(UserBusinessProfileActivityV2 activity, boolean fromCache) {
        activity.loadProfile(fromCache);
    }

    static void access$22400(UserBusinessProfileActivityV2 activity, List<OrgEmployeeExtensionObject> externals) {
        // Cleared first; each external row shows the organisation name with its first label, or
        // its title when it has no labels.
        activity.externalContainer.removeAllViews();
        if (externals == null) {
            return;
        }
        for (OrgEmployeeExtensionObject external : externals) {
            if (external != null) {
                activity.addInfoRow(activity.externalContainer, new UserInfoItemObject(external.orgName,
                        external.labels == null || external.labels.isEmpty() ? external.orgTitle : external.labels.get(0).name));
            }
        }
    }

    /** The external contact's new labels go to the server; its answer redraws the section. */
    static void access$24800(UserBusinessProfileActivityV2 activity, OrgEmployeeExtensionObject external) {
        // employeeInfo is replaced and the section redrawn from externalOrgEmployees at once,
        // before the server answers.
        activity.employeeInfo = external;
        access$22400(activity, activity.externalOrgEmployees);
        PermissionRemoteService.getInstance().updateEmployeeExtension(external, new UserBusinessProfileActivityV2$62(activity));
    }

    /** Whether the medal of the user shows on the settings page. */
    static boolean access$23500(UserBusinessProfileActivityV2 activity) {
        // Needs a loaded profile with a non-empty medal media id.
        return activity.userProfile != null && !TextUtils.isEmpty(ContactInterface.getInstance().getMedalMediaId(activity.userProfile));
    }

    /** The calendar opens, where the colleague's shared schedule shows. */
    static void access$26200(UserBusinessProfileActivityV2 activity) {
        // Opening the calendar first dismisses any shared-calendar tip still showing.
        if (activity.calendarTips != null) {
            activity.calendarTips.dismiss();
        }
        com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface.getInstance().openCalendar(activity);
    }

    static void access$26900(UserBusinessProfileActivityV2 activity, String remark) {
        if (activity.userObject != null) {
            // The remark becomes the alias, and the title is recomputed, so an empty remark falls
            // back to the display name.
            activity.userObject.alias = remark;
        }
        access$26500(activity, activity.buildDisplayName());
    }

    static void access$27200(UserBusinessProfileActivityV2 activity, String gender) {
        if (activity.userProfile != null) {
            // The new gender is written into the loaded profile, which is then redrawn; without a
            // profile only the redraw runs.
            activity.userProfile.gender = gender;
        }
        activity.refreshProfileViews();
    }

    static void access$27500(UserBusinessProfileActivityV2 activity, boolean closed) {
        // Set by the recommendation guide broadcast.
        activity.recommendGuideClosed = closed;
    }

    static boolean isShowLabelManage(UserBusinessProfileActivityV2 activity, long org) {
        // A non-positive organisation id never allows label management.
        return org > 0 && UserUtils.canManageOrg(org);
    }

    /** The chosen customer's organisation page opens. */
    static void onCorpCustomerSelected(UserBusinessProfileActivityV2 activity, List<CorpCustomersObject> customers, String title) {
        if (customers == null || title == null) {
            return;
        }
        for (CorpCustomersObject customer : customers) {
            // Matches by organisation name; the first match opens, and no match does nothing.
            if (customer != null && title.equals(customer.orgName)) {
                ContactInterface.getInstance().openOrgHome(activity, customer.orgId);
                return;
            }
        }
    }

    /** Once the regions are read, the city of the profile is shown by name. */
    static void onRegionLoaded(UserBusinessProfileActivityV2 activity) {
        // The header is redrawn once the regions are available.
        activity.refreshProfileViews();
    }
}
