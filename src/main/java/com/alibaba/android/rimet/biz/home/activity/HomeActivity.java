/*
 * Runs the app's home screen: one header that holds a sub-header per tab, five tab fragments
 * (conversations, ding, work, contacts, mine) that are swapped in and out of one content
 * container, and a bottom tab bar with badges. onCreate checks for a user profile, builds the
 * views, picks the starting tab (chooseDefaultTab, then handleIntent unless the activity is being
 * recreated), and registers many broadcast receivers, listeners and delayed jobs; onDestroy
 * removes most of those registrations again. switchToTab creates each tab's sub-header and
 * fragment the first time it is needed, runs the fragment transaction, and then calls
 * HomePageChangeListener.onPageSelected, which updates headers, badges, tracking and the work
 * tab's current organization. Many package-private static helpers take the activity as their first
 * argument, so listeners and helper classes can read and change its fields. A subclass that sets
 * skipHomeLogic bypasses most of this and behaves as a plain BaseActivity.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingTabFragment;
import com.alibaba.android.ding.impl.DingInterfaceImpl;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.AbsHomeContactFragment;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.ConnectionRedPacketObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkbase.config.RealmConfig;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ListViewHasMaxHeight;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsBlueGuideView;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsListDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow;
import com.alibaba.android.oa.fragment.CommonOAFragment;
import com.alibaba.android.oa.fragment.CommonOAFragment$8;
import com.alibaba.android.oa.fragment.CommonOAFragment$9;
import com.alibaba.android.oa.fragment.CustomizedOAFragment;
import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.android.rimet.BaseActivity;
import com.alibaba.android.rimet.RimetDDContext;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;
import com.alibaba.android.rimet.biz.home.widget.HomeBottomTab;
import com.alibaba.android.rimet.biz.home.widget.HomeBottomTabButton;
import com.alibaba.android.rimet.biz.home.widget.HomeHeader;
import com.alibaba.android.rimet.biz.home.widget.HomeSubHeaderContact;
import com.alibaba.android.rimet.biz.home.widget.HomeSubHeaderOA;
import com.alibaba.android.rimet.biz.home.widget.HomeSubHeaderSession;
import com.alibaba.android.rimet.biz.statistics.AbiStatistician;
import com.alibaba.android.rimet.biz.statistics.AbiStatistician$1;
import com.alibaba.android.search.impls.SearchInterfaceImpl;
import com.alibaba.android.track.TrackInterface;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.ShortcutObject;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.scanbase.model.RecognizeCardResult;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.MemoryUtil;
import com.alibaba.laiwang.xpn.XpnUtils;
import com.alibaba.laiwang.xpn.utils.RomUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserListener;
import com.alibaba.wukong.im.UserService;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;
import com.amap.api.location.AMapLocationClient;
import com.laiwang.protocol.Config;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.ut.mini.UTAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AdCodes;
import unnamed.AlarmInfo;
import unnamed.AlarmInfoReporter;
import unnamed.AppContextHolder;
import unnamed.CacheCleaner$1;
import unnamed.CallbackProxyFactory;
import unnamed.CardServiceState;
import unnamed.CloudSettingManager;
import unnamed.CompatSwitchRefresher;
import unnamed.ConfigEngine;
import unnamed.ConfigEngine$1;
import unnamed.ConfigEngine$3;
import unnamed.SwitchConfigManager;
import unnamed.AccountHelper;
import unnamed.CustomThemeManager;
import unnamed.DarkThemeGuideManager;
import unnamed.DarkThemeGuideManager$1;
import unnamed.DarkThemeGuideManager$2;
import unnamed.DarkThemeGuideManager$3;
import unnamed.DarkThemeGuideManager$4;
import unnamed.DarkThemeGuideManager$5;
import unnamed.DarkThemeSupport;
import unnamed.AsyncCallback;
import unnamed.DataListenerHolder;
import unnamed.DebugGestureHelper;
import unnamed.DebugGestureHelper$1;
import unnamed.DebugGestureHelper$2;
import unnamed.DeviceInfoUtils;
import unnamed.DingRedCountHelper;
import unnamed.DingTabBadgeHelper;
import unnamed.DingTabBadgeHelper$1;
import unnamed.DropMenuAdapter;
import unnamed.PopupMenuAdapter;
import unnamed.Logger4;
import unnamed.FeatureSwitch;
import unnamed.FeatureSwitchRefresher;
import unnamed.HomeLaunchTasks;
import unnamed.HomePopupManager;
import unnamed.HomeResumeTracker;
import unnamed.ImageMemoryCache;
import unnamed.IntentUtils;
import unnamed.InvitationHandler;
import unnamed.GsonHelper;
import unnamed.LockValueChecker;
import unnamed.NetworkStatusHeader;
import unnamed.CheckHelper;
import unnamed.NotificationGuide$1;
import unnamed.NumberUtils;
import unnamed.OaCacheManager;
import unnamed.OaConfig;
import com.alibaba.android.rimet.R;
import unnamed.OaUndoManager;
import unnamed.OaUndoObject;
import unnamed.TaskHelper;
import unnamed.OrgListAdapter;
import unnamed.OrgListAdapter$1;
import unnamed.OrgMicroAppManager;
import unnamed.OrgPopupHelper;
import unnamed.OrgPopupHelper$1;
import unnamed.OrgPopupHelper$2;
import unnamed.OrgPopupHelper$3;
import unnamed.OrgPopupHelper$4;
import unnamed.OrgPopupHelper$5;
import unnamed.OrgPopupHelper$6;
import unnamed.OrgSelectionWrapper;
import unnamed.PopupHelper;
import unnamed.PreferenceStore;
import unnamed.RealmConfigHolder;
import unnamed.RealmPopupManager;
import unnamed.RealmPopupManager$1;
import unnamed.RefreshListener;
import unnamed.ResourceUtils;
import unnamed.ScreenLockHelper;
import unnamed.ScreenLockRegistry;
import unnamed.ScreenLockSettings;
import unnamed.ServiceLocator;
import unnamed.SessionListener;
import unnamed.SessionHeaderHelper;
import unnamed.SessionHeaderHelper$2;
import unnamed.SessionHeaderHelper$3;
import unnamed.UnreadManager;
import unnamed.SettingsStore;
import unnamed.SilenceModeManager;
import unnamed.SoLoader;
import unnamed.StartupInitializer;
import unnamed.StartupTrace;
import unnamed.StartupTracker;
import unnamed.StorageMonitor;
import unnamed.StorageMonitor$2;
import unnamed.StorageMonitor$3;
import unnamed.AppStringUtils;
import unnamed.ThemeAwareListener;
import unnamed.ThemeManager;
import unnamed.MainHandler;
import unnamed.BackgroundDetector;
import unnamed.UrlParamConfig;
import unnamed.UserSwitchSync;
import unnamed.UtProcessLauncher;
import unnamed.UtTrace;
import unnamed.WorkBubbleHelper;

/**
 * Abstract, so it is always started through a subclass. The subclass's value of skipHomeLogic,
 * read at the top of every lifecycle override below, decides whether the home logic runs at all or
 * whether each callback only defers to BaseActivity.
 */
public abstract class HomeActivity extends BaseActivity {
    static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Day-level formatter. showCheckinDialogIfNeeded uses it to remember the last day the check-in
     * prompt was shown. SimpleDateFormat is not thread-safe, and this shared static instance is
     * only used from that method on the calling thread.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // official accounts preloaded in one batch
    private static final Long[] preloadContactIds = {21000L, 20989L, 20984L, 237052L, 4248001L, 165511L, 20991L,
            20981L, 20993L, 164901L, 20983L, 20986L, 237050L, 20999L, 124767001L, 20979L, 20998L, 20978L, 20988L,
            20988L, 215147270L, 168717220L, 164902L, 411801009L, 412596940L};
    /**
     * Installed with UrlParamConfig.setCallback during onCreate. Each call reads the switch again
     * rather than caching it, and a missing key counts as enabled because the default is true.
     */
    private static UrlParamConfig.Callback appendParamCallback = new UrlParamConfig.Callback() {
        @Override
        public final boolean isAppendEnabled() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            return SwitchConfigManager.getInstance().getBoolean("f_original_url_append_param_to_jump_enable", true);
        }
    };
    /**
     * Snapshot of the logged-in profile, taken in onCreate after the null check.
     * loadWelcomeSetting does nothing while it is null.
     */
    UserProfileExtensionObject userProfile;
    /**
     * Created lazily by registerScreenLock with the value 1. onDestroy releases it and clears the
     * field.
     */
    private ScreenLockHelper lockHelper;
    SessionFragment sessionFragment;
    private DingTabFragment dingTabFragment;
    AbsHomeContactFragment contactFragment;
    Fragment oaFragment;
    private Fragment mineFragment;
    /**
     * Maps tab position to fragment. cacheFragment fills it as each tab is built for the first
     * time. onPause reads it to report which tab page the user is leaving, so a tab whose fragment
     * was never cached is simply not reported.
     */
    private SparseArray<Fragment> fragmentsByPosition;
    /**
     * The fragment that switchToTab showed last. switchToTab hides it before showing another one,
     * and skips the whole transaction when it is asked for this same fragment again.
     */
    private Fragment currentFragment;
    /**
     * Not attached to any ViewPager. switchToTab calls its onPageSelected directly after each
     * successful switch, so it is the single place where tab-dependent state is updated.
     */
    private HomePageChangeListener pageChangeListener;
    private SessionListener sessionListener;
    AdsDialog adsDialog;
    private AdsListDialog adsListDialog;
    private TaskHelper.OnUndoTaskListener undoListener;
    /**
     * Number of organizations as computed by updateOrgCount. A list with a single organization
     * counts as zero when that organization is unusable or has no default work page.
     */
    private int orgCount;
    private SessionHeaderHelper sessionHelper;
    private PopupHelper popupHelper;
    private HomePopupManager homePopupManager;
    private ThemeBarListener themeBarListener;
    private BroadcastReceiver switchOaReceiver;
    /**
     * True when onCreate received a saved-state bundle. It stops handleIntent from replaying the
     * launch intent and stops a second login-success report when the activity is recreated.
     */
    boolean hasSavedState;
    private BroadcastReceiver reloadReceiver;
    /**
     * Sampled from the IM module in onCreate. While it is true, the conversations tab never shows
     * the header notice.
     */
    boolean hasSessionUnread;
    private CustomThemeManager.ThemeListener customThemeListener;
    private BroadcastReceiver profileReceiver;
    private AccountHelper.AccountListener orgChangeListener;
    /**
     * Cached popup for the plus/more menu. Setting it to null (refreshTabAndPage,
     * clearDropdownMenu) or raising one of the stale flags makes showMoreDropdownMenu build a
     * fresh one on its next call.
     */
    ListPopupWindow dropdownMenu;
    private UnreadManager.Listener sessionStateListener;
    private DingRedCountHelper dingRedCountHelper;
    private DingTabBadgeHelper dingTabHelper;
    private APPStateListener dingTabStateListener;
    /**
     * Makes checkNotificationGuide do its work at most once for each activity instance, however
     * often the conversations tab is selected.
     */
    private boolean notificationGuideChecked;
    /**
     * Holds a dialog that showLinkDialog built while the window was not attached yet.
     * onAttachedToWindow shows it and clears the field.
     */
    private DDDialog pendingDialog;
    OrgListAdapter orgMenuAdapter;
    HomeActionBarButton actionBarButton;
    ImageView adviceImage;
    ImageView redPacketImage;
    /**
     * Tip view returned by showOrgSwitchTip after the user picks an organization. It is hidden
     * before a new tip replaces it, and updateOrgSwitchViewVisibility hides it on every tab except
     * work.
     */
    private View orgSwitchView;
    /**
     * Reset to false in onCreate. The first focus gain after that sets it to true and runs the
     * one-time work in onWindowFocusChanged.
     */
    boolean windowFocusHandled;
    WorkBubbleHelper workBubbleHelper;
    private BroadcastReceiver configReadyReceiver;
    private BroadcastReceiver unreadReceiver;
    private BroadcastReceiver settingsCardReceiver;
    public View statusBarView;
    public ViewGroup contentContainer;
    /**
     * Index into tabTags: 0 conversations, 1 ding, 2 work, 3 contacts, 4 mine. switchToTab sets
     * it, and onPageSelected sets it again. chooseDefaultTab may preset it to 2 before the first
     * switch; otherwise it starts at 0.
     */
    public int currentTab;
    BroadcastReceiver homeTabReceiver;
    BroadcastReceiver orgSyncReceiver;
    BroadcastReceiver moveToBackReceiver;
    BroadcastReceiver privilegeReceiver;
    private ImageView feedbackImage;
    HomeHeader header;
    HomeSubHeaderSession sessionSubHeader;
    private View dingHeaderView;
    HomeSubHeaderOA oaSubHeader;
    HomeSubHeaderContact contactSubHeader;
    HomeBottomTab bottomTab;
    /**
     * Subclasses set this to true to turn the home screen into a plain BaseActivity. Every
     * lifecycle override checks it first.
     */
    protected boolean skipHomeLogic = false;
    /**
     * badgeCount and badgeTotal hold the ding tab badge pair delivered by the ding listeners.
     * updateDingTabBadge pushes both values to bottom tab button 1.
     */
    int badgeCount = 0;
    int badgeTotal = 0;
    int sessionBadgeCount = 0;
    int contactTotalCount = 0;
    int pendingCount = 0;
    /**
     * Organization named by the org_id extra of the most recently handled intent, or -1 when the
     * extra is absent. While it is not -1, selecting the work tab switches to this organization
     * instead of the fragment's current one.
     */
    long orgIdFromIntent = -1L;
    /**
     * These four flags are read in onPageSelected. They decide whether the header notice shows on
     * conversations and contacts, whether the session search button shows, and whether the contact
     * action button shows.
     */
    boolean showHeaderOnChat = false;
    boolean searchVisible = false;
    boolean showHeaderOnContact = false;
    boolean showContactSearch = false;
    /**
     * Fragment tags indexed by tab position. The same strings serve as page names in the tracking
     * calls, so their order must match the position numbers used throughout the class.
     */
    final String[] tabTags = {"SessionFragment", "DingTabFragment", OAFragment.class.getSimpleName(),
            "HomeContactFragment", "MineFragment"};
    private float scrollRatio = 0.0F;
    /**
     * Handler bound to the main looper, because the activity is created there. onDestroy removes
     * the two runnables it posted and then sets it to null, which is why onAttachedToWindow checks
     * it for null before posting.
     */
    private Handler mainHandler = new Handler();
    /**
     * Loaded from the showOperateOrgRedDot preference in onCreate. While it is zero, the first
     * visit to the contacts tab stores 1, so the marker is written only once.
     */
    private int operateRedDotCount = 0;
    private DDUpgradeDialog upgradeDialog = null;
    /**
     * While true and a profile exists, every tab selection asks the cloud settings for the welcome
     * page again. clearWelcomePending turns it off.
     */
    boolean welcomePending = true;
    /**
     * Set on the first launch after install, or when a to_session intent carries a showAnim extra.
     * showSessionGuide clears it.
     */
    boolean showEntryAnim = false;
    /**
     * Expected to receive the results of the two screen-lock queries started in onCreate.
     * checkScreenLockSetting does nothing until both of them are non-null.
     */
    String lockPwd = null;
    String lockScreenState = null;
    /**
     * Each flag forces showMoreDropdownMenu to rebuild its cached popup; menuNeedsRebuild for
     * general changes and menuNeedsRefresh for the streamline setting. Both are cleared as soon as
     * a rebuild starts.
     */
    boolean menuNeedsRebuild = false;
    private boolean menuNeedsRefresh = false;
    boolean isForeground = true;
    boolean hasMessageBadge = false;
    /**
     * refreshActionButton recomputes hasDocTab. lastHasDocTab remembers the value the dropdown
     * menu was last built with, so a change in doc-tab availability alone is enough to trigger a
     * rebuild.
     */
    private boolean hasDocTab = false;
    private boolean lastHasDocTab = false;
    /**
     * Posted 10 s after onCreate on the first launch after install and 4 s after it otherwise.
     * onDestroy removes it if it has not run yet.
     */
    private Runnable searchInitRunnable = new Runnable() {
        @Override
        public final void run() {
            SearchInterface.getInstance().initSearch();
        }
    };
    /**
     * Posted 5 s after the window attaches. It refreshes the projection config, then copies a set
     * of remote switch and config values into local preferences under matching keys, mostly as
     * stored booleans.
     */
    private Runnable settingsSyncRunnable = new Runnable() {
        @Override
        public final void run() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            FocusInterface.getInstance().refreshConfig();
            boolean enable = SwitchConfigManager.getInstance().getBoolean("f_facebox_reenterlock_enable", true);
            PreferenceStore.putBoolean(HomeActivity.this, "f_facebox_reenterlock_enable", enable);
            enable = SwitchConfigManager.getInstance().getBoolean("f_ant_face_detect_enable", true);
            PreferenceStore.putBoolean(HomeActivity.this, "f_ant_face_detect_enable", enable);
            boolean checkMd5 = MainModuleInterface.getInstance()
                    .getConfigBoolean("im", "upload_and_send_msg_check_md5", false);
            // Only turns the MD5 upload flag on here. A false config value leaves
            // Config.isSupportUploadMd5 as it already was.
            if (checkMd5) {
                Config.isSupportUploadMd5 = true;
            }
            boolean statistic = MainModuleInterface.getInstance()
                    .getConfigBoolean("general", "lwp_network_access_data", false);
            PreferenceStore.putBoolean(HomeActivity.this.getApplicationContext(), "lwp_network_access_data", statistic);
            // The two lazy-load flags are stored through the application from AppContextHolder,
            // not through this activity. The keys are the same names that were read from the
            // general config just before.
            PreferenceStore.putBoolean(AppContextHolder.getInstance().getApplication(), "launch_uc_lazy_load_v2",
                    MainModuleInterface.getInstance().getConfigBoolean("general", "launch_uc_lazy_load_v2", false));
            PreferenceStore.putBoolean(AppContextHolder.getInstance().getApplication(), "launch_ipc_lazy_load_v2",
                    MainModuleInterface.getInstance().getConfigBoolean("general", "launch_ipc_lazy_load_v2", false));
            boolean locHook = MainModuleInterface.getInstance()
                    .getConfigBoolean("general", "location_monitor_hook_enabled", true);
            PreferenceStore.putBoolean(AppContextHolder.getInstance().getApplication(), "location_monitor_hook_enabled",
                    locHook);
            boolean beedbMonitor = ConfigInterface.getInstance().getBoolean(ConfigKey.BEEDB_PROCESS_MONITOR_ENABLE, false);
            PreferenceStore.putBoolean(AppContextHolder.getInstance().getApplication(), "beedb_process_monitor_enable",
                    beedbMonitor);
        }
    };
    AMapLocationClient locationClient = null;
    /**
     * scheduleAdsRefresh removes and re-posts this runnable, so a burst of requests ends in a
     * single refreshAds call.
     */
    Runnable adsInitRunnable = new Runnable() {
        @Override
        public final void run() {
            HomeActivity.refreshAds(HomeActivity.this);
        }
    };
    /**
     * Toast text that showOrQueueToast stored while the activity was not resumed. onResume shows
     * it once and clears it.
     */
    private String pendingToast = null;
    /**
     * Only alias changes are passed on, to the contact module. Added, removed and changed users
     * are ignored here.
     */
    private UserListener userListener = new UserListener() {
        @Override
        public final void onAdded(List<User> users) {}

        @Override
        public final void onRemoved(List<User> users) {}

        @Override
        public final void onChanged(List<User> users) {}

        @Override
        public final void onAliasChanged(List<User> users) {
            ContactInterface.getInstance().onUserAliasChanged(users);
        }
    };
    /**
     * The first onResume refreshes the theme with the argument 10000, and later ones use 0.
     */
    private boolean firstResume = true;
    /**
     * Mirrors the resumed state: onResume sets it and onPause clears it. showOrQueueToast reads it
     * to decide between showing a toast and queuing it.
     */
    private boolean isResumed = false;
    /**
     * Shared by the session sub-header's search button and the contact sub-header's action button.
     * Both open the same search page after an spm click report.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("seachbox_click");
            SearchInterface.getInstance().openSearch(HomeActivity.this);
        }
    };
    /**
     * Registered only while silence mode is scheduled. It listens for minute ticks, time and date
     * changes and time-zone changes, and re-evaluates the silence icon through
     * registerTimeReceiver. The registered flag makes repeat registration and unregistration calls
     * harmless.
     */
    private boolean timeReceiverRegistered = false;
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            HomeActivity.this.registerTimeReceiver();
        }
    };
    /**
     * Added once the session sub-header has been created, and removed in onDestroy under the same
     * condition. It re-evaluates silence state when either the silence_mode switch or its time
     * range changes in the user_settings module.
     */
    private CloudSettingManager.CloudSettingListener silenceModeListener = new CloudSettingManager.CloudSettingListener() {
        @Override
        public final void onSettingChanged(String module, String key, String oldValue, String newValue) {
            if ("user_settings".equals(module) && ("silence_mode".equals(key) || "silence_mode_time_range".equals(key))) {
                HomeActivity.this.registerTimeReceiver();
            }
        }
    };
    /**
     * Marks the plus menu stale when the streamline quick-menu setting changes, so the next open
     * shows the new item set. Added in onCreate and removed in onDestroy.
     */
    private CloudSettingManager.CloudSettingListener streamlineListener = new CloudSettingManager.CloudSettingListener() {
        @Override
        public final void onSettingChanged(String module, String key, String oldValue, String newValue) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if ("user_settings".equals(module) && "streamline_mode_quick_menu_enabled".equals(key)) {
                HomeActivity.markMenuNeedsRefresh(HomeActivity.this, true);
            }
        }
    };
    /**
     * Reports the page the guide was on when it was dismissed as currentPage + 1 (the first page,
     * index 0, is reported as 1), or -1 when the dialog reference is already gone. It then drops
     * the dialog and stores that the upgrade guide has been shown.
     */
    DialogInterface.OnDismissListener upgradeDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public final void onDismiss(DialogInterface dialog) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            Map<String, String> property = new HashMap<>();
            property.put("page", String.valueOf(HomeActivity.this.upgradeDialog != null
                    ? HomeActivity.this.upgradeDialog.currentPage + 1 : -1));
            CallbackProxyFactory.getTracker().ctrlClicked(HomeActivity.this.tabTags[HomeActivity.this.currentTab],
                    "guide_new_feature_click", property);
            HomeActivity.clearUpgradeDialog(HomeActivity.this, null);
            PreferenceStore.putBoolean(HomeActivity.this.getApplicationContext(), "pref_upgrade_guide_showed", true);
        }
    };
    /**
     * Used outside the new ding mode. The pair carries (count, total); NumberUtils.toInt turns
     * missing values into 0, and a null pair is ignored.
     */
    private DataListenerHolder.Listener<Pair<Integer, Integer>> dingBadgeListener = new DataListenerHolder.Listener() {
        @Override
        public final void onDataChanged(Object o) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            Pair pair = (Pair) o;
            if (pair != null) {
                HomeActivity.this.badgeCount = NumberUtils.toInt((Integer) pair.first, 0);
                HomeActivity.this.badgeTotal = NumberUtils.toInt((Integer) pair.second, 0);
                HomeActivity.updateDingTabBadge(HomeActivity.this);
            }
        }
    };
    /**
     * Used in the new ding mode, and reads only pair.first. A positive count shows the number on
     * the session header's ding entry; zero or less hides the number and resets the count to 0.
     */
    private DataListenerHolder.Listener<Pair<Integer, Integer>> dingRedCountListener = new DataListenerHolder.Listener() {
        @Override
        public final void onDataChanged(Object o) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            Pair pair = (Pair) o;
            if (pair != null && HomeActivity.this.dingRedCountHelper != null) {
                DingRedCountHelper helper = HomeActivity.this.dingRedCountHelper;
                int redCount = NumberUtils.toInt((Integer) pair.first, 0);
                if (helper.button != null) {
                    if (redCount > 0) {
                        helper.button.setRedCountNumberShow(true);
                        helper.button.setRedCount(redCount);
                    } else {
                        helper.button.setRedCountNumberShow(false);
                        helper.button.setRedCount(0);
                    }
                }
            }
        }
    };
    /**
     * The new-ding-mode counterpart of dingBadgeListener. It writes the same two fields and
     * refreshes the same tab button, so only one of the two is registered at a time.
     */
    private DataListenerHolder.Listener<Pair<Integer, Integer>> dingTabBadgeListener = new DataListenerHolder.Listener() {
        @Override
        public final void onDataChanged(Object o) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            Pair pair = (Pair) o;
            if (pair != null) {
                HomeActivity.this.badgeCount = NumberUtils.toInt((Integer) pair.first, 0);
                HomeActivity.this.badgeTotal = NumberUtils.toInt((Integer) pair.second, 0);
                HomeActivity.updateDingTabBadge(HomeActivity.this);
            }
        }
    };
    boolean guideShown = false;
    /**
     * Opens the app-center page for the work tab's current organization. An id of 0 or below, or
     * Long.MAX_VALUE, counts as no organization; in that case the personal page opens only if the
     * switch allows it. An organization without a corpId opens nothing, but the click is tracked
     * either way.
     */
    private View.OnClickListener appCenterClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            long orgId = ((OAFragment) HomeActivity.this.oaFragment).getCurrentOrgId();
            if (orgId > 0L && orgId != Long.MAX_VALUE) {
                String corpId = OAInterface.getInstance().getCorpId(orgId);
                if (corpId != null) {
                    WebViewInterface.getInstance()
                            .openUrl(HomeActivity.this,
                            String.format("https://h5.app.example/appcenter/index.html?showmenu=false&dd_share=false&dd_progress=false&corpId=%s&from=work",
                            corpId), null);
                }
            } else if (SwitchConfigManager.getInstance().getBoolean("hybrid_show_app_center_by_personal", true)) {
                WebViewInterface.getInstance()
                        .openUrl(HomeActivity.this,
                        "https://h5.app.example/appcenter/index.html?showmenu=false&dd_share=false&dd_progress=false&from=work",
                        null);
            }
            CallbackProxyFactory.getTracker().ctrlClicked(HomeActivity.TAG, "work_appcenter_click", null);
        }
    };
    /**
     * Opens the organization chooser under the tapped title. Both callbacks first put the down
     * arrow back, because showWorkDropdownMenu switched the title to the up arrow while the
     * chooser was open.
     */
    private View.OnClickListener orgSwitchClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            HomeActivity.showWorkDropdownMenu(HomeActivity.this, v, new OrgSwitchCallback() {
                @Override
                public final void onOrgSelected(OrgMicroAPPObject orgMicroAPPObject) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    if (HomeActivity.this.oaSubHeader != null && HomeActivity.this.oaSubHeader.titleView != null
                            && HomeActivity.this.oaSubHeader.arrowDrawable != null) {
                        HomeActivity.this.oaSubHeader.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                HomeActivity.this.oaSubHeader.arrowDrawable, null);
                    }
                    if (orgMicroAPPObject != null) {
                        long orgId = orgMicroAPPObject.orgId;
                        Logger4.log("oa", "",
                                AppStringUtils.concat(new String[]{"switchOA showWorkDropdownMenu orgId ",
                                Long.toString(orgId)}));
                        // In the new work-tab mode the fragment reloads from the async callback
                        // once the switch succeeds. In the old mode switchOrgInternal never calls
                        // the callback, so the direct reload below is the only one. Together the
                        // two paths reload exactly once per selection.
                        HomeActivity.switchOrgInternal(HomeActivity.this, orgId, CallbackProxyFactory.wrap(new AsyncCallback() {
                            @Override
                            public final void onDataReceived(Object o) {
                                if (HomeActivity.this.oaFragment != null) {
                                    ((OAFragment) HomeActivity.this.oaFragment).reload();
                                }
                            }

                            @Override
                            public final void onProgress(Object o, int progress) {}

                            @Override
                            public final void onException(String code, String reason) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                Logger4.log("oa", HomeActivity.TAG, AppStringUtils.concat(new String[]{code, reason}));
                            }
                        }, AsyncCallback.class, HomeActivity.this));
                        if (HomeActivity.this.oaFragment != null && !OAInterface.getInstance().isNewWorkTab()) {
                            ((OAFragment) HomeActivity.this.oaFragment).reload();
                        }
                        // Only one switch tip is kept on screen: the previous tip is hidden before
                        // the reference is replaced by the view for the new organization.
                        if (HomeActivity.this.orgSwitchView != null) {
                            HomeActivity.this.orgSwitchView.setVisibility(8);
                        }
                        HomeActivity.this.orgSwitchView = ContactInterface.getInstance().showOrgSwitchTip(v, orgId);
                    }
                }

                @Override
                public final void onOrgSelected(OrgSelectionWrapper orgWrapper) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    if (HomeActivity.this.oaSubHeader != null && HomeActivity.this.oaSubHeader.titleView != null
                            && HomeActivity.this.oaSubHeader.arrowDrawable != null) {
                        HomeActivity.this.oaSubHeader.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                HomeActivity.this.oaSubHeader.arrowDrawable, null);
                    }
                    if (orgWrapper != null) {
                        Logger4.log("oa", "",
                                AppStringUtils.concat(new String[]{"switchWorkTab showWorkDropdownMenu orgId ",
                                Long.toString(orgWrapper.getOrgId())}));
                        // Wrapper-based selection goes through updateCurrentOrgFromWrapper. As in
                        // the other overload, the direct reload below only runs outside the new
                        // work-tab mode, where no callback will fire.
                        HomeActivity.updateCurrentOrgFromWrapper(HomeActivity.this, orgWrapper,
                                CallbackProxyFactory.wrap(new AsyncCallback() {
                            @Override
                            public final void onDataReceived(Object o) {
                                if (HomeActivity.this.oaFragment != null) {
                                    ((OAFragment) HomeActivity.this.oaFragment).reload();
                                }
                            }

                            @Override
                            public final void onProgress(Object o, int progress) {}

                            @Override
                            public final void onException(String code, String reason) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                Logger4.log("oa", HomeActivity.TAG, AppStringUtils.concat(new String[]{code, reason}));
                            }
                        }, AsyncCallback.class, HomeActivity.this));
                        if (HomeActivity.this.oaFragment != null && !OAInterface.getInstance().isNewWorkTab()) {
                            ((OAFragment) HomeActivity.this.oaFragment).reload();
                        }
                    }
                }
            });
        }
    };
    /**
     * Added to the lifecycle monitor in onCreate and removed in onDestroy. It tracks the process
     * going to the background or foreground, not just this activity.
     */
    private APPStateListener appStateListener = new APPStateListener() {
        @Override
        public final void onEnterBackground() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            HomeActivity.this.isForeground = false;
            StorageMonitor.getInstance();
            Fragment fragment = HomeActivity.this.oaFragment;
            // heapFree is element 0 minus element 1 of getHeapDalvik. For example, 262144 and
            // 261000 give 1144, which is under the 2048 threshold, so the customized work page and
            // the image memory caches are released.
            long[] heapDalvik = MemoryUtil.getHeapDalvik();
            long heapMax = heapDalvik[0];
            long heapFree = heapMax - heapDalvik[1];
            // release caches when the dalvik heap is almost full
            if (heapMax > 0L && heapFree < 2048L) {
                if (fragment != null && fragment instanceof OAFragment) {
                    OAFragment oaFragment = (OAFragment) fragment;
                    if (oaFragment.customFragment != null && oaFragment.customFragment instanceof CustomizedOAFragment) {
                        ((CustomizedOAFragment) oaFragment.customFragment).releaseMemory();
                    }
                }
                ImageMemoryCache imageCache = ImageMemoryCache.Holder.getInstance();
                imageCache.bitmapPool.clear();
                imageCache.memoryCache.clear();
            }
            // The low-storage receiver and the IM listener are registered through the application
            // context, once for the process-wide monitor. The registered flag keeps later
            // background transitions from registering them again.
            StorageMonitor storageMonitor = StorageMonitor.getInstance();
            Context context = AppContextHolder.getInstance().getApplication();
            if (!storageMonitor.registered) {
                IntentFilter filter = new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW");
                context.registerReceiver(storageMonitor.lowStorageReceiver, filter);
                IMEngine.registerListener(new StorageMonitor$2(storageMonitor));
                storageMonitor.registered = true;
            }
            // A clean that was requested on the monitor runs once on a low-priority pool thread,
            // and the request flag is cleared right away, before the task finishes.
            if (storageMonitor.needsClean) {
                com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
                thread.setPriority(Priority.LOW);
                thread.start(new CacheCleaner$1());
                storageMonitor.needsClean = false;
            }
            StorageMonitor cleanMonitor = StorageMonitor.getInstance();
            Application application = AppContextHolder.getInstance().getApplication();
            // Starts the monitor's clean task on every background entry until the monitor reports
            // that it has cleaned. The cleaned flag is not set here.
            if (!cleanMonitor.cleaned) {
                ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD"))
                        .start(new StorageMonitor$3(cleanMonitor, application));
            }
            // Each module gets the background event after the memory and storage work above.
            // onEnterForeground sends the matching foreground event to the same five modules.
            CalendarInterface.getInstance().onEnterBackground();
            MailCalendarInterface.getInstance().onEnterBackground();
            DingInterface.getInstance().onEnterBackground();
            MailInterface.getInstance().onEnterBackground();
            IMInterface.getInstance().onEnterBackground();
        }

        @Override
        public final void onEnterForeground() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // The foreground state is set before the modules are told, so a runnable that checks
            // isForeground during their callbacks already sees true.
            HomeActivity.this.isForeground = true;
            HomeActivity.markEnterForeground(HomeActivity.this, true);
            CalendarInterface.getInstance().onEnterForeground();
            MailCalendarInterface.getInstance().onEnterForeground();
            DingInterface.getInstance().onEnterForeground();
            MailInterface.getInstance().onEnterForeground();
            IMInterface.getInstance().onEnterForeground();
        }
    };

    /**
     * Returns false only when it decides that no prompt is needed: check-in is off, never-remind
     * is set, Bluetooth and location are both on, or the user was already prompted today. It
     * returns true after prompting, and also when another dialog is already showing.
     */
    static boolean showCheckinDialogIfNeeded(HomeActivity activity) {
        boolean result = false;
        if (!activity.isDialogShowing()) {
            // A prompt needs beacon check-in to be on, never-remind to be off, and at least one of
            // Bluetooth and location to be off.
            if (!SettingsStore.getInstance().getBoolean("beacon_checkin_is_open", false)
                    || SettingsStore.getInstance().getBoolean("sw_checkin_never_remind", false)
                    || AppUtils.isBluetoothEnabled() && AppUtils.isLocationEnabled()) {
                return result;
            }
            // One prompt per calendar day. The stored yyyy-MM-dd date is compared with today's
            // date, and today is stored before the dialog is built, so even a dialog that is
            // posted but never shown counts for the day.
            String lastDate = SettingsStore.getInstance().getString("sw_checkin_date", "");
            Date date = new Date();
            String today = dateFormat.format(date);
            if (!TextUtils.isEmpty(lastDate) && lastDate.equals(today)) {
                return result;
            }
            SettingsStore.getInstance().putString("sw_checkin_date", today);
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
            // Picks one of three messages and neutral buttons: both off, only Bluetooth off, or
            // only location off. Each neutral button is given the builder, and so is the ignore
            // button below.
            if (!AppUtils.isBluetoothEnabled() && !AppUtils.isLocationEnabled()) {
                builder.setMessage(activity.getString(R.string.checkin_bluetooth_and_location_off));
                builder.setNeutralButton(R.string.checkin_open_bluetooth_and_location, new HomeActivity$103(activity, builder));
            } else if (!AppUtils.isBluetoothEnabled()) {
                builder.setMessage(activity.getString(R.string.checkin_bluetooth_off));
                builder.setNeutralButton(R.string.checkin_go_open, new HomeActivity$104(activity, builder));
            } else if (!AppUtils.isLocationEnabled()) {
                builder.setMessage(activity.getString(R.string.checkin_location_off));
                builder.setNeutralButton(R.string.checkin_go_open, new HomeActivity$105(activity, builder));
            }
            builder.setNegativeButton(R.string.checkin_ignore, new HomeActivity$106(activity, builder));
            // Shows the dialog at once only when the window is attached. Otherwise the builder
            // goes to HomeActivity$3 on the main handler after 1000 ms.
            if (activity.isAttachedToWindow()) {
                builder.show();
            } else {
                MainHandler.getInstance().postDelayed(new HomeActivity$3(activity, builder), 1000L);
            }
        }
        return true;
    }

    static void handleCheckinIgnored(HomeActivity activity) {}

    /**
     * Asks the cloud-setting service for the url and expiredTime keys of the dt_welcome module,
     * and HomeActivity$63 receives the result. onPageSelected calls this on every tab selection,
     * so the query repeats until clearWelcomePending turns welcomePending off.
     */
    static void loadWelcomeSetting(HomeActivity activity) {
        if (activity.welcomePending && activity.userProfile != null) {
            IMEngine.getIMService(CloudSettingService.class)
                    .a(new String[]{"dt_welcome", "dt_welcome"}, new String[]{"url", "expiredTime"},
                    ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                    .newCallback(new HomeActivity$63(activity), com.alibaba.wukong.Callback.class, activity));
        }
    }

    /**
     * Runs once per activity, and only until the new-message-notification preference has been set
     * and outside the overseas edition. It shows a vendor-specific help dialog for two ROM
     * families and reports true; on devices that need it, it runs a background heartbeat check
     * that HomeActivity$69 reports on; otherwise it reports false to the HomeActivity$62 listener.
     */
    static void checkNotificationGuide(HomeActivity activity) {
        if (!activity.notificationGuideChecked) {
            activity.notificationGuideChecked = true;
            CheckHelper.ResultListener callback = new HomeActivity$62(activity);
            if (callback != null) {
                if (!PreferenceStore.getBoolean(activity.getApplicationContext(),
                        "com.alibaba.android.dingtalk.new.message_notification", false)
                        && !AppUtils.isOverseasEdition()) {
                    // The first vendor branch applies below API level 28, or on any level when its
                    // switch is off.
                    if (RomUtils.isHuaweiRom()
                            && (Build.VERSION.SDK_INT < 28
                            || !SwitchConfigManager.getInstance().getBoolean("f_notification_huawei_p_enable", true))) {
                        activity.showLinkDialog(activity.getString(R.string.notification_guide_huawei_title), activity.getString(R.string.notification_guide_huawei_subtitle),
                                activity.getString(R.string.notification_guide_huawei_tips),
                                "https://support.example/detailSolution.htm?knowledgeType=1&scene=dd_gdwt&questionId=201602043501");
                        callback.onResult(true);
                    } else if (DeviceInfoUtils.isOppoRom()) {
                        activity.showLinkDialog(activity.getString(R.string.notification_guide_oppo_title), activity.getString(R.string.notification_guide_oppo_subtitle),
                                activity.getString(R.string.notification_guide_oppo_tips),
                                "https://support.example/detailSolution.htm?knowledgeType=1&scene=dd_gdwt&questionId=201602056905");
                        callback.onResult(true);
                    } else if (DeviceInfoUtils.needsHeartbeatCheck()) {
                        HomeActivity$69 heartbeatCallback = new HomeActivity$69(activity, callback);
                        AppUtils.newThread("HeartbeatUtils", 1).start(new NotificationGuide$1(activity, heartbeatCallback));
                    } else {
                        callback.onResult(false);
                    }
                    // Stored whichever branch ran, so later launches skip the guide entirely and
                    // only report false.
                    PreferenceStore.putBoolean(activity.getApplicationContext(),
                            "com.alibaba.android.dingtalk.new.message_notification", true);
                } else {
                    callback.onResult(false);
                }
            }
        }
    }

    /**
     * Visibility 8 is View.GONE, so the notice also takes up no layout space.
     */
    static void hideHeaderNotice(HomeActivity activity) {
        activity.header.noticeView.setVisibility(8);
    }

    /**
     * Visibility 0 is View.VISIBLE.
     */
    static void showHeaderNotice(HomeActivity activity) {
        activity.header.noticeView.setVisibility(0);
    }

    /**
     * Drops the cached menu so the next showMoreDropdownMenu call builds a new one. Always returns
     * null.
     */
    static ListPopupWindow clearDropdownMenu(HomeActivity activity, ListPopupWindow menu) {
        activity.dropdownMenu = null;
        return null;
    }

    /**
     * Drops the reference to the upgrade guide dialog after it is dismissed. Always returns null.
     */
    static DDUpgradeDialog clearUpgradeDialog(HomeActivity activity, DDUpgradeDialog dialog) {
        activity.upgradeDialog = null;
        return null;
    }

    /**
     * Used when the header network-status switch is off, as the fallback way to tell the user
     * there is no connection.
     */
    static void showOfflineToast(Context context) {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showToast(R.string.offline_toast);
        }
    }

    /**
     * Static bridge to the private updateRecruitmentState, for code that only holds the activity.
     */
    static void applyRecruitmentState(HomeActivity activity, long orgId) {
        activity.updateRecruitmentState(orgId);
    }

    static void applyOrgTitle(HomeActivity activity, long orgId, OrgMicroAPPObject model) {
        activity.updateOrgTitle(orgId, model);
    }

    /**
     * Has two modes. In the new work tab the switch goes through OAInterface, HomeActivity$99
     * passes the result on to callback, and nothing happens unless the work fragment is an
     * OAFragment. In the old mode the switch is local and synchronous, runs only when orgId
     * differs from the fragment's current org, and callback is never called, so callers reload the
     * fragment themselves.
     */
    static void switchOrgInternal(HomeActivity activity, long orgId, AsyncCallback callback) {
        if (OAInterface.getInstance().isNewWorkTab()) {
            if (activity.oaFragment != null && activity.oaFragment instanceof OAFragment) {
                OAInterface.getInstance().switchOrg(orgId,
                        CallbackProxyFactory.wrap(new HomeActivity$99(activity, orgId, callback), AsyncCallback.class, activity));
            }
        } else if (activity.oaFragment != null && activity.oaFragment instanceof OAFragment
                && ((OAFragment) activity.oaFragment).getCurrentOrgId() != orgId) {
            // Updates the shared manager, then the fragment, then the header and tab label through
            // updateCurrentOrg. No object or list is passed, so updateCurrentOrg looks both up
            // again from the manager.
            OrgMicroAppManager.getInstance().setCurrentOrgId(orgId);
            ((OAFragment) activity.oaFragment).switchOrg(orgId);
            activity.updateCurrentOrg(orgId, null, null);
        }
    }

    /**
     * Parses the recognize_card_result JSON extra into a RecognizeCardResult, copies its fields
     * and the media_id extra into a new employee object, and navigates to the external-contact
     * page, with HomeActivity$95 attaching that object. An empty extra, a null parse result and a
     * parsing exception all end in the same failure toast.
     */
    static void handleRecognizedCard(HomeActivity activity, Intent intent) {
        String cardResult = intent.getStringExtra("recognize_card_result");
        String mediaId = intent.getStringExtra("media_id");
        if (TextUtils.isEmpty(cardResult)) {
            AppUtils.showToast(R.string.recognize_card_failed);
        } else {
            try {
                RecognizeCardResult result = GsonHelper.fromJson(AppContextHolder.getInstance().ddContext.getGson(),
                        cardResult, RecognizeCardResult.class);
                if (result != null) {
                    OrgEmployeeExtensionObject object = new OrgEmployeeExtensionObject();
                    object.orgUserName = result.name;
                    object.orgUserMobile = result.mobilePhone;
                    object.orgEmail = result.mail;
                    object.companyName = result.company;
                    object.deptName = result.department;
                    object.orgTitle = result.position;
                    object.orgWorkAddress = result.address;
                    object.bizCardMediaId = mediaId;
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                            .to("https://qr.app.example/external/manage_external.html",
                            new HomeActivity$95(activity, object));
                } else {
                    AppUtils.showToast(R.string.recognize_card_failed);
                }
            } catch (Exception e) {
                AppUtils.showToast(R.string.recognize_card_failed);
            }
        }
    }

    /**
     * Scene "1" opens a micro app of the given organization, matched by appid when one is present
     * and by agentid otherwise, against every app in the organization's list. Other scenes open an
     * app directly, or show a tip on the default work page when tips is set, or open a group.
     * Scene "1" does nothing while the fragment is not added.
     */
    static void handleOaIntentExtras(HomeActivity activity, Intent intent, long orgId) {
        String appId = intent.getStringExtra("appid");
        String agentId = intent.getStringExtra("agentid");
        String groupKey = intent.getStringExtra("groupkey");
        String scene = intent.getStringExtra("scene");
        String ddParams = intent.getStringExtra("dd_params");
        String tips = intent.getStringExtra("tips");
        if (TextUtils.equals("1", scene)) {
            if (activity.oaFragment != null && activity.oaFragment instanceof OAFragment
                    && activity.oaFragment.isAdded()) {
                if (!TextUtils.isEmpty(appId)) {
                    OAFragment fragment = (OAFragment) activity.oaFragment;
                    OrgMicroAPPObject object = fragment.orgProvider.getOrg(orgId);
                    if (object != null && !TextUtils.isEmpty(appId) && object.microAPPList != null
                            && object.microAPPList.size() > 0) {
                        for (MicroAPPObject microApp : object.microAPPList) {
                            if (microApp != null && appId.equals(String.valueOf(microApp.appId))) {
                                fragment.openMicroApp(object, microApp, "dd_params", ddParams);
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(agentId)) {
                    // The agent id is compared with each app's agent field turned into a string.
                    // The loop does not stop at the first match.
                    OAFragment fragment = (OAFragment) activity.oaFragment;
                    OrgMicroAPPObject object = fragment.orgProvider.getOrg(orgId);
                    if (object != null && !TextUtils.isEmpty(agentId) && object.microAPPList != null
                            && object.microAPPList.size() > 0) {
                        for (MicroAPPObject microApp : object.microAPPList) {
                            if (microApp != null && agentId.equals(String.valueOf(microApp.agent))) {
                                fragment.openMicroApp(object, microApp, "dd_params", ddParams);
                            }
                        }
                    }
                }
            }
        } else if (activity.oaFragment != null && activity.oaFragment instanceof OAFragment
                && activity.oaFragment.isAdded()) {
            if (!TextUtils.isEmpty(appId)) {
                if (TextUtils.isEmpty(tips)) {
                    ((OAFragment) activity.oaFragment).openApp(appId);
                } else {
                    // With a tips value, appid is parsed as a long with 0 as the fallback. The
                    // default page's tip view is created from its root view on first use, given
                    // the text, and marked as showing for that app id.
                    long tipAppId = NumberUtils.parseLong(appId, 0L);
                    OAFragment fragment = (OAFragment) activity.oaFragment;
                    if (fragment.defaultFragment != null && fragment.defaultFragment instanceof CommonOAFragment) {
                        CommonOAFragment commonFragment = fragment.defaultFragment;
                        if (commonFragment.rootView != null) {
                            if (commonFragment.tipView == null) {
                                commonFragment.tipView = (AdsBlueGuideView) commonFragment.rootView
                                        .findViewById(R.id.oa_fragment_app_tip);
                                commonFragment.tipView.setOnClickListener(new CommonOAFragment$8(commonFragment));
                            }
                            if (tips != null) {
                                commonFragment.tipView.setContent(tips);
                            } else {
                                commonFragment.tipView.setContent("");
                            }
                            commonFragment.tipShowing = true;
                            commonFragment.tipAppId = tipAppId;
                            // The scroll listener is attached and the list redrawn only when both
                            // the list view and the adapter exist. The tip state above is stored
                            // either way.
                            if (commonFragment.listView != null && commonFragment.adapter != null) {
                                commonFragment.listView.setOnScrollListener(new CommonOAFragment$9(commonFragment));
                                commonFragment.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(groupKey)) {
                ((OAFragment) activity.oaFragment).openGroup(groupKey);
            }
        } else {
            // Not scene "1" and the fragment is not added yet: HomeActivity$39 gets the app id and
            // group key 200 ms later.
            MainHandler.getInstance().postDelayed(new HomeActivity$39(activity, appId, groupKey), 200L);
        }
    }

    /**
     * The caller must pass an OAFragment, because the cast throws otherwise. Used by the double
     * tap on the work tab button.
     */
    static void refreshOaFragment(HomeActivity activity, Fragment fragment) {
        ((OAFragment) fragment).refresh();
    }

    /**
     * Builds or reuses the plus-button popup. A remote flag and a switch, both required, pick
     * between a DtListPopupWindow with DropMenuAdapter and a themed ListPopupWindow with
     * PopupMenuAdapter sized to its content. The popup is rebuilt only when none is cached, a
     * stale flag is set, or doc-tab availability changed; otherwise the cached popup is shown
     * again.
     */
    static void showMoreDropdownMenu(HomeActivity activity, View anchor) {
        boolean dtuiMenuEnabled = SwitchConfigManager.getInstance().getBoolean("f_home_show_dtui_dropdown_menu", true);
        if (MainModuleInterface.getInstance().getConfigBoolean("contact", "home_show_dtui_droplist_v2", false)
                && dtuiMenuEnabled) {
            // Rebuild condition. Both stale flags are cleared before building, so a flag raised
            // during the build is lost until the next change.
            if (activity.dropdownMenu == null || activity.menuNeedsRebuild || activity.menuNeedsRefresh
                    || activity.hasDocTab != activity.lastHasDocTab) {
                activity.menuNeedsRebuild = false;
                activity.menuNeedsRefresh = false;
                activity.dropdownMenu = new DtListPopupWindow(activity);
                List<DropMenuAdapter.MenuItem2> list = new ArrayList<>();
                // Item order is fixed: scan, projection if enabled, message, add friend, exchange
                // card or enterprise square, focus mode if supported, then doc if the doc tab
                // exists.
                list.add(new DropMenuAdapter.MenuItem2(R.string.home_menu_scan, activity.getString(R.string.home_menu_scan), 0,
                        ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_scan)));
                // The projection item needs both the projection feature and its feature switch.
                if (FocusInterface.getInstance().isProjectionEnabled() && FeatureSwitch.isEnabled(R.string.feature_switch_projection, true)) {
                    list.add(new DropMenuAdapter.MenuItem2(R.string.home_menu_projection, activity.getString(R.string.home_menu_projection), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_airplay)));
                }
                DropMenuAdapter.MenuItem2 messageItem;
                // With an unread message badge the item is built with the extra arguments 1 and
                // false. Either variant is kept in messageItem so the click listener receives the
                // exact object in the list.
                if (activity.hasMessageBadge) {
                    messageItem = new DropMenuAdapter.MenuItem2(R.string.home_menu_message, activity.getString(R.string.home_menu_message), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_message), 1, false);
                } else {
                    messageItem = new DropMenuAdapter.MenuItem2(R.string.home_menu_message, activity.getString(R.string.home_menu_message), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_message));
                }
                list.add(messageItem);
                list.add(new DropMenuAdapter.MenuItem2(R.string.home_menu_add_friend, activity.getString(R.string.home_menu_add_friend), 0,
                        ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_addperson)));
                // Exchange card and enterprise square never both appear. The square needs its
                // feature and an edition that is not overseas.
                if (ContactInterface.getInstance().isExchangeCardEnabled()) {
                    list.add(new DropMenuAdapter.MenuItem2(R.string.home_menu_exchange_card, activity.getString(R.string.home_menu_exchange_card), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_exchangecard)));
                } else if (ContactInterface.getInstance().isFeatureEnabled("enterprise_square2")
                        && !AppUtils.isOverseasEdition()) {
                    list.add(new DropMenuAdapter.MenuItem2(R.string.home_menu_enterprise_square, activity.getString(R.string.home_menu_enterprise_square), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_square)));
                }
                // The focus item's label and icon follow the session fragment's current mode, and
                // count as off when that fragment does not exist yet. Its red dot and count are
                // cleared.
                if (IMInterface.getInstance().isFocusModeSupported()) {
                    boolean focusMode;
                    if (activity.sessionFragment != null) {
                        focusMode = activity.sessionFragment.isFocusMode();
                    } else {
                        focusMode = false;
                    }
                    DropMenuAdapter.MenuItem2 focusItem = new DropMenuAdapter.MenuItem2(R.string.home_menu_focus_mode,
                            focusMode ? activity.getString(R.string.home_menu_focus_mode_exit) : activity.getString(R.string.home_menu_focus_mode_enter), 0,
                            ResourceUtils.getIcon(focusMode ? com.taobao.taopai.sdk.R.string.icon_focusoff
                            : com.taobao.taopai.sdk.R.string.icon_focuson));
                    focusItem.showRedDot = false;
                    focusItem.redCount = 0;
                    list.add(focusItem);
                }
                // Recorded before the doc item is added, so the next call can tell whether
                // hasDocTab changed since this build.
                activity.lastHasDocTab = activity.hasDocTab;
                if (activity.hasDocTab) {
                    list.add(new DropMenuAdapter.MenuItem2(R.string.home_menu_doc, activity.getString(R.string.home_menu_doc), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_doc)));
                }
                DropMenuAdapter adapter = new DropMenuAdapter(activity, list);
                activity.dropdownMenu.setAdapter(adapter);
                ListPopupWindow menu = activity.dropdownMenu;
                // The listener gets the item list, the popup and the message item from this build,
                // so a later rebuild does not mix old and new items.
                activity.dropdownMenu.setOnItemClickListener(new HomeActivity$57(activity, list, menu, messageItem));
                activity.dropdownMenu.setAnchorView(anchor);
            }
            activity.dropdownMenu.show();
        } else {
            // Same rebuild condition and flag clearing as the other branch.
            if (activity.dropdownMenu == null || activity.menuNeedsRebuild || activity.menuNeedsRefresh
                    || activity.hasDocTab != activity.lastHasDocTab) {
                activity.menuNeedsRebuild = false;
                activity.menuNeedsRefresh = false;
                activity.dropdownMenu = new ListPopupWindow(activity, null, R.attr.listPopupWindowStyle,
                        com.taobao.taopai.sdk.R.style.DtTheme_Widget_ListPopupWindow);
                List<PopupMenuAdapter.MenuItem> list = new ArrayList<>();
                list.add(new PopupMenuAdapter.MenuItem(R.string.home_menu_scan, activity.getString(R.string.home_menu_scan), 0,
                        ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_scan)));
                if (FocusInterface.getInstance().isProjectionEnabled() && FeatureSwitch.isEnabled(R.string.feature_switch_projection, true)) {
                    list.add(new PopupMenuAdapter.MenuItem(R.string.home_menu_projection, activity.getString(R.string.home_menu_projection), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_airplay)));
                }
                PopupMenuAdapter.MenuItem messageItem;
                if (activity.hasMessageBadge) {
                    messageItem = new PopupMenuAdapter.MenuItem(R.string.home_menu_message, activity.getString(R.string.home_menu_message), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_message), 1, false);
                } else {
                    messageItem = new PopupMenuAdapter.MenuItem(R.string.home_menu_message, activity.getString(R.string.home_menu_message), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_message));
                }
                list.add(messageItem);
                // Unlike the other builder, this one leaves out add friend in realm mode unless
                // the realm config allows adding friends.
                if (!ContactInterface.getInstance().isRealmMode() || RealmConfigHolder.getInstance().canAddFriend()) {
                    list.add(new PopupMenuAdapter.MenuItem(R.string.home_menu_add_friend, activity.getString(R.string.home_menu_add_friend), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_addperson)));
                }
                if (ContactInterface.getInstance().isExchangeCardEnabled()) {
                    list.add(new PopupMenuAdapter.MenuItem(R.string.home_menu_exchange_card, activity.getString(R.string.home_menu_exchange_card), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_exchangecard)));
                } else if (ContactInterface.getInstance().isFeatureEnabled("enterprise_square2")
                        && !AppUtils.isOverseasEdition()) {
                    list.add(new PopupMenuAdapter.MenuItem(R.string.home_menu_enterprise_square, activity.getString(R.string.home_menu_enterprise_square), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_square)));
                }
                if (IMInterface.getInstance().isFocusModeSupported()) {
                    boolean focusMode;
                    if (activity.sessionFragment != null) {
                        focusMode = activity.sessionFragment.isFocusMode();
                    } else {
                        focusMode = false;
                    }
                    PopupMenuAdapter.MenuItem focusItem = new PopupMenuAdapter.MenuItem(R.string.home_menu_focus_mode,
                            focusMode ? activity.getString(R.string.home_menu_focus_mode_exit) : activity.getString(R.string.home_menu_focus_mode_enter), 0,
                            ResourceUtils.getIcon(focusMode ? com.taobao.taopai.sdk.R.string.icon_focusoff
                            : com.taobao.taopai.sdk.R.string.icon_focuson));
                    focusItem.showRedDot = false;
                    focusItem.redCount = 0;
                    list.add(focusItem);
                }
                activity.lastHasDocTab = activity.hasDocTab;
                if (activity.hasDocTab) {
                    list.add(new PopupMenuAdapter.MenuItem(R.string.home_menu_doc, activity.getString(R.string.home_menu_doc), 0,
                            ResourceUtils.getIcon(com.taobao.taopai.sdk.R.string.icon_doc)));
                }
                PopupMenuAdapter adapter = new PopupMenuAdapter(activity, list);
                activity.dropdownMenu.setAdapter(adapter);
                // Uses the larger of the minimum-width resource and the measured content width.
                // For example, a minimum of 300 px with content of 260 px sets the width to 300,
                // while content of 340 px sets the content width to 340.
                int minWidth = activity.getResources().getDimensionPixelSize(R.dimen.home_drop_menu_min_width);
                int contentWidth = activity.measureMenuWidth(adapter);
                if (minWidth > contentWidth) {
                    activity.dropdownMenu.setWidth(minWidth);
                } else {
                    activity.dropdownMenu.setContentWidth(contentWidth);
                }
                // -2 is WRAP_CONTENT. A modal ListPopupWindow takes all touch and key input while
                // it is shown.
                activity.dropdownMenu.setHeight(-2);
                activity.dropdownMenu.setModal(true);
                ListPopupWindow menu = activity.dropdownMenu;
                activity.dropdownMenu.setOnItemClickListener(new HomeActivity$56(activity, list, menu, messageItem));
                activity.dropdownMenu.setAnchorView(anchor);
            }
            activity.dropdownMenu.show();
        }
    }

    /**
     * Full-screen organization chooser anchored to the work title. It switches the title to the up
     * arrow first, then shows a new popup only when the activity is alive, the anchor exists, and
     * no chooser from the shared OrgPopupHelper is already showing. OrgPopupHelper$2 handles row
     * clicks and OrgPopupHelper$3 handles dismissal with the callback.
     */
    static void showWorkDropdownMenu(HomeActivity activity, View anchor, OrgSwitchCallback callback) {
        if (activity.oaFragment != null && activity.oaSubHeader != null) {
            if (activity.oaSubHeader.titleView != null && activity.oaSubHeader.arrowDrawable != null) {
                activity.oaSubHeader.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        activity.oaSubHeader.arrowUpDrawable, null);
            }
            OrgPopupHelper popupHelper = OrgPopupHelper.getInstance();
            // The adapter is built from the current organization list on every call, even when no
            // popup will be shown.
            OrgListAdapter adapter = new OrgListAdapter(activity, OrgMicroAppManager.getInstance().getOrgList(), 1);
            if (activity != null && AppUtils.isActivityAlive(activity) && anchor != null
                    && (popupHelper.popupWindow == null || !popupHelper.popupWindow.isShowing())) {
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_org_popup_list, null);
                ListViewHasMaxHeight listView = (ListViewHasMaxHeight) view.findViewById(R.id.org_popup_list);
                view.findViewById(R.id.org_popup_mask).setOnClickListener(new OrgPopupHelper$1(popupHelper));
                // Maximum list height is six 52 dp rows plus 26 dp. At density 3.0 that is 6 × 156
                // + 78 = 1014 px, and longer lists scroll.
                listView.setListViewMaxHeight(AppUtils.dp2px(activity, 52.0F) * 6
                        + AppUtils.dp2px(activity, 26.0F));
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new OrgPopupHelper$2(popupHelper, callback, adapter, activity));
                popupHelper.popupWindow = new DDPopupWindow(view, -1, -1, true);
                popupHelper.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupHelper.popupWindow.setTouchable(true);
                // Input method mode 1 is INPUT_METHOD_NEEDED, and soft input mode 16 is
                // SOFT_INPUT_ADJUST_RESIZE.
                popupHelper.popupWindow.setInputMethodMode(1);
                popupHelper.popupWindow.setSoftInputMode(16);
                popupHelper.popupWindow.setFocusable(true);
                // The animation style is set after showAsDropDown. update() then applies the
                // window's current settings to the popup that is already showing.
                popupHelper.popupWindow.showAsDropDown(anchor);
                popupHelper.popupWindow.setAnimationStyle(R.style.Widget_AppCompat_Light_ListPopupWindow);
                popupHelper.popupWindow.setOnDismissListener(new OrgPopupHelper$3(popupHelper, callback));
                popupHelper.popupWindow.update();
            }
        }
    }

    /**
     * Hides the work-method button when the feature is off. Otherwise it shows a red dot from a
     * stored flag and opens the alert at most once per stored dialog flag, and only when an alert
     * object is given and the work tab is current. The flag is cleared before the alert is shown.
     */
    static void updateWorkMethodState(HomeActivity activity, AdsAlertStyleObject alertStyleObject) {
        if (activity.oaSubHeader != null) {
            if (!isWorkMethodEnabled()) {
                activity.oaSubHeader.workMethodButton.setVisibility(8);
            } else {
                activity.oaSubHeader.workMethodButton.setRedCount(
                        PreferenceStore.getBoolean("pref_key_show_work_method_push_reddot", false) ? 1 : 0);
                if (PreferenceStore.getBoolean("pref_key_show_work_method_push_dialog", false)
                        && alertStyleObject != null && activity.currentTab == 2) {
                    PreferenceStore.putBoolean("pref_key_show_work_method_push_dialog", false);
                    activity.showAdsAlert(alertStyleObject);
                }
            }
        }
    }

    /**
     * Shared by the item click and the close button. Both dismiss the list, clear the stored
     * red-dot flag and the button's count. Only an item with a non-empty action url opens a page.
     */
    static void onAdsItemClicked(HomeActivity activity, AdsListDialog.Item item) {
        activity.adsListDialog.dismiss();
        PreferenceStore.putBoolean("pref_key_show_work_method_push_reddot", false);
        if (activity.oaSubHeader != null) {
            activity.oaSubHeader.workMethodButton.setRedCount(0);
        }
        if (item != null && !TextUtils.isEmpty(item.getActUrl())) {
            WebViewInterface.getInstance().openUrl(activity, item.getActUrl(), null);
        }
    }

    /**
     * Double-tap action for the conversations tab. It works out the first visible conversation,
     * then scans the conversations circularly from there. The first unread one it finds is
     * remembered, but the scan stops at the first unread one with notifications on, which wins.
     * When nothing is unread it scrolls to the top instead.
     */
    static void scrollToUnreadSession(HomeActivity activity, SessionFragment fragment) {
        if (fragment.isListReady() && fragment.getListView() != null) {
            ArrayList<DingtalkConversation> list = fragment.getConversations();
            ListView listView = fragment.getListView();
            int target;
            if (list != null && list.size() > 0) {
                // Finds the first list child whose top is below y=0, which skips a row that is
                // partly scrolled off the top.
                int childCount = listView.getChildCount();
                int firstShown;
                for (firstShown = 0; firstShown < childCount && !(listView.getChildAt(firstShown).getY() > 0.0F);
                        firstShown++) {}
                // Header views are subtracted so the index refers to the conversation list. A
                // negative result, while headers are still on screen, is clamped to 0.
                int firstVisible = firstShown + listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
                int start = firstVisible < 0 ? 0 : firstVisible;
                int size = list.size();
                target = -1;
                int offset = 0;
                // search from the first visible item for an unread conversation, preferring ones with notification on
                while (true) {
                    int index;
                    if (offset < size) {
                        // The modulo wraps the scan around. With 10 conversations and start 7 it
                        // visits 7, 8, 9, 0 … 6. If 8 is unread but muted and 2 is unread with
                        // notifications on, target becomes 2; without 2, it stays 8.
                        index = (offset + start) % size;
                        DingtalkConversation conversation = list.get(index);
                        if (conversation.mConversation == null || conversation.mConversation.unreadMessageCount() <= 0) {
                            offset++;
                            continue;
                        }
                        // Keeps the first unread index found even when it is muted, as the
                        // fallback when no unread conversation has notifications on.
                        if (target < 0) {
                            target = index;
                        }
                        if (!conversation.mConversation.isNotificationEnabled()) {
                            offset++;
                            continue;
                        }
                    } else {
                        index = -1;
                    }
                    if (index < 0) {
                        break;
                    }
                    target = index;
                    break;
                }
            } else {
                target = -1;
            }
            // The fragment is told about the scroll to the top before either smooth scroll starts.
            fragment.onScrollToTop();
            if (target >= 0) {
                // The header count is added back to turn the list index into a ListView position.
                listView.smoothScrollToPositionFromTop(target + listView.getHeaderViewsCount(), 0);
            } else {
                // No unread conversation: scroll to the top, and re-show the session header helper
                // if it is flagged as showing and the IM module still reports unread messages.
                listView.smoothScrollToPositionFromTop(0, 0);
                if (activity.sessionHelper != null && activity.sessionHelper.showing
                        && IMInterface.getInstance().getUnreadCount() > 0) {
                    activity.sessionHelper.show();
                }
            }
        }
    }

    /**
     * Older organization chooser built on a ListPopupWindow. It sorts the shared organization list
     * with the adapter's comparator, refills the adapter with one wrapper per non-null
     * organization, and shows the popup unless one from OrgPopupHelper is already showing.
     */
    static void showOrgListPopup(HomeActivity activity, OrgSwitchCallback callback, OrgListAdapter adapter, View anchor) {
        if (activity.oaFragment != null) {
            ((OAFragment) activity.oaFragment).getCurrentOrgId();
        }
        List list = OrgMicroAppManager.getInstance().getOrgList();
        if (list != null) {
            int size = list.size();
            String[] orgNames = new String[size];
            for (int i = 0; i < size; i++) {
                OrgMicroAPPObject object = (OrgMicroAPPObject) list.get(i);
                if (object != null) {
                    orgNames[i] = object.orgName;
                }
            }
            // Sorting happens in place on the list that getOrgList returned.
            Collections.sort(list, new OrgListAdapter$1(adapter));
            if (list != null && !list.isEmpty()) {
                if (adapter.items == null) {
                    adapter.items = new ArrayList<>();
                } else {
                    adapter.items.clear();
                }
                for (OrgMicroAPPObject object : (List<OrgMicroAPPObject>) list) {
                    if (object != null) {
                        OrgSelectionWrapper wrapper = new OrgSelectionWrapper(object);
                        adapter.items.add(wrapper);
                    }
                }
            }
            OrgPopupHelper popupHelper = OrgPopupHelper.getInstance();
            if (activity != null && adapter != null && (popupHelper.listPopup == null || !popupHelper.listPopup.isShowing())) {
                // The count is capped at 6, and the height is count × 52 dp + 24 dp. Three
                // organizations at density 2.0 give 3 × 104 + 48 = 360 px, and nine organizations
                // are sized as if there were six.
                int count = adapter.getCount();
                if (count > 6) {
                    count = 6;
                }
                if (popupHelper.listPopup == null) {
                    popupHelper.listPopup = new ListPopupWindow(activity, null, R.attr.listPopupWindowStyle,
                            com.taobao.taopai.sdk.R.style.DtTheme_Widget_ListPopupWindow);
                }
                popupHelper.listPopup.setAdapter(adapter);
                popupHelper.listPopup.setAnchorView(anchor);
                popupHelper.listPopup.setHeight(count * AppUtils.dp2px(activity, 52.0F)
                        + AppUtils.dp2px(activity, 24.0F));
                // Fixed width of 240 dp, whatever the organization names are.
                popupHelper.listPopup.setWidth(AppUtils.dp2px(activity, 240.0F));
                popupHelper.listPopup.setModal(true);
                popupHelper.listPopup.setOnItemClickListener(new OrgPopupHelper$4(popupHelper, activity, callback, adapter));
                if (AppUtils.isActivityAlive(activity)) {
                    popupHelper.listPopup.show();
                    popupHelper.listPopup.setOnDismissListener(new OrgPopupHelper$5(popupHelper));
                    // The undo listener is created and added to OaUndoManager once per helper and
                    // kept for later shows. onDestroy clears all of the manager's listeners.
                    if (popupHelper.undoListener == null) {
                        popupHelper.undoListener = new OrgPopupHelper$6(popupHelper, adapter);
                        OaUndoManager.getInstance().addListener(popupHelper.undoListener);
                    }
                    adapter.notifyDataSetChanged();
                    Logger4.log("oa", "OAPopUpWindowHelper", "showUnReadOAMessageDialog and notifyDataSetChanged");
                }
            }
        }
    }

    static void applyOaHeaderState(HomeActivity activity, OrgMicroAPPObject model) {
        activity.updateOaHeaderState(model);
    }

    static void applyOrgCount(HomeActivity activity, List list) {
        activity.updateOrgCount(list);
    }

    static void applyOaTab(HomeActivity activity, List list, OrgMicroAPPObject model) {
        activity.updateOaTab(list, model);
    }

    /**
     * Needs the work fragment to be an OAFragment and the wrapper to carry organization info. The
     * new work-tab mode reloads through OAInterface and lets HomeActivity$101 finish with the
     * callback. Otherwise it updates the recruit marker, switches the fragment's shortcut to the
     * organization, recounts organizations from the manager and refreshes the header state;
     * callback is not called on that path.
     */
    static void updateCurrentOrgFromWrapper(HomeActivity activity, OrgSelectionWrapper wrapper, AsyncCallback callback) {
        if (activity.oaFragment != null && activity.oaFragment instanceof OAFragment && wrapper != null
                && wrapper.orgInfo != null) {
            if (OAInterface.getInstance().isNewWorkTab()) {
                OAInterface.getInstance().reload(new HomeActivity$101(activity, wrapper, callback));
            } else if (activity.oaFragment != null && activity.oaFragment instanceof OAFragment && wrapper != null
                    && wrapper.orgInfo != null) {
                activity.updateRecruitmentState(wrapper.getOrgId());
                if (0 != 0 && activity.oaSubHeader != null) {
                    activity.oaSubHeader.titleView.setText(((ShortcutObject) null).getWorkTabName());
                }
                ((OAFragment) activity.oaFragment).switchShortcut(null, wrapper.orgInfo);
                activity.updateOrgCount((List) null);
                activity.updateOaHeaderState(wrapper.orgInfo);
                OAInterface.getInstance().setShortcut((ShortcutObject) null);
            }
        }
    }

    static boolean selectTab(HomeActivity activity, int position) {
        return activity.switchToTab(position);
    }

    /**
     * Casts oaFragment directly, so the work fragment must exist. The stored url is used, or a
     * built-in default when none is stored, and corpId is appended with a leading &, so any stored
     * url must already contain a ? query.
     */
    static void openWorkMethodPage(HomeActivity activity) {
        long orgId = ((OAFragment) activity.oaFragment).getCurrentOrgId();
        String corpId = OAInterface.getInstance().getCorpId(orgId);
        String url = PreferenceStore.getString("pref_key_work_method_url");
        if (TextUtils.isEmpty(url)) {
            url = "https://tms.app.example/markets/caselist-h5?wh_ttid=phone&showhead=0&lwfrom=20170730143447854&wh_ttid=phone&showhead=0";
        }
        String fullUrl = !TextUtils.isEmpty(corpId) ? AppStringUtils.concat(new String[]{url, "&corpId=", corpId}) : url;
        WebViewInterface.getInstance().openUrl(activity, fullUrl, null);
    }

    /**
     * Button 1 is the ding tab. Both the count and the total come from the last ding listener
     * update.
     */
    static void updateDingTabBadge(HomeActivity activity) {
        if (activity.bottomTab != null) {
            activity.bottomTab.getButton(1).setBadge(2, activity.badgeCount, activity.badgeTotal);
        }
    }

    /**
     * Re-applies the stored session badge, asks the ads module to update both work-tab slots,
     * refreshes the work tab, and drops the cached plus menu so it is rebuilt the next time it
     * opens.
     */
    static void refreshTabAndPage(HomeActivity activity) {
        if (activity.bottomTab != null) {
            activity.bottomTab.getButton(0).setBadge(1, activity.sessionBadgeCount, activity.sessionBadgeCount);
        }
        AdsInterface.getInterfaceImpl().update(AdCodes.WORK_TAB);
        AdsInterface.getInterfaceImpl().update(AdCodes.WORK_TAB_BANNER);
        Logger4.log("oa", TAG, "refreshTabAndPage");
        activity.refreshOaTab();
        activity.dropdownMenu = null;
    }

    /**
     * Pushes three switches to the IM layer, with a final argument of 0. The two audit switches
     * default to on and the delay switch defaults to off.
     */
    static void refreshAdsSwitch(HomeActivity activity) {
        WKManager.setAppStatusInfo(SwitchConfigManager.getInstance().getBoolean("f_switch_to_audit_enable", true),
                SwitchConfigManager.getInstance().getBoolean("f_switch_to_connect_audit_enable", true),
                SwitchConfigManager.getInstance().getBoolean("f_switch_to_delay_enable", false), 0);
    }

    /**
     * The organization-switch tip is visible only on the work tab (position 2).
     */
    static void updateOrgSwitchViewVisibility(HomeActivity activity, int position) {
        if (activity.orgSwitchView != null) {
            if (position != 2) {
                activity.orgSwitchView.setVisibility(8);
            } else {
                activity.orgSwitchView.setVisibility(0);
            }
        }
    }

    static void applyAdsAlert(HomeActivity activity, AdsAlertStyleObject alertStyleObject) {
        activity.showAdsAlert(alertStyleObject);
    }

    /**
     * Falls back to the work fragment's current organization, which needs an OAFragment. In
     * mini-app mode it appends the corp id, passed through BackgroundDetector.encode, to a
     * configurable url and opens it in a common web view. Otherwise it fetches the organization's
     * conversation by orgCid, and HomeActivity$61 handles the result.
     */
    static void openTodo(HomeActivity activity, OrgMicroAPPObject org) {
        if (org == null) {
            org = ((OAFragment) activity.oaFragment).getCurrentOrg();
        }
        if (MainModuleInterface.getInstance().getConfigBoolean("im", "todo_use_miniapp", false)) {
            if (org != null) {
                Bundle bundle = new Bundle();
                bundle.putString("url",
                        AppStringUtils.concat(new String[]{MainModuleInterface.getInstance()
                        .getConfigString("im", "todo_miniapp_url",
                        "app://client.example/action/open_mini_app?bundle_page_render=weex&ddEnableWX=1&ddCombined=1&miniAppId=MINI_APP_ID_PLACEHOLDER&keepAlive=false&ddMode=push&&page=pages%2findex%2findex%3fcorpId%3d"),
                        BackgroundDetector.encode(org.corpId)}));
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
            }
        } else if (org != null) {
            // In conversation mode an organization without an orgCid does nothing.
            String orgCid = org.orgCid;
            if (!TextUtils.isEmpty(orgCid)) {
                IMEngine.getIMService(ConversationService.class)
                        .getConversation(new HomeActivity$61(activity, orgCid, org), orgCid);
            }
        }
    }

    static int markOperateRedDotShown(HomeActivity activity, int count) {
        activity.operateRedDotCount = 1;
        return 1;
    }

    /**
     * Always refreshes organization info. Organization contacts are refreshed only for users who
     * belong to an organization, and the org-entry ad slot is marked as having no entry exactly
     * when the user has none.
     */
    static void refreshSwitchesInternal(HomeActivity activity) {
        ContactInterface.getInstance();
        ContactInterface.getInstance().refreshOrgInfo();
        if (UserAccountManager.getInstance().hasOrganization()) {
            ContactInterface.getInstance().refreshOrgContacts();
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.ORG_ENTRY, false);
        } else {
            AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.ORG_ENTRY, true);
        }
    }

    /**
     * corpId is added to the work-tab click event only when the current organization employee
     * resolves to one. Otherwise the property map stays null.
     */
    static void updateTabTrackingForOa(HomeActivity activity, String pageName) {
        Map<String, String> map = null;
        OrgEmployeeExtensionObject object = ContactInterface.getInstance().getCurrentOrgEmployee();
        if (object != null) {
            String corpId = OAInterface.getInstance().getCorpId(object.orgId);
            if (!TextUtils.isEmpty(corpId)) {
                map = new HashMap<>();
                map.put("corpId", corpId);
            }
        }
        CallbackProxyFactory.getTracker().ctrlClicked(pageName, "tab_oa_click", map);
    }

    /**
     * Marks the plus menu stale so showMoreDropdownMenu rebuilds it, and returns true.
     */
    static boolean markMenuNeedsRebuild(HomeActivity activity, boolean value) {
        activity.menuNeedsRebuild = true;
        return true;
    }

    /**
     * Ads and badge setup, run shortly after start. It loads ad data on a new thread, refreshes
     * undo tasks, adds the undo listener once, updates the undo badge, and registers a callback
     * for each ad slot. The work-method slot is registered only while that feature is on, and
     * onDestroy unregisters every slot code used here.
     */
    static void refreshAds(HomeActivity activity) {
        AppUtils.newThread(TAG).start(new HomeActivity$16(activity));
        OaUndoManager.getInstance().refresh();
        if (activity.undoListener == null) {
            activity.undoListener = new HomeActivity$17(activity);
            OaUndoManager.getInstance().addListener(activity.undoListener);
        }
        // Reads bottomTab directly, so this method must run after initViews. Both of its callers
        // post it after onCreate has finished.
        activity.refreshOaUndoBadge();
        AdsInterface.getInterfaceImpl().register(AdCodes.WORK_TAB, new HomeActivity$25(activity));
        if (activity.contactFragment == null) {
            // The contact-side background task starts only while the contacts tab has not been
            // built yet.
            AppUtils.newThread(TAG).start(new HomeActivity$26(activity));
        }
        AdsInterface.getInterfaceImpl().register(AdCodes.HOME_TOP, new HomeActivity$24(activity));
        AdsInterface.getInterfaceImpl().register(AdCodes.SESSION_BANNER, new HomeActivity$19(activity));
        AdsInterface.getInterfaceImpl().register(AdCodes.CONTACT_BANNER, new HomeActivity$20(activity));
        AdsInterface.getInterfaceImpl().register(AdCodes.MINE_BANNER, new HomeActivity$22(activity));
        if (isWorkMethodEnabled()) {
            AdsInterface.getInterfaceImpl().register(AdCodes.WORK_METHOD, new HomeActivity$23(activity));
        }
        AdsInterface.getInterfaceImpl().register(AdCodes.HOME_FLOAT, new HomeActivity$9(activity));
    }

    static boolean markMenuNeedsRefresh(HomeActivity activity, boolean value) {
        activity.menuNeedsRefresh = true;
        return true;
    }

    /**
     * Cancels any pending run before posting again, so calls at 0 ms and 300 ms lead to a single
     * refreshAds at 800 ms.
     */
    static void scheduleAdsRefresh(HomeActivity activity) {
        MainHandler.getInstance().removeCallbacks(activity.adsInitRunnable);
        MainHandler.getInstance().postDelayed(activity.adsInitRunnable, 500L);
    }

    /**
     * Turns off the entry animation flag and returns false.
     */
    static boolean clearEntryAnim(HomeActivity activity, boolean value) {
        activity.showEntryAnim = false;
        return false;
    }

    /**
     * Compares the theme media id announced last, kept in a preference, with the current custom
     * theme. A new or different theme whose organization the user belongs to is stored and
     * announced in a toast, queued while paused. If the user is not in that organization nothing
     * is stored, so the same check repeats next time.
     */
    static void checkCustomThemeChanged(HomeActivity activity) {
        if (AppUtils.isActivityAlive(activity)) {
            String savedMediaId = PreferenceStore.getString("current_custom_theme");
            CustomThemeObject theme = CustomThemeManager.getInstance().currentTheme;
            if (TextUtils.isEmpty(savedMediaId)) {
                if (theme != null && !TextUtils.isEmpty(theme.mediaId)) {
                    OrgEmployeeExtensionObject object = ContactInterface.getInstance().getOrgEmployee(theme.orgId);
                    if (object != null) {
                        PreferenceStore.putString("current_custom_theme", theme.mediaId);
                        activity.showOrQueueToast(activity.getString(R.string.custom_theme_applied_toast, object.orgName));
                    }
                }
            } else if (theme != null && !TextUtils.isEmpty(theme.mediaId)) {
                // A changed theme is handled like a first one: the stored id changes only when the
                // organization is found.
                if (!theme.mediaId.equals(savedMediaId)) {
                    OrgEmployeeExtensionObject object = ContactInterface.getInstance().getOrgEmployee(theme.orgId);
                    if (object != null) {
                        PreferenceStore.putString("current_custom_theme", theme.mediaId);
                        activity.showOrQueueToast(activity.getString(R.string.custom_theme_applied_toast, object.orgName));
                    }
                }
            } else {
                // No current theme, or one without a media id: the stored id is forgotten, so
                // applying a theme later announces it again.
                PreferenceStore.remove("current_custom_theme");
            }
        }
    }

    /**
     * Turns off the welcome-setting query that runs on tab selection, and returns false.
     */
    static boolean clearWelcomePending(HomeActivity activity, boolean value) {
        activity.welcomePending = false;
        return false;
    }

    static void hideSearchState(HomeActivity activity, boolean visible) {
        int visibility = 0;
        if (activity.sessionSubHeader != null) {
            // The session search button shows only when visible is true and the remote hide-search
            // switch is off; 8 is GONE.
            boolean hideSearch = ConfigInterface.getInstance().getBoolean(ConfigKey.HIDE_SEARCH_BUTTON, false);
            activity.sessionSubHeader.searchButton.setVisibility(!visible || hideSearch ? 8 : visibility);
        }
    }

    /**
     * Shows or hides the contact sub-header's action button, as long as the sub-header exists.
     */
    static void updateContactSearchVisible(HomeActivity activity, boolean visible) {
        if (activity.contactSubHeader != null) {
            activity.contactSubHeader.actionButton.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Runs only once both lock values have arrived. Each value is compared, for the current uid,
     * with a fixed reference through LockValueChecker, and a comparison that throws counts as not
     * set. If the password or the lock screen is missing and some of the user's organizations
     * require a passcode for all staff, the lock-password setting page opens with their names.
     */
    static void checkScreenLockSetting(HomeActivity activity) {
        boolean hasLockScreen = false;
        if (activity.lockPwd != null && activity.lockScreenState != null) {
            boolean hasLockPwd;
            try {
                hasLockPwd = !LockValueChecker.isSame(activity.lockPwd, "", UserAccountManager.getInstance().getCurrentUid());
            } catch (Exception e) {
                e.printStackTrace();
                hasLockPwd = false;
            }
            try {
                if (!LockValueChecker.isSame(activity.lockScreenState, "0", UserAccountManager.getInstance().getCurrentUid())) {
                    hasLockScreen = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger4.info("screenlock", "[home]hasLockPwd: " + hasLockPwd + "hasLockScreen:" + hasLockScreen);
            // Both must be present to skip the page. Either one missing is enough to check the
            // organizations.
            if (!hasLockPwd || !hasLockScreen) {
                // An empty list means no organization requires the passcode, and then nothing
                // opens.
                ArrayList list = getOrgsWithScreenLock();
                Logger4.info("screenlock", "[home]num of orgs having screen lock" + list.size());
                if (list.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("conference_from_home", true);
                    bundle.putStringArrayList("key_orgs", list);
                    ContactInterface.getInstance().openLockPwdSetting(activity, bundle);
                }
            }
        }
    }

    static void applyWorkTabArrow(HomeActivity activity, boolean enabled) {
        activity.setWorkTabArrowEnabled(enabled);
    }

    /**
     * Always passes true on to setEnterForeground, and is called from onEnterForeground.
     */
    static void markEnterForeground(HomeActivity activity, boolean foreground) {
        activity.setEnterForeground(true);
    }

    /**
     * Runs the tracking task HomeActivity$55 on a new thread named wua_track.
     */
    static void startWuaTrack(HomeActivity activity) {
        AppUtils.newThread("wua_track").start(new HomeActivity$55(activity));
    }

    /**
     * True when the activity was started with an ACTION_MAIN intent.
     */
    protected final boolean isMainLaunch() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return "android.intent.action.MAIN".equals(getIntent().getAction());
    }

    /**
     * Order matters. The custom theme is settled before super.onCreate. Without a user profile the
     * activity finishes and opens the account page. Otherwise views are built, the starting tab is
     * chosen and shown, and the long list of registrations and delayed jobs below is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (skipHomeLogic) {
            super.onCreate(savedInstanceState);
        } else {
            // Startup stage 0 marks the start of home creation in the startup tracker.
            StartupTracker.getInstance().setStage(0);
            if (getWindow() != null) {
                // 1024 is FLAG_FULLSCREEN. Clearing it keeps the status bar visible on the home
                // screen.
                getWindow().clearFlags(1024);
            }
            hasSavedState = savedInstanceState != null;
            // The custom-theme listener is added only once, even if onCreate runs again on the
            // same instance.
            if (customThemeListener == null) {
                customThemeListener = new HomeActivity$2(this);
                CustomThemeManager.getInstance().addListener(customThemeListener);
            }
            ThemeManager themeManager = ThemeManager.getInstance();
            // The cached custom theme is dropped when the default theme is forced, when no current
            // organization is known (id of 0 or less), when that organization has no theme config,
            // or when its theme has not been downloaded. Otherwise the organization's theme is
            // prepared, unless it is already the current one.
            if (PreferenceStore.getBoolean("pref_key_use_default_theme", false)) {
                Logger4.log("theme", "CustomThemeLoadManager", "onHomeCreate isCustomThemeClosed true and clearThemeMem");
                CustomThemeManager.getInstance().clearThemeMemory();
            } else {
                long orgId = ThemeManager.getCurrentOrgId();
                if (orgId <= 0L) {
                    Logger4.log("theme", "CustomThemeLoadManager", "onHomeCreate currentOrgId <= 0 clearThemeMem");
                    CustomThemeManager.getInstance().clearThemeMemory();
                } else if (!themeManager.hasThemeConfig(orgId)) {
                    Logger4.log("theme", "CustomThemeLoadManager", "onHomeCreate hasThemeConfig  clearThemeMem");
                    CustomThemeManager.getInstance().clearThemeMemory();
                } else if (!CustomThemeManager.getInstance().isThemeDownloaded(orgId)) {
                    Logger4.log("theme", "CustomThemeLoadManager",
                            "onHomeCreate CustomThemeManager.getInstance().hasTheme  clearThemeMem");
                    CustomThemeManager.getInstance().clearThemeMemory();
                } else {
                    CustomThemeObject theme = CustomThemeManager.getInstance().currentTheme;
                    if (theme == null || theme.orgId != orgId) {
                        CustomThemeManager.getInstance().prepareTheme(orgId);
                    }
                }
            }
            super.onCreate(savedInstanceState);
            int needContinue;
            // No profile means no usable login. The event is tracked, the account page opens, the
            // activity finishes and local caches are cleared, and needContinue = 0 skips all
            // remaining setup.
            if (UserAccountManager.getInstance().getUserProfile() == null) {
                CallbackProxyFactory.getTracker().commitCountEvent("user", "event_user_null", 1.0);
                Logger4.log("user_logout", TAG,
                        AppStringUtils.concat(new String[]{"isLoginStatus userobject null, stack => ",
                        CommonUtils.getStackMsg(new Throwable())}));
                ContactInterface.getInstance().trackUserNull("HomeActivity", "user_null", "userobject null");
                AccountInterface.getInstance().openAccount(this, true);
                String loginState = AppStringUtils.concat(new String[]{"isLogin:",
                        String.valueOf(AuthService.getInstance().isLogin())});
                ContactInterface.getInstance().trackLoginResult("fail", loginState);
                finish();
                AccountInterface.getInstance().onRefresh();
                AppContextHolder.getInstance().ddContext.clearLocalCache();
                needContinue = 0;
            } else {
                needContinue = 1;
            }
            if (needContinue != 0) {
                // Only ACTION_MAIN starts pass the intent to the conference module.
                if (isMainLaunch()) {
                    TelConfInterface.getInstance().handleIntent(getIntent());
                }
                // Gray-mode builds start a location request, with HomeActivity$4 as the listener.
                if (Doraemon.MODE_GRAY == Doraemon.getRunningMode()) {
                    LocationProxy.getInstance(getApplicationContext()).startLocation(new HomeActivity$4(this), false, true);
                }
                // The location info update is skipped after an auto-login authorization.
                if (!PreferenceStore.getBoolean("pref_key_authorize_by_autologin", false)) {
                    ContactInterface.getInstance().updateLocationInfo(
                            CallbackProxyFactory.wrap(new HomeActivity$13(this), AsyncCallback.class, this));
                }
                // Reset so that the first focus after this creation runs the one-time work in
                // onWindowFocusChanged.
                windowFocusHandled = false;
                Logger4.info("screenlock", "[home]navToLockPwdSettingPageIfNecessary");
                // The two lock queries are skipped while the device is locked. Their results go to
                // HomeActivity$14 and HomeActivity$15.
                if (AppUtils.isDeviceLocked(this)) {
                    Logger4.info("screenlock", "[home]device locked: true");
                } else {
                    Logger4.info("screenlock", "[home]device locked: false");
                    ScreenLockSettings.getInstance().queryLockPassword(((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                            .newCallback(new HomeActivity$14(this), com.alibaba.wukong.Callback.class, this));
                    ScreenLockSettings.getInstance().queryLockScreen(((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                            .newCallback(new HomeActivity$15(this), com.alibaba.wukong.Callback.class, this));
                }
                ((RimetDDContext) AppContextHolder.getInstance().ddContext)
                        .updateLocaleInCloudSetting(Locale.getDefault(), false);
                UrlParamConfig.setCallback(appendParamCallback);
                userProfile = UserAccountManager.getInstance().getUserProfile();
                hasSessionUnread = IMInterface.getInstance().hasUnreadOnLaunch();
                // initViews must come first, because switchToTab adds sub-headers to header and
                // badges go to bottomTab. pageChangeListener must exist before the first switch,
                // or that switch's tab state is never applied.
                initViews();
                pageChangeListener = new HomePageChangeListener();
                chooseDefaultTab();
                boolean isCurrentItemSetted = false;
                Intent intent = getIntent();
                // During recreation the stored intent is not handled again when the remote flag is
                // on, so the restored screen does not jump to a page from the old launch.
                if (intent != null) {
                    if (MainModuleInterface.getInstance()
                            .getConfigBoolean("general", "rimet_enable_ignore_home_recreate_handle_intent", true)) {
                        // a recreated home skips the old intent so it does not jump to a stale page
                        if (hasSavedState) {
                            isCurrentItemSetted = false;
                        } else {
                            isCurrentItemSetted = handleIntent(intent);
                        }
                    } else {
                        isCurrentItemSetted = handleIntent(intent);
                    }
                }
                // When no tab was picked (no intent, a recreation, or an intent with no tab
                // target), the tab chosen by chooseDefaultTab is shown.
                if (!isCurrentItemSetted) {
                    switchToTab(currentTab);
                }
                // sessionFragment is still null here when the first tab is not conversations.
                // Conversations are then loaded without it, and one unread listener is added to
                // UnreadManager, which onDestroy removes.
                if (sessionFragment == null) {
                    HomeActivity$79 conversationCallback = new HomeActivity$79(this);
                    IMInterface.getInstance().loadConversations(
                            CallbackProxyFactory.wrap(conversationCallback, AsyncCallback.class, this));
                    if (this.sessionStateListener == null) {
                        this.sessionStateListener = new HomeActivity$80(this);
                        UnreadManager notifier = UnreadManager.getInstance();
                        UnreadManager.Listener listener = this.sessionStateListener;
                        notifier.listeners.add(listener);
                    }
                }
                ContactInterface.getInstance().onHomeCreate();
                Logger4.log("general", "ConfigEngine", "homeactivity is oncreate");
                // The general config sync always runs on its own thread. The work config sync runs
                // on a thread when the local-data check flag is on, and on the calling thread
                // otherwise.
                ConfigEngine configEngine = ConfigEngine.getInstance();
                AppUtils.newThread("ConfigEngine").start(new ConfigEngine$1(configEngine));
                ConfigEngine oaConfigEngine = ConfigEngine.getInstance();
                if (OaConfig.getInstance().getBoolean("oa_config_check_local_data", false)) {
                    AppUtils.newThread("syncOAConfigService").start(new ConfigEngine$3(oaConfigEngine));
                } else {
                    oaConfigEngine.syncOaConfig();
                }
                ContactInterface contactInterface = ContactInterface.getInstance();
                AppContextHolder.getInstance().ddContext.getCurrentUid();
                contactInterface.startMicroConfig();
                // The first-install marker is cleared as soon as it is read. Search is initialized
                // 10 s after the first launch and 4 s after later ones.
                boolean isAppFirstInstalled = AppUtils.isAppFirstInstalled();
                if (isAppFirstInstalled) {
                    AppUtils.clearAppFirstInstalled();
                    mainHandler.postDelayed(searchInitRunnable, 10000L);
                } else {
                    mainHandler.postDelayed(searchInitRunnable, 4000L);
                }
                ContactInterface.getInstance().onHomeReady(this, isAppFirstInstalled);
                // Applies to password-based logins. The account key is the state code with a
                // leading plus plus the mobile number; for example, state code 1 and mobile
                // 5550100 give +1-5550100, and +1 stays +1.
                if (userProfile != null && !PreferenceStore.getBoolean("pref_key_is_third_login_way", false)) {
                    String stateCode = userProfile.stateCode;
                    String mobile = userProfile.mobile;
                    String account = AppStringUtils.concat(new String[]{stateCode != null && !stateCode.startsWith("+")
                            ? "+" + stateCode : stateCode, "-", mobile});
                    // If the password-initialized flag for that account is set, HomeActivity$40
                    // runs after 500 ms. Otherwise the password is verified and HomeActivity$41
                    // handles the reply.
                    if (PreferenceStore.getBoolean(AppStringUtils.concat(new String[]{"pref_mobile_pwd_init_", account}),
                            false)) {
                        MainHandler.getInstance().postDelayed(new HomeActivity$40(this), 500L);
                        // Login success is reported only for a fresh start, not a recreation. The
                        // same rule applies in the branch below.
                        if (!hasSavedState) {
                            ContactInterface.getInstance().trackLoginResult("success", (String) null);
                        }
                    } else {
                        AccountInterface.getInstance()
                                .verifyPassword(account,
                                ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                .newCallback(new HomeActivity$41(this, account), AsyncCallback.class, this));
                    }
                } else {
                    if (!hasSavedState) {
                        ContactInterface.getInstance().trackLoginResult("success", (String) null);
                    }
                    // Third-party logins register the screen lock here directly.
                    registerScreenLock();
                }
                // The organization-change listener is added once, and onDestroy removes it.
                if (orgChangeListener == null) {
                    orgChangeListener = new HomeActivity$30(this);
                    ContactInterface.getInstance().addContactChangeListener(orgChangeListener);
                }
                operateRedDotCount = PreferenceStore.getInt(this, "showOperateOrgRedDot", Integer.valueOf(0));
                // Launches the IM engine if it is not running yet, before the user listener is
                // added to its user service.
                if (!IMEngine.isInitialized()) {
                    IMEngine.launch(getApplication());
                }
                IMEngine.getIMService(UserService.class).addUserListener(userListener);
                // The new ding mode uses a red-count listener, a tab-badge listener and a badge
                // helper on tab button 1 that follows app state, and errors while registering that
                // helper are swallowed. Otherwise a single badge listener drives
                // updateDingTabBadge. onDestroy checks the mode again to remove the matching set.
                if (DingInterface.getInstance().isNewDingMode()) {
                    DingInterface.getInstance().addRedCountListener(dingRedCountListener);
                    DingInterface.getInstance().addTabBadgeListener(dingTabBadgeListener);
                    if (this.bottomTab != null) {
                        this.dingTabHelper = new DingTabBadgeHelper(this.bottomTab.getButton(1));
                        this.dingTabHelper.refresh();
                        DingTabBadgeHelper badgeHelper = this.dingTabHelper;
                        try {
                            dingTabStateListener = new DingTabBadgeHelper$1(badgeHelper);
                            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE"))
                                    .registerAppStateListener(dingTabStateListener);
                        } catch (Throwable e) {}
                    }
                } else {
                    DingInterface.getInstance().addBadgeListener(dingBadgeListener);
                }
                // Most receivers below go through LocalBroadcastManager and are unregistered in
                // onDestroy. The employee-change and card receivers are registered through the
                // event butler with this activity passed in.
                moveToBackReceiver = new HomeActivity$83(this);
                IntentFilter moveToBackFilter = new IntentFilter("im_action_move_task_to_back");
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(moveToBackReceiver, moveToBackFilter);
                if (profileReceiver == null) {
                    profileReceiver = new HomeActivity$29(this);
                }
                IntentFilter profileFilter = new IntentFilter("com.workapp.PROFILE_CHANGED");
                LocalBroadcastManager.getInstance(this).registerReceiver(profileReceiver, profileFilter);
                homeTabReceiver = new HomeActivity$81(this);
                IntentFilter homeTabFilter = new IntentFilter("com.workapp.HOMETAB_CLICKED");
                // One receiver handles five actions: home tab clicks, push jump urls, ding view
                // switches, the first recommend-info display and dark theme changes.
                homeTabFilter.addAction("com.workapp.show.jump_xpn_url");
                homeTabFilter.addAction("ding_view_switch_action");
                homeTabFilter.addAction("pref_key_recommend_info_first_show_");
                homeTabFilter.addAction("com.workapp.action.darkthemechange");
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(homeTabReceiver, homeTabFilter);
                orgSyncReceiver = new HomeActivity$82(this);
                IntentFilter orgSyncFilter = new IntentFilter("org_micro_sync_success");
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(orgSyncReceiver, orgSyncFilter);
                privilegeReceiver = new HomeActivity$84(this);
                IntentFilter privilegeFilter = new IntentFilter("com.workapp.privilege_change");
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(privilegeReceiver, privilegeFilter);
                HomeActivity$91 employeeChangeReceiver = new HomeActivity$91(this);
                IntentFilter employeeChangeFilter = new IntentFilter();
                employeeChangeFilter.addAction("com.workapp.org_employee_change");
                ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                        .registerLocalReceiver(employeeChangeReceiver, this, employeeChangeFilter);
                reloadReceiver = new HomeActivity$92(this);
                IntentFilter reloadFilter = new IntentFilter();
                reloadFilter.addAction("com.workapp.org.sync");
                reloadFilter.addAction("worktab_reloadall");
                LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver, reloadFilter);
                switchOaReceiver = new HomeActivity$93(this);
                IntentFilter switchOaFilter = new IntentFilter();
                switchOaFilter.addAction("action_switch_oa");
                LocalBroadcastManager.getInstance(this).registerReceiver(switchOaReceiver, switchOaFilter);
                HomeActivity$94 cardReceiver = new HomeActivity$94(this);
                IntentFilter cardFilter = new IntentFilter();
                cardFilter.addAction("com.workapp.vcard.camera.recognized");
                ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(cardReceiver, this, cardFilter);
                unreadReceiver = new HomeActivity$7(this);
                IntentFilter unreadCountFilter = new IntentFilter("com.alibaba.dingtalk.telebase.action.UNREAD_COUNT_CHANGED");
                LocalBroadcastManager.getInstance(this).registerReceiver(unreadReceiver, unreadCountFilter);
                settingsCardReceiver = new HomeActivity$8(this);
                IntentFilter settingsCardFilter = new IntentFilter("action_settings_card_update");
                settingsCardFilter.addAction("UPDATE_TAGTITLE_STATUS");
                LocalBroadcastManager.getInstance(this).registerReceiver(settingsCardReceiver, settingsCardFilter);
                // Process-wide foreground and background tracking for appStateListener. onDestroy
                // removes it.
                LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                lifecycleMonitor.registerAppStateListener(appStateListener);
                // Opens a jump url that was stored earlier, if any, now that home is being
                // created.
                handleXpnJumpUrl();
                StartupInitializer startupInitializer = StartupInitializer.getInstance();
                AppContextHolder.getInstance().getApplication();
                startupInitializer.init();
                AppUtils.newThread(TAG).start(new HomeActivity$12(this));
                AccountInterface.getInstance().onRegister();
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
                    MainHandler.getInstance().postAtTime(new Runnable() {
                        @Override
                        public final void run() {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            throw new RuntimeException(AppStringUtils.concat(new String[]{
                                    "Auto check update progress not started in ", "120000", " ms."}));
                        }
                    }, "TOKEN_MESSAGE_AUTO_UPDATE_DELAY_CHECK", System.currentTimeMillis() + 120000L);
                }
                ContactInterface.getInstance().getCardManager().preload();
                SearchInterfaceImpl.getInstance().preloadIndex();
                CloudSettingManager.getInstance().addListener(streamlineListener);
                // The official contacts preload repeats on every creation until
                // OfficialContactsCallback stores version 1 after a success.
                if (PreferenceStore.getInt("pref_key_official_contacts_preload_ver", 0) <= 0) {
                    ContactInterface.getInstance().preloadOfficialContacts(Arrays.asList(preloadContactIds),
                            new OfficialContactsCallback());
                }
                // 10 s later, calendars sync only if the app is still in the foreground, and the
                // audit switches are always pushed to the IM layer.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (HomeActivity.this.isForeground) {
                            MailCalendarInterface.getInstance().syncEvents();
                            CalendarInterface.getInstance().syncEvents();
                        }
                        HomeActivity.refreshAdsSwitch(HomeActivity.this);
                    }
                }, 10000L);
                ContactInterface.getInstance().checkLoginDevice();
                SearchInterface.getInstance().onHomeCreated();
                // Launch tasks run after the search index preload and the login-device check
                // above.
                HomeLaunchTasks.run();
                if (this != null && XpnUtils.isSupportHuaweiPush(this)) {
                    // On devices that support the vendor push service, a metric is registered and
                    // committed with the brand, the version name and code of a vendor account
                    // package, and a 1.0 or 0.0 support value from comparing that code with a
                    // fixed threshold.
                    Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                    DimensionSet dimensionSet = DimensionSet.create();
                    dimensionSet.addDimension("hms_brand");
                    dimensionSet.addDimension("hms_version");
                    dimensionSet.addDimension("hms_code");
                    MeasureSet measureSet = MeasureSet.create();
                    measureSet.addMeasure("hms_support");
                    statistics.register("Thread", "UTime", dimensionSet, measureSet, true);
                    PackageManager packageManager = getPackageManager();
                    int versionCode = 0;
                    String versionName = null;
                    // A missing package leaves code 0 and no name, which is reported as "unknow",
                    // so the support value is 0.0.
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
                        if (packageInfo != null) {
                            versionCode = packageInfo.versionCode;
                            versionName = packageInfo.versionName;
                            Logger4.log("general", null, AppStringUtils.concat("hms support verName:", versionName,
                                    " verCode:", String.valueOf(versionCode)));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger4.log("general", null, AppStringUtils.concat("hms NameNotFoundException verName:", versionName,
                                " verCode:", String.valueOf(versionCode)));
                    } catch (Throwable e) {
                        Logger4.log("general", null, AppStringUtils.concat("hms exception verName:", versionName,
                                " verCode:", String.valueOf(versionCode)));
                    }
                    DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                    dimensionValueSet.setValue("hms_brand", Build.BRAND.toLowerCase());
                    dimensionValueSet.setValue("hms_version", TextUtils.isEmpty(versionName) ? "unknow" : versionName);
                    dimensionValueSet.setValue("hms_code", String.valueOf(versionCode));
                    MeasureValueSet measureValueSet = MeasureValueSet.create();
                    measureValueSet.setValue("hms_support", versionCode >= 20600301 ? 1.0 : 0.0);
                    statistics.commit("xpn", "HmsSupport", dimensionValueSet, measureValueSet);
                }
                SearchInterface.getInstance().onApplicationCreate();
                // The config-ready receiver is created once, for three config-ready actions.
                // onDestroy unregisters it.
                if (configReadyReceiver == null) {
                    configReadyReceiver = new HomeActivity$96(this);
                    IntentFilter configFilter = new IntentFilter();
                    configFilter.addAction("action_config_switch_key_ready");
                    configFilter.addAction("action_feature_switch_ready");
                    configFilter.addAction("action_fast_config_ready");
                    LocalBroadcastManager.getInstance(this).registerReceiver(configReadyReceiver, configFilter);
                }
                AppUtils.newThread(TAG).start(new HomeActivity$89(this));
                // 5 s later, the compat switch is written into a preference file opened in mode 4
                // (MODE_MULTI_PROCESS) on API 22 devices of one ROM family. Compat, feature and
                // user switches and organization data are refreshed, and outside debug builds
                // local analytics hits are flushed when the config allows.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        try {
                            if (Build.VERSION.SDK_INT == 22 && DeviceInfoUtils.isOppoRom()) {
                                Context context = AppContextHolder.getInstance().getApplication();
                                boolean enabled = SwitchConfigManager.getInstance().getBoolean("f_compat_oppo_message_npe", true);
                                context.getSharedPreferences("RomCompat", 4).edit()
                                        .putBoolean("f_compat_oppo_message_npe", enabled).apply();
                            }
                        } catch (Throwable e) {
                            Logger4.log("dingtalkbase", null,
                                    AppStringUtils.concat(new String[]{"refreshSwitch error=", e.getMessage()}));
                        }
                        CompatSwitchRefresher.refresh();
                        FeatureSwitchRefresher.refresh();
                        HomeActivity.refreshSwitchesInternal(HomeActivity.this);
                        UserSwitchSync.apply(ContactInterface.getInstance().getUserSwitches());
                        if (Doraemon.getRunningMode() != Doraemon.MODE_DEBUG
                                && MainModuleInterface.getInstance().getConfigBoolean("general", "ut_home_force_upload", true)) {
                            UTAnalytics.getInstance().dispatchLocalHits();
                            Logger4.log("ut", null, "home ut force upload");
                        }
                    }
                }, 5000L);
                // The same switch value turns four named media statistics on or off together.
                boolean hasFullStageSwitch = SwitchConfigManager.getInstance().isEnabled("f_media_full_stage_statitics");
                FullFlowStatisticsManager fullFlowManager = FullFlowStatisticsManager.getInstance();
                fullFlowManager.initStatistics("LoadThumb", hasFullStageSwitch);
                fullFlowManager.initStatistics("MediaSend", hasFullStageSwitch);
                fullFlowManager.initStatistics("LoadOrigin", hasFullStageSwitch);
                fullFlowManager.initStatistics("AllFilDownload", hasFullStageSwitch);
                // 5 s later, and only while the activity is alive and on Wi-Fi, asks SoLoader to
                // load the tbffmpeg library. Success or failure is only logged.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if (AppUtils.isActivityAlive(HomeActivity.this)
                                && AppUtils.isWifiConnected(HomeActivity.this)) {
                            SoLoader.getInstance().load("tbffmpeg", new SoLoader.SoLoaderCallback() {
                                @Override
                                public final void onProgress(Object o, int progress) {}

                                @Override
                                public final void onSuccess(Object o) {
                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                    Logger4.log("general", HomeActivity.TAG, "check tbffmpeg in HomeActivity success");
                                }

                                @Override
                                public final void onStart() {}

                                @Override
                                public final void onException(String code, String reason) {
                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                    Logger4.log("general", HomeActivity.TAG, "check tbffmpeg in HomeActivity fail");
                                }
                            });
                        }
                    }
                }, 5000L);
                ContactInterface.getInstance().switchToDefaultOrg();
                // Marks the startup stats when conversations is the first tab shown.
                if (currentTab == 0) {
                    StartupTracker.getInstance().stats.sessionTabFirst = true;
                }
                // ABI statistics are sent once on a background thread, unless the statistician
                // reports that it has already done so.
                AbiStatistician statistician = new AbiStatistician(this);
                if (!statistician.reported) {
                    AppUtils.newThread("AbiStatistics").start(new AbiStatistician$1(statistician));
                }
                // Reports an alarm with code 2253 for the interactivecard module when the card
                // service is not ready by the time home is created. The message text is fixed.
                if (!CardServiceState.isReady()) {
                    AlarmInfo alarmInfo = new AlarmInfo();
                    alarmInfo.module = "interactivecard";
                    alarmInfo.code = 2253;
                    alarmInfo.message = "\u8fdb\u5165\u4e3b\u9875\u9762\u540e\u670d\u52a1\u8fd8\u6ca1\u521d\u59cb\u5316!";
                    AlarmInfoReporter.getInstance().report(alarmInfo);
                }
                // Release builds with open_ut_log start the analytics service in three processes.
                // The event name sent with UtTrace comes from ContactInterface.decrypt on a fixed
                // string.
                if (Doraemon.getRunningMode() == Doraemon.MODE_RELEASE
                        && MainModuleInterface.getInstance().getConfigBoolean("general", "open_ut_log", false)) {
                    UtProcessLauncher.init();
                    Logger4.info("ut", "open ut enable");
                    AppUtils.startServiceSafely(this, UtProcessLauncher.buildIntent(this, "cmd_open_ut", "main"));
                    AppUtils.startServiceSafely(this, UtProcessLauncher.buildIntent(this, "cmd_open_ut", ":channel"));
                    AppUtils.startServiceSafely(this, UtProcessLauncher.buildIntent(this, "cmd_open_ut", ":tools"));
                    Logger4.info("ut", "start process complete");
                    Map<String, String> attrs = new HashMap<>();
                    attrs.put("UT", "UT Start");
                    UtTrace.send(ContactInterface.getInstance()
                            .decrypt("+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFiOeLuUUJFLv5qSnTDU4iQlLCk7vuQTDXVYViQXg6982wPPHnEbj49gSKIfYJYZ2lMmsQhkQegyabLg0vtbsec9BkduOUh3WJs2rYA/pRNjs="),
                            attrs);
                }
                // Asks the IM module for unread status, and HomeActivity$74 receives the result.
                HomeActivity$74 unreadStatusCallback = new HomeActivity$74(this);
                IMInterface.getInstance().queryUnreadStatus(
                        CallbackProxyFactory.wrap(unreadStatusCallback, AsyncCallback.class, this));
                // The dark theme guide is offered only when the device and module support it, the
                // guide preference is unset or true, dark mode is supported and the app is in the
                // light theme.
                if (ContactInterface.getInstance().isDarkThemeSupported()) {
                    DarkThemeGuideManager guideManager = DarkThemeGuideManager.Holder.getInstance();
                    if (DarkThemeSupport.isSupported(this)) {
                        boolean showGuide;
                        if (PreferenceStore.getPreferences(ResourceUtils.context).getBoolean("pref_home_show_theme_guide", true)
                                && ThemeHelper.supportsDarkMode() && TextUtils.equals("light", ThemeHelper.getTheme())) {
                            showGuide = true;
                        } else {
                            showGuide = false;
                        }
                        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                        ddStringBuilder.append("showGuideDialog:").append(showGuide);
                        Logger4.log("general", "DarkThemeGuideManager", ddStringBuilder.toString());
                        // The dialog is built only when none is showing, and
                        // DarkThemeGuideManager$5 shows it after 1000 ms.
                        if (showGuide && (guideManager.dialog == null || !guideManager.dialog.isShowing())) {
                            guideManager.dialog = new AdsDialog(this);
                            guideManager.dialog.imageRes = R.drawable.dark_theme_guide_image;
                            guideManager.dialog.title = getString(R.string.dark_theme_guide_title);
                            guideManager.dialog.content = getString(R.string.dark_theme_guide_content);
                            guideManager.dialog.buttonText = getString(R.string.dark_theme_guide_button);
                            guideManager.dialog.setOnDismissListener(new DarkThemeGuideManager$1(guideManager));
                            guideManager.dialog.confirmListener = new DarkThemeGuideManager$2(guideManager);
                            guideManager.dialog.cancelListener = new DarkThemeGuideManager$3(guideManager);
                            guideManager.dialog.closeListener = new DarkThemeGuideManager$4(guideManager);
                            MainHandler.getInstance().postDelayed(new DarkThemeGuideManager$5(guideManager), 1000L);
                        }
                    }
                }
                // When dark theme is disabled for this user, a stored theme preference other than
                // light is forced back to light.
                if (!ContactInterface.getInstance().isDarkThemeEnabled() && !TextUtils.equals(
                        PreferenceStore.getString(AppContextHolder.getInstance().getApplication(), "theme_pref"), "light")) {
                    PreferenceStore.putString(AppContextHolder.getInstance().getApplication(), "theme_pref", "light");
                }
            }
        }
    }

    /**
     * Keeps only the newest text. The queue is cleared first, so a toast shown at once also
     * discards an older queued one.
     */
    private void showOrQueueToast(String text) {
        pendingToast = null;
        if (isResumed) {
            AppUtils.showToast(text);
        } else {
            pendingToast = text;
        }
    }

    /**
     * Collects the organization names of the user's employments whose settings require a passcode
     * for all staff. Entries with missing parts or an empty name are skipped. The result is empty,
     * never null, when nothing matches.
     */
    private static ArrayList<String> getOrgsWithScreenLock() {
        ArrayList<String> orgsWithScreenLock = new ArrayList<>();
        UserProfileExtensionObject userProfileExtensionObject = UserAccountManager.getInstance().getUserProfile();
        if (userProfileExtensionObject != null && userProfileExtensionObject.orgEmployees != null) {
            for (OrgEmployeeExtensionObject orgEmployeeExtensionObject : userProfileExtensionObject.orgEmployees) {
                if (orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgDetail != null
                        && orgEmployeeExtensionObject.orgDetail.settingsObject != null
                        && orgEmployeeExtensionObject.orgDetail.settingsObject.allStaffSecurityPasscode
                        && !TextUtils.isEmpty(orgEmployeeExtensionObject.orgDetail.orgName)) {
                    orgsWithScreenLock.add(orgEmployeeExtensionObject.orgDetail.orgName);
                }
            }
        }
        return orgsWithScreenLock;
    }

    /**
     * Posts the last undo total to the work tab badge (button 2) and to the work sub-header's undo
     * button, on the UI thread. Needs bottomTab to exist. With no undo object or no tab button it
     * only logs.
     */
    final void refreshOaUndoBadge() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        OaUndoObject lastOAUndoObject = OaUndoManager.getInstance().lastUndoObject;
        if (lastOAUndoObject == null) {
            Logger4.log("oa", TAG, "lastOAUndoObject is null");
        } else {
            HomeBottomTabButton webViewTab = bottomTab.getButton(2);
            if (webViewTab == null) {
                Logger4.log("oa", TAG, "webViewTab is null");
            } else {
                int total = lastOAUndoObject.total;
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        Logger4.log("oa", HomeActivity.TAG, "updateOAUndoTask total:" + total);
                        webViewTab.setBadge(3, total, total);
                        if (HomeActivity.this.oaSubHeader != null) {
                            HomeActivity.this.oaSubHeader.undoButton.setRedCount(total);
                            HomeActivity.this.oaSubHeader.undoButton.invalidate();
                        }
                    }
                });
            }
        }
    }

    /**
     * Updates the stored user account, then closes the offline and duration timers for both the
     * password login and the no-password login, since either one may have been started. Called
     * once, on the first window focus.
     */
    public void endLoginStatistics() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ((RimetDDContext) AppContextHolder.getInstance().ddContext).updateUserAccount();
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.endOffLineSubDurationStatistics("login", "to_home_activity");
        statistics.endOffLineSubDurationStatistics("login_no_pwd", "to_home_activity");
        statistics.endOffLineDurationStatistics("login");
        statistics.endOffLineDurationStatistics("login_no_pwd");
        statistics.endDurationStatistics("DD", "login", "totalTime");
        statistics.endDurationStatistics("DD", "login_no_pwd", "totalTime");
    }

    /**
     * The stored url is removed before it is opened, so it is handled only once even if opening
     * fails.
     */
    final void handleXpnJumpUrl() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String xpnJumpUrl = PreferenceStore.getString("pref_key_xpn_jump_url");
        if (!TextUtils.isEmpty(xpnJumpUrl)) {
            PreferenceStore.remove("pref_key_xpn_jump_url");
            MainModuleInterface.getInstance().openUri((Activity) this, Uri.parse(xpnJumpUrl), (Intent) null);
        }
    }

    /**
     * Every start posts three jobs. After 1 s it sets the header network status, 2 when offline
     * and 1 otherwise, or shows an offline toast when the header switch is off. After 10 s it runs
     * HomeActivity$34. When f_ads_init_change is on, refreshAds runs after 200 ms; when it is off,
     * onAttachedToWindow posts refreshAds instead.
     */
    @Override
    public void onStart() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onStart();
        if (!skipHomeLogic) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    int status = 1;
                    if (SwitchConfigManager.getInstance().getBoolean("f_header_network_status_enable", true)) {
                        NetworkStatusHeader.getInstance().setStatus(
                                !AppUtils.isNetworkConnected((Context) HomeActivity.this) ? 2 : status);
                    } else {
                        HomeActivity.showOfflineToast(HomeActivity.this);
                    }
                }
            }, 1000L);
            MainHandler.getInstance().postDelayed(new HomeActivity$34(this), 10000L);
            if (SwitchConfigManager.getInstance().getBoolean("f_ads_init_change", true)) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        HomeActivity.refreshAds(HomeActivity.this);
                    }
                }, 200L);
            }
        }
    }

    /**
     * Marks the screen-lock watcher and the popup helper as resumed, shows a toast queued while
     * paused, refreshes the theme, and tells the IM, doc, contact and tracking modules that home
     * is resumed.
     */
    @Override
    protected void onResume() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onResume();
        if (!skipHomeLogic) {
            ((RimetDDContext) AppContextHolder.getInstance().ddContext).getScreenLockWatcher().onResume(this, 1, false);
            popupHelper.resumed = true;
            if (popupHelper != null) {
                popupHelper.setSessionTabSelected(currentTab == 0);
            }
            isResumed = true;
            if (!TextUtils.isEmpty(pendingToast)) {
                AppUtils.showToast(pendingToast);
                pendingToast = null;
            }
            // The first resume passes 10000 to refreshTheme, and later resumes pass 0.
            if (firstResume) {
                firstResume = false;
                ThemeManager.getInstance().refreshTheme(10000L);
            } else {
                ThemeManager.getInstance().refreshTheme(0L);
            }
            IMInterface.getInstance().setHomeResumed(true);
            HomeResumeTracker.getInstance(AppContextHolder.getInstance().getApplication()).homeResumed = true;
            WEDocInterface.getInstance().onHomeResume();
            ContactInterface.getInstance().refreshUserProfile();
            ContactInterface.getInstance().onHomeResume(this);
            TrackInterface.getInterfaceImpl().onHomeResume();
            if (sessionSubHeader != null) {
                sessionSubHeader.refreshStatus();
            }
            HomeResumeTracker.refresh();
            // The action button is refreshed on every resume, so doc-tab availability and the
            // bubble are re-checked.
            refreshActionButton();
        }
    }

    /**
     * Reports leaving the current tab's page only when the tab index is between 0 and 4 and that
     * tab's fragment was cached.
     */
    @Override
    public void onPause() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onPause();
        if (!skipHomeLogic) {
            popupHelper.resumed = false;
            isResumed = false;
            IMInterface.getInstance().setHomeResumed(false);
            if (currentTab >= 0 && currentTab <= 4 && fragmentsByPosition != null) {
                Fragment fragment = fragmentsByPosition.get(currentTab);
                if (fragment != null) {
                    CallbackProxyFactory.getTracker().leavePage(fragment, tabTags[currentTab]);
                }
            }
        }
    }

    /**
     * Routes an intent by its to_page extra and returns whether it switched tabs. Most targets
     * switch tabs and post follow-up work to the main handler, which runs after the switch's
     * fragment transaction. Web, common, conference and alert targets open pages without changing
     * tab and return false. Without to_page, the .gov build opens on the work tab.
     */
    boolean handleIntent(Intent commingIntent) {
        boolean isCurrentItemSetted = false;
        String tag = commingIntent.getStringExtra("to_page");
        // Overwritten on every call. An intent without org_id resets it to -1, so an older request
        // does not carry over.
        orgIdFromIntent = commingIntent.getLongExtra("org_id", -1L);
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("to_session")) {
                // Any non-null showAnim value turns the entry animation on.
                showEntryAnim = commingIntent.getStringExtra("showAnim") != null;
                Logger4.log("general", TAG, "showAnim from buy" + showEntryAnim);
                isCurrentItemSetted = switchToTab(0);
            } else if (tag.equals("to_ding")) {
                String tabType = commingIntent.getStringExtra("type");
                // In the new ding mode, a ding-type target opens the ding list over the
                // conversations tab. Otherwise the ding tab is used.
                if (DingInterface.getInstance().isNewDingMode() && TextUtils.equals(tabType, "ding")) {
                    isCurrentItemSetted = switchToTab(0);
                    DingInterface.getInstance().openDingList((Activity) this, (Bundle) null);
                } else {
                    isCurrentItemSetted = switchToTab(1);
                    String dingId = commingIntent.getStringExtra("ding_id");
                    commingIntent.getBooleanExtra("confirm_ding", false);
                    // A ding id opens that ding's detail at once. Without one, the intent is
                    // handed to the ding fragment after the switch has run.
                    if (!TextUtils.isEmpty(dingId)) {
                        DingInterface.getInstance().openDingDetail(this, dingId);
                    } else {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public final void run() {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                if (HomeActivity.this.dingTabFragment != null) {
                                    HomeActivity.this.dingTabFragment.handleIntent(commingIntent);
                                }
                            }
                        });
                    }
                }
            } else if (TextUtils.equals(tag, "to_alimei_calendar_event_detail")) {
                // Each missing extra becomes -1 before it is passed to the calendar module.
                long eventId = commingIntent.getLongExtra("intent_key_event_id", -1L);
                long startMillis = commingIntent.getLongExtra("intent_key_event_start_millis", -1L);
                long endMillis = commingIntent.getLongExtra("intent_key_event_end_millis", -1L);
                isCurrentItemSetted = switchToTab(1);
                MailCalendarInterface.getInstance().openEventDetail(this, eventId, startMillis, endMillis);
            } else if (TextUtils.equals(tag, "to_contact")) {
                isCurrentItemSetted = switchToTab(3);
            } else if (TextUtils.equals(tag, "to_oa")) {
                isCurrentItemSetted = switchToTab(2);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // When reload is set, a work fragment that is already loaded is refreshed.
                        // A corpid is turned into an organization id, and 0 means unknown and
                        // stops here. The new mode applies the appid, agentid and groupkey extras
                        // after the async switch succeeds; the old mode switches synchronously and
                        // applies them at once.
                        boolean reload = commingIntent.getBooleanExtra("reload", false);
                        if (reload && HomeActivity.this.oaFragment != null
                                && HomeActivity.this.oaFragment instanceof OAFragment) {
                            OAFragment fragment = (OAFragment) HomeActivity.this.oaFragment;
                            if (fragment.loaded) {
                                fragment.refresh();
                            }
                        }
                        String corpId = commingIntent.getStringExtra("corpid");
                        if (!TextUtils.isEmpty(corpId)) {
                            long orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
                            try {
                                Logger4.log("oa", "",
                                        AppStringUtils.concat("switchOA handleIntent TO_OA orgId ", Long.toString(orgId),
                                        " orgIdFromIntent=", Long.toString(HomeActivity.this.orgIdFromIntent)));
                            } catch (Throwable e) {}
                            if (orgId != 0L) {
                                if (OAInterface.getInstance().isNewWorkTab()) {
                                    HomeActivity.switchOrgInternal(HomeActivity.this, orgId,
                                            CallbackProxyFactory.wrap(new AsyncCallback() {
                                        @Override
                                        public final void onDataReceived(Object o) {
                                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                            HomeActivity.handleOaIntentExtras(HomeActivity.this, commingIntent, orgId);
                                        }

                                        @Override
                                        public final void onProgress(Object o, int progress) {}

                                        @Override
                                        public final void onException(String code, String reason) {}
                                    }, AsyncCallback.class, HomeActivity.this));
                                } else {
                                    HomeActivity.switchOrgInternal(HomeActivity.this, orgId, null);
                                    HomeActivity.handleOaIntentExtras(HomeActivity.this, commingIntent, orgId);
                                }
                            }
                        }
                    }
                });
            } else if (TextUtils.equals(tag, "to_more")) {
                isCurrentItemSetted = switchToTab(4);
            } else if (tag.equals("to_chat")) {
                isCurrentItemSetted = switchToTab(0);
                // The chat opens with the full intent extras, posted so it runs after the switch
                // to conversations.
                String cid = commingIntent.getStringExtra("conversation_id");
                if (!TextUtils.isEmpty(cid)) {
                    Bundle bundle = commingIntent.getExtras();
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public final void run() {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            IMInterface.getInstance().openChat(HomeActivity.this, cid, bundle, false);
                        }
                    });
                }
            } else if (tag.equals("to_conference")) {
                TelConfInterface.getInstance().startConfMeeting(this);
            } else if (tag.equals("to_oa_subapp")) {
                isCurrentItemSetted = switchToTab(2);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // Switches to the corp's organization first if it resolves to a non-zero
                        // id, then opens the sub app by url and title.
                        String url = commingIntent.getStringExtra("url");
                        String title = commingIntent.getStringExtra("title");
                        String corpId = commingIntent.getStringExtra("corp_id");
                        if (!TextUtils.isEmpty(corpId)) {
                            long orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
                            try {
                                Logger4.log("oa", "",
                                        AppStringUtils.concat("switchOA handleIntent TO_OA_SUBAPP orgId ", Long.toString(orgId),
                                        " orgIdFromIntent=", Long.toString(HomeActivity.this.orgIdFromIntent)));
                            } catch (Throwable e) {}
                            if (orgId != 0L) {
                                HomeActivity.switchOrgInternal(HomeActivity.this, orgId, null);
                            }
                        }
                        OAInterface oaInterface = OAInterface.getInstance();
                        HomeActivity activity = HomeActivity.this;
                        new IntentRewriter() {
                            @Override
                            public final Intent onIntentRewrite(Intent intent) {
                                return intent;
                            }
                        };
                        oaInterface.openSubApp(activity, url, title);
                    }
                });
            } else if (tag.equals("to_web")) {
                String url = commingIntent.getStringExtra("url");
                WebViewInterface.getInstance().openUrl(this, url, null);
            } else if (TextUtils.equals(tag, "to_common")) {
                String url = commingIntent.getStringExtra("url");
                CallbackProxyFactory.from(this).to(url);
            } else if (TextUtils.equals(tag, "to_calendar")) {
                isCurrentItemSetted = switchToTab(1);
            } else if (TextUtils.equals(tag, "to_alert_page")) {
                String url = commingIntent.getStringExtra("url");
                // An alert target without a url returns false early, which also skips the
                // invitation check below.
                if (TextUtils.isEmpty(url)) {
                    Logger4.log("alert", null, "alert url is null");
                    return false;
                }
                MainModuleInterface.getInstance().openUri((Activity) this, Uri.parse(url), (Bundle) null);
            }
        } else if ("com.alibaba.android.rimet.gov".equals(getPackageName())) {
            isCurrentItemSetted = switchToTab(2);
            refreshOaTab();
        }
        String urlString = IntentUtils.getStringExtra(commingIntent, "url");
        if (!TextUtils.isEmpty(urlString)) {
            Uri uri = Uri.parse(urlString);
            // Only urls whose path is /action/dingword are passed on, and only when the feature
            // flag, the switch and the login state all allow it.
            if ("/action/dingword".equals(uri.getPath())) {
                InvitationHandler invitationHandler = InvitationHandler.getInstance();
                boolean listenerEnabled = ContactInterface.getInstance().getFeatureBoolean("share_invitation_listener", false);
                boolean switchEnabled = SwitchConfigManager.getInstance().isEnabled("f_share_invitation_listener");
                boolean login = AuthService.getInstance().isLogin();
                if (listenerEnabled && switchEnabled && login) {
                    invitationHandler.handle(this, uri, true);
                }
            }
        }
        return isCurrentItemSetted;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!skipHomeLogic) {
            // The result is ignored. An intent that names no tab keeps the current tab.
            handleIntent(intent);
        }
    }

    /**
     * Only ever sets currentTab to 2 (work) and otherwise leaves it unchanged. On first launch it
     * picks work when the user has a current organization or the work tab is preferred, and flags
     * the entry animation. Later launches pick work when the realm config says so or when any
     * employment's organization enables work_on_start.
     */
    private void chooseDefaultTab() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isFirstLaunch()) {
            AppUtils.clearFirstLaunch();
            if (AppContextHolder.getInstance().getApplication() != null
                    && UserAccountManager.getInstance().getCurrentOrgId() > 0L) {
                // The application null check is combined with the current-organization check, so
                // the preference below still runs afterwards.
                currentTab = 2;
            } else if (ContactInterface.getInstance().isWorkTabPreferred(this, false, false)) {
                currentTab = 2;
            }
            showEntryAnim = true;
            Logger4.log("general", TAG, "showAnim from first time install");
        } else {
            if (ContactInterface.getInstance().isRealmMode()) {
                RealmConfig realmConfig = RealmConfigHolder.getInstance().config;
                if (realmConfig != null && realmConfig.launchAppShowWorkTab == 1) {
                    currentTab = 2;
                    PreferenceStore.putBoolean("pref_key_first_tab_oa", true);
                    return;
                }
            }
            UserProfileExtensionObject userProfileExtensionObject = UserAccountManager.getInstance().getUserProfile();
            if (userProfileExtensionObject != null && userProfileExtensionObject.orgEmployees != null) {
                // Scans the employments until one enables work_on_start. If the list runs out,
                // false is stored and the method returns.
                Iterator<OrgEmployeeExtensionObject> iterator = userProfileExtensionObject.orgEmployees.iterator();
                OrgEmployeeExtensionObject orgEmployeeExtensionObject;
                do {
                    if (!iterator.hasNext()) {
                        PreferenceStore.putBoolean("pref_key_first_tab_oa", false);
                        return;
                    }
                    orgEmployeeExtensionObject = iterator.next();
                } while (orgEmployeeExtensionObject == null
                        || !ContactInterface.getInstance().isOrgFeatureEnabled("work_on_start",
                        orgEmployeeExtensionObject.orgId));
                currentTab = 2;
                PreferenceStore.putBoolean("pref_key_first_tab_oa", true);
                return;
            }
        }
        // Reached on the first-launch path and when no profile or employment list exists, and
        // stores false.
        PreferenceStore.putBoolean("pref_key_first_tab_oa", false);
    }

    private boolean immersiveStatusBarInit;

    /** Sets the screen's layout; the flags ask for a status bar drawn by the layout itself. */
    public void setContentView(int layoutResId, boolean immersive, boolean darkIcons) {
        setContentView(layoutResId);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window draw the system bar backgrounds, so
        // the status bar can be given a custom color.
        if (immersive && getWindow() != null) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /** Gives the layout's status-bar view the status bar's height, so the header starts below it. */
    void setupImmersiveStatusBar(View statusBar) {
        // Also records success, which ThemeBarListener checks before moving the header under the
        // status bar. Nothing is recorded when the view or the window is missing.
        if (statusBar != null && getWindow() != null) {
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = getStatusBarHeight();
            statusBar.setLayoutParams(params);
            immersiveStatusBarInit = true;
        }
    }

    boolean isImmersiveStatusBarInitSuccess() {
        return immersiveStatusBarInit;
    }

    /** The entry animation's guide on the conversation tab: shown once, after the first start. */
    final void showSessionGuide() {
        // Clears showEntryAnim so the guide is not shown again by this activity instance.
        clearEntryAnim(this, false);
        Logger4.log("general", TAG, "session guide shown");
    }

    private static boolean isDebugOrGray() {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY;
    }

    /**
     * Inflates the home layout, sets up the header action button and every bottom tab button,
     * attaches double-tap and long-press detectors to the first three tabs, and sets up the
     * floating advice and red-packet images. It must run before any switchToTab call.
     * ThemeBarListener is created last, because its fields read the header's size when it is
     * constructed.
     */
    private void initViews() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        setContentView(R.layout.activity_home, true, false);
        statusBarView = findViewById(R.id.home_status_bar);
        setupImmersiveStatusBar(statusBarView);
        hideToolbar();
        this.header = (HomeHeader) findViewById(com.taobao.taopai.business.R.id.header);
        this.contentContainer = (ViewGroup) findViewById(R.id.home_content_container);
        bottomTab = (HomeBottomTab) findViewById(R.id.home_bottom_tab);
        // The feedback entry appears only in debug and gray builds.
        if (isDebugOrGray()) {
            feedbackImage = (ImageView) findViewById(R.id.home_feedback_image);
            feedbackImage.setVisibility(0);
            feedbackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    WebViewInterface.getInstance().openUrl(HomeActivity.this, "https://h5.app.example/feedback/index.html", "");
                }
            });
        }
        // homePopupManager must exist before popupHelper, which receives it, and before the advice
        // and red-packet state updates that use it.
        homePopupManager = new HomePopupManager(this);
        popupHelper = new PopupHelper(this, homePopupManager);
        actionBarButton = this.header.actionBarButton;
        actionBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Does nothing on the ding tab, and opens add-contact mode on contacts. Other tabs
                // get the plus menu and dismiss the doc bubble, and the dismissal is remembered
                // only on conversations when a doc tab exists.
                boolean saveSp = true;
                if (HomeActivity.this.currentTab != 1) {
                    if (HomeActivity.this.currentTab == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("intent_key_is_add_contact_mode", true);
                        bundle.putBoolean("show_header_f2f_create_group", true);
                        ContactInterface.getInstance().openAddContact((Context) HomeActivity.this, bundle);
                        CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("More");
                    } else {
                        try {
                            HomeActivity.showMoreDropdownMenu(HomeActivity.this, v);
                            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("addbutton_click");
                        } catch (Exception e) {
                            Logger4.log("im", null, "Home showMoreDropdownMenu exception");
                        }
                        HomeActivity.this.hideWorkBubble(HomeActivity.this.currentTab != 0 || !HomeActivity.this.hasDocTab
                                ? false : saveSp);
                    }
                }
            }
        });
        for (int i = 0; i < bottomTab.getButtonsCount(); i++) {
            int position = i;
            bottomTab.getButton(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // Work tab: refreshes before switching when both the switch and the module ask
                    // for it, and tells the module that work is selected before the switch.
                    if (position == 2) {
                        if (SwitchConfigManager.getInstance().getBoolean("hybrid_on_click_refresh_oa", true)
                                && OAInterface.getInstance().shouldRefreshOnClick()) {
                            HomeActivity.this.refreshOaTab();
                            CallbackProxyFactory.getTracker().ctrlClicked("on_click_refresh_oa");
                        }
                        OAInterface.getInstance().setWorkTabSelected(true);
                        HomeActivity.selectTab(HomeActivity.this, position);
                    } else {
                        // The ding fragment learns about the click after the switch. The mine
                        // fragment gets an extra onResume call before it. Every non-work tab
                        // clears the work-selected state.
                        if (position == 1) {
                            HomeActivity.selectTab(HomeActivity.this, position);
                            if (HomeActivity.this.dingTabFragment != null) {
                                HomeActivity.this.dingTabFragment.onTabClicked();
                            }
                        } else if (position == 4) {
                            if (HomeActivity.this.mineFragment != null) {
                                HomeActivity.this.mineFragment.onResume();
                            }
                            HomeActivity.selectTab(HomeActivity.this, position);
                        } else {
                            HomeActivity.selectTab(HomeActivity.this, position);
                        }
                        OAInterface.getInstance().setWorkTabSelected(false);
                    }
                }
            });
        }
        GestureDetector gestureDetector4Msg = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onDoubleTap(MotionEvent e) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (HomeActivity.this.sessionFragment != null) {
                    HomeActivity.scrollToUnreadSession(HomeActivity.this, HomeActivity.this.sessionFragment);
                }
                return true;
            }
        });
        // The touch listeners feed the detectors but return false, so the click listeners above
        // still receive normal taps.
        bottomTab.getButton(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                gestureDetector4Msg.onTouchEvent(event);
                return false;
            }
        });
        GestureDetector gestureDetector4Ding = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onDoubleTap(MotionEvent e) {
                if (HomeActivity.this.dingTabFragment != null) {
                    HomeActivity.this.dingTabFragment.scrollToTop();
                }
                return true;
            }

            @Override
            public final void onLongPress(MotionEvent e) {
                if (HomeActivity.this.dingTabFragment != null) {
                    HomeActivity.this.dingTabFragment.onTabLongPress();
                }
            }
        });
        bottomTab.getButton(1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                gestureDetector4Ding.onTouchEvent(event);
                return false;
            }
        });
        GestureDetector gestureDetector4WebView = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onDoubleTap(MotionEvent e) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (HomeActivity.this.oaFragment != null) {
                    HomeActivity.refreshOaFragment(HomeActivity.this, HomeActivity.this.oaFragment);
                }
                return true;
            }

            @Override
            public final void onLongPress(MotionEvent e) {}
        });
        bottomTab.getButton(2).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                gestureDetector4WebView.onTouchEvent(event);
                return false;
            }
        });
        // hidden debug gesture on the header
        DebugGestureHelper gestureHelper = DebugGestureHelper.getInstance();
        // Replaces any touch listener on the header view. The detector is built on the application
        // context, not on this activity.
        View headerView = this.header;
        if (headerView != null) {
            Application application = AppContextHolder.getInstance().getApplication();
            GestureDetector detector = new GestureDetector(application, new DebugGestureHelper$1(gestureHelper, application));
            headerView.setOnTouchListener(new DebugGestureHelper$2(gestureHelper, detector));
        }
        RedPacketInterface.getInstance().init(getApplication());
        HomePopupManager adviceManager = homePopupManager;
        adviceImage = (ImageView) findViewById(R.id.home_advice_image);
        // A language string starting with zh_CN picks the _cn advice icon. Any other language, or
        // null, picks the _en icon.
        String language = AppUtils.getAppLanguage();
        if (language != null && language.startsWith(Locale.CHINA.toString())) {
            adviceImage.setImageResource(R.drawable.home_advice_icon_cn);
        } else {
            adviceImage.setImageResource(R.drawable.home_advice_icon_en);
        }
        adviceImage.setOnClickListener(new HomeActivity$10(this));
        updatePopupState(currentTab, adviceManager);
        HomePopupManager redPacketManager = homePopupManager;
        // The red-packet entry exists only in the China region with exchange cards enabled.
        // Otherwise redPacketImage stays null and updateRedPacketState does nothing.
        if (AppUtils.isChinaRegion() && ContactInterface.getInstance().isExchangeCardEnabled()) {
            redPacketImage = (ImageView) findViewById(R.id.home_red_packet_image);
            ConnectionRedPacketObject object = AccountInterface.getInstance().getRedPacket();
            if (object != null) {
                loadRedPacketImage(object.mediaId);
            }
            redPacketImage.setOnClickListener(new HomeActivity$11(this, object));
            updateRedPacketState(currentTab, redPacketManager);
        }
        DingInterface.getInstance();
        // Built after the header exists, since its fields copy the header's height and top
        // padding, and applied once here. onAttachedToWindow registers it for later theme changes.
        themeBarListener = new ThemeBarListener();
        themeBarListener.refreshTheme();
    }

    /**
     * The first focus after creation, tracked by windowFocusHandled, does one-time work: IM
     * preload, a tracking event if the device is locked, WUA tracking after 10 s, closing the
     * login timers and the after-entry tasks.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onWindowFocusChanged(hasFocus);
        if (!skipHomeLogic && !windowFocusHandled && hasFocus) {
            windowFocusHandled = true;
            IMInterface imInterface = IMInterface.getInstance();
            AppContextHolder.getInstance().getApplication();
            imInterface.preload();
            if (AppUtils.isDeviceLocked(this)) {
                CallbackProxyFactory.getTracker().ctrlClicked(tabTags[currentTab], "safe_system_lockscreen_click", null);
            }
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    HomeActivity.startWuaTrack(HomeActivity.this);
                }
            }, 10000L);
            if (currentTab == 0) {
                isDialogShowing();
            }
            endLoginStatistics();
            runAfterEnterHome();
        }
    }

    /**
     * Starts the web runtime core initialization, then flushes the startup trace and records one
     * more trace entry.
     */
    protected static void runAfterEnterHome() {
        LightAppRuntimeReverseInterface.getInterfaceImpl().tryInitUcCore();
        StartupTrace.flush();
        StartupTrace.trace("mustDoAfterEnterHome", "mustDoAfterEnterHome");
    }

    /**
     * Returns a JSON string with the current millisecond timestamp and the security body computed
     * for it with the app key at index 0. It returns an empty string when the manager, app key or
     * component is missing, or when any step throws.
     */
    final String buildSecurityBody() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        try {
            SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(getApplicationContext());
            if (sgMgr != null) {
                String appKey = null;
                IStaticDataStoreComponent sdsComp = sgMgr.getStaticDataStoreComp();
                if (sdsComp != null) {
                    appKey = sdsComp.getAppKeyByIndex(0);
                }
                JSONObject data = new JSONObject();
                ISecurityBodyComponent sbComponent = sgMgr.getSecurityBodyComp();
                if (!TextUtils.isEmpty(appKey) && sbComponent != null) {
                    sbComponent.initSecurityBody(appKey);
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String wuaForKey = sbComponent.getSecurityBodyData(timestamp, appKey);
                    data.put("timestamp", timestamp);
                    data.put("wua", wuaForKey);
                    return data.toString();
                }
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return "";
    }

    /**
     * Measures each item view unconstrained (mode 0, UNSPECIFIED) and returns the widest plus 4
     * dp. For example, widths of 180, 240 and 210 px at density 2.0 give 240 + 8 = 248 px.
     */
    private int measureMenuWidth(ListAdapter dropMenuAdapter) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ViewGroup mMeasureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;
        ListAdapter adapter = dropMenuAdapter;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);
            // A view is reused as convertView only while consecutive items share a view type. A
            // change of type drops it so getView inflates the right layout.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // A throwaway FrameLayout serves as the parent, so that layout params inflated for the
            // items can be resolved.
            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(this);
            }
            itemView = adapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return AppUtils.dp2px(this, 4.0F) + maxWidth;
    }

    /**
     * Also called by every time broadcast, but it registers at most once. It updates the silence
     * icon, registers the time receiver only while silence mode is scheduled, and unregisters it
     * otherwise. It does nothing until the session sub-header exists.
     */
    private void registerTimeReceiver() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (sessionSubHeader != null) {
            if (SilenceModeManager.getInstance().isSilenceIconVisible()) {
                sessionSubHeader.silenceIcon.setVisibility(0);
            } else {
                sessionSubHeader.silenceIcon.setVisibility(8);
            }
            if (SilenceModeManager.getInstance().isSilenceModeScheduled()) {
                if (!timeReceiverRegistered) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                    filter.addAction("android.intent.action.TIME_TICK");
                    filter.addAction("android.intent.action.TIME_SET");
                    filter.addAction("android.intent.action.DATE_CHANGED");
                    registerReceiver(timeReceiver, filter);
                    timeReceiverRegistered = true;
                }
            } else {
                unregisterTimeReceiver();
            }
        }
    }

    /**
     * Guarded by the flag, because unregistering a receiver that is not registered throws.
     */
    private void unregisterTimeReceiver() {
        if (timeReceiverRegistered) {
            unregisterReceiver(timeReceiver);
            timeReceiverRegistered = false;
        }
    }

    /**
     * A null list means the manager's list is used. A single-entry list counts as 0 when that
     * entry is null, has id Long.MAX_VALUE, or has no default work page; one valid organization
     * with a default page gives 1. Lists of two or more are counted as they are.
     */
    void updateOrgCount(List<OrgMicroAPPObject> list) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (list == null) {
            list = OrgMicroAppManager.getInstance().getOrgList();
        }
        if (list != null) {
            orgCount = list.size();
        } else {
            Logger4.log("oa", "oa", "orgMicroAPPObject list is null");
            orgCount = 0;
        }
        if (orgCount == 1) {
            OrgMicroAPPObject orgMicroAPPObject = list.get(0);
            if (orgMicroAPPObject == null) {
                Logger4.log("oa", "oa", "orgMicroAPPObject is null");
                orgCount = 0;
            } else if (orgMicroAPPObject.orgId == Long.MAX_VALUE) {
                Logger4.log("oa", "oa", "orgMicroAPPObject orgid invalid");
                orgCount = 0;
            } else if (!orgMicroAPPObject.hasDefaultOA) {
                Logger4.log("oa", "oa", "orgMicroAPPObject hasDefaultOA is false");
                orgCount = 0;
            }
        }
        Logger4.log("oa", "oa", String.format("mOrgSize:%d", Integer.valueOf(orgCount)));
    }

    /**
     * Forwarded to the work fragment even when skipHomeLogic is set. Request code 1 is tracked as
     * the role-selection guide being closed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onActivityResult(requestCode, resultCode, data);
        if (oaFragment != null) {
            oaFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (!skipHomeLogic && requestCode == 1) {
            CallbackProxyFactory.getTracker().ctrlClicked("guide_newrole_quit_click");
            ContactInterface.getInstance().trackEvent("contact_new_user_logon_role_select_frame_close_icon_click");
        }
    }

    /**
     * Shows a dialog queued by showLinkDialog. It posts refreshAds after 200 ms when the onStart
     * path is switched off, settingsSyncRunnable after 5 s and the realm popup check after 600 ms,
     * and registers the theme listener.
     */
    @Override
    public void onAttachedToWindow() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onAttachedToWindow();
        if (!skipHomeLogic) {
            if (pendingDialog != null) {
                pendingDialog.show();
                pendingDialog = null;
            }
            if (!SwitchConfigManager.getInstance().getBoolean("f_ads_init_change", true)) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        HomeActivity.refreshAds(HomeActivity.this);
                    }
                }, 200L);
            }
            MailInterface.getInstance().preload();
            if (mainHandler != null) {
                mainHandler.postDelayed(settingsSyncRunnable, 5000L);
            }
            if (themeBarListener != null) {
                themeBarListener.registerListener();
            }
            RealmPopupManager realmPopupManager = RealmPopupManager.Holder.INSTANCE;
            MainHandler.getInstance().postDelayed(new RealmPopupManager$1(realmPopupManager, this), 600L);
        }
    }

    /**
     * Removes the theme listener that onAttachedToWindow registered, so theme changes stop
     * reaching the detached header.
     */
    @Override
    public void onDetachedFromWindow() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDetachedFromWindow();
        if (!skipHomeLogic && this.themeBarListener != null) {
            ThemeBarListener listener = this.themeBarListener;
            CustomThemeManager.getInstance().removeListener(listener);
        }
    }

    /**
     * Builds a two-button dialog whose positive button opens linkUrl in a web view. It is shown
     * now if the window is attached; otherwise it is queued in pendingDialog, where a newer queued
     * dialog replaces an older one.
     */
    final void showLinkDialog(String title, String subTitle, String tips, String linkUrl) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CustomDialog dialog = new CustomDialog(this);
        dialog.title = title;
        dialog.subTitle = subTitle;
        dialog.tips = tips;
        dialog.negativeText = getString(R.string.link_dialog_cancel);
        dialog.negativeListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        dialog.positiveText = getString(R.string.link_dialog_view_solution);
        dialog.positiveListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (dialog != null) {
                    dialog.dismiss();
                }
                WebViewInterface.getInstance().openUrl(HomeActivity.this, linkUrl, null);
            }
        };
        dialog.setCanceledOnTouchOutside(true);
        // The buttons dismiss the dialog themselves in their own listeners, and a touch outside
        // cancels it.
        dialog.dismissOnClick = false;
        if (isAttachedToWindow()) {
            dialog.show();
        } else {
            // shown once the window is attached
            pendingDialog = dialog;
        }
    }

    /**
     * Makes the work title a tappable organization switcher with a down arrow, or removes both the
     * listener and the drawables.
     */
    void setWorkTabArrowEnabled(boolean isClick) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (oaSubHeader != null) {
            if (isClick) {
                oaSubHeader.titleView.setOnClickListener(orgSwitchClickListener);
                oaSubHeader.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, oaSubHeader.arrowDrawable, null);
            } else {
                oaSubHeader.titleView.setOnClickListener(null);
                oaSubHeader.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Recomputes hasDocTab, then sets the header action button by tab: add-person on contacts,
     * plus on conversations, hidden on the other tabs. The doc bubble is posted to the button
     * after layout only on conversations, when the doc tab exists and the bubble is due; otherwise
     * the bubble is hidden without saving.
     */
    final void refreshActionButton() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        hasDocTab = SpaceInterface.getInstance().isDocTabEnabled();
        if (actionBarButton != null) {
            actionBarButton.setContentDescription(getString(com.taobao.taopai.sdk.R.string.more));
            actionBarButton.setRedCount(0);
            if (currentTab != 1) {
                if (currentTab == 3) {
                    actionBarButton.setIcon(getString(com.taobao.taopai.sdk.R.string.icon_addperson));
                    actionBarButton.setVisibility(0);
                    actionBarButton.setContentDescription(getString(R.string.home_action_add_person));
                } else if (currentTab == 0) {
                    actionBarButton.setVisibility(0);
                    actionBarButton.setIcon(getString(com.taobao.taopai.sdk.R.string.icon_add));
                } else {
                    actionBarButton.setVisibility(8);
                }
            } else {
                actionBarButton.setVisibility(8);
            }
            if (currentTab == 0 && hasDocTab && SpaceInterface.getInstance().shouldShowDocBubble()) {
                if (workBubbleHelper == null) {
                    workBubbleHelper = new WorkBubbleHelper(this);
                }
                actionBarButton.post(new HomeActivity$70(this));
            } else {
                hideWorkBubble(false);
            }
        }
    }

    /**
     * Dismisses and forgets a bubble that is showing. With saveSp, it also turns the bubble off in
     * the space module so it is not offered again.
     */
    void hideWorkBubble(boolean saveSp) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.workBubbleHelper == null) {
            this.workBubbleHelper = new WorkBubbleHelper(this);
        }
        WorkBubbleHelper bubbleHelper = this.workBubbleHelper;
        if (bubbleHelper.bubble != null && bubbleHelper.bubble.isShowing()) {
            bubbleHelper.bubble.dismiss();
            bubbleHelper.bubble = null;
        }
        if (saveSp) {
            SpaceInterface.getInstance().setDocBubbleEnabled(false);
        }
    }

    /**
     * Defaults to the fragment's current organization. The undo button shows, and its badge is
     * refreshed, only for an organization with a conversation id. When the remote flag is on, the
     * app-center entry is hidden for a real organization where canShowAppCenter is false, or with
     * no real organization when the work tab is preferred, and shown otherwise.
     */
    void updateOaHeaderState(OrgMicroAPPObject orgMicroAPPModel) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (oaFragment != null && oaFragment instanceof OAFragment && oaSubHeader != null) {
            if (orgMicroAPPModel == null) {
                orgMicroAPPModel = ((OAFragment) oaFragment).getCurrentOrg();
            }
            if (orgMicroAPPModel != null && !TextUtils.isEmpty(orgMicroAPPModel.orgCid)) {
                oaSubHeader.undoButton.setVisibility(0);
                refreshOaUndoBadge();
            } else {
                oaSubHeader.undoButton.setVisibility(8);
            }
            if (MainModuleInterface.getInstance().getConfigBoolean("hybrid", "appcenter_show_by_org", true)) {
                if (orgMicroAPPModel != null && orgMicroAPPModel.orgId != Long.MAX_VALUE) {
                    if (!ContactInterface.getInstance().canShowAppCenter(orgMicroAPPModel.orgId, false)) {
                        oaSubHeader.setAppCenterVisible(false);
                        return;
                    }
                } else if (ContactInterface.getInstance().isWorkTabPreferred(this, false, false)) {
                    oaSubHeader.setAppCenterVisible(false);
                    return;
                }
                oaSubHeader.setAppCenterVisible(true);
            }
        }
    }

    /**
     * Creates the requested tab's sub-header and fragment the first time. If that fragment differs
     * from the current one, it hides the old one (and sets its view GONE), adds the new one under
     * its tag on its first show, shows it, and commits while allowing state loss. Returns false
     * for an unknown position, when the tab is already shown, or when the work fragment could not
     * be created.
     */
    boolean switchToTab(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean switched = false;
        Fragment fragment = null;
        if (position == 0) {
            if (sessionSubHeader == null) {
                sessionSubHeader = new HomeSubHeaderSession(this);
                header.addSubHeader(position, sessionSubHeader);
                // The logo long-click hook is set only in debug and gray builds.
                if (isDebugOrGray()) {
                    sessionSubHeader.setLogoLongClickListener(new HomeActivity$71(this));
                }
                if (sessionSubHeader != null) {
                    registerTimeReceiver();
                    CloudSettingManager.getInstance().addListener(silenceModeListener);
                }
                sessionSubHeader.searchButton.setOnClickListener(searchClickListener);
                sessionHelper = new SessionHeaderHelper(this, sessionSubHeader.titleView);
                if (DingInterface.getInstance().isNewDingMode()) {
                    dingRedCountHelper = new DingRedCountHelper(this, sessionSubHeader.dingEntryView);
                }
                sessionSubHeader.moreButton.setOnClickListener(new HomeActivity$72(this));
            }
            if (sessionFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("need_default_header", true);
                bundle.putInt("default_header_height", 0);
                bundle.putBoolean("is_home_session", true);
                sessionFragment = IMInterface.getInstance().createSessionFragment(bundle);
                // The header helper is bound to the fragment only when both exist. Both are
                // created on this first conversations switch.
                if (sessionHelper != null) {
                    SessionHeaderHelper helper = sessionHelper;
                    helper.fragment = (DingtalkBaseFragment) sessionFragment;
                    IMInterface.getInstance().bindSessionHeader(helper.activity, helper.fragment,
                            new SessionHeaderHelper$3(helper));
                    helper.init();
                }
                sessionFragment.setHeaderListener(new HomeActivity$77(this));
                sessionListener = new HomeActivity$78(this);
                sessionFragment.addListener(sessionListener);
                cacheFragment(position, sessionFragment);
            }
            fragment = sessionFragment;
        } else if (position == 1) {
            if (dingHeaderView == null) {
                dingHeaderView = (View) DingInterface.getInstance().createHeaderView(this);
                header.addSubHeader(position, dingHeaderView);
            }
            if (dingTabFragment == null) {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // Without an intent an empty bundle is used. Otherwise it is the calendar bundle
                // extra, which may be null.
                Bundle calendarBundle = intent != null ? intent.getBundleExtra("key_bundle_calendar") : bundle;
                dingTabFragment = (DingTabFragment) DingInterface.getInstance().createTabFragment(calendarBundle);
                dingTabFragment.setHeaderView(dingHeaderView);
                cacheFragment(position, dingTabFragment);
            }
            fragment = dingTabFragment;
        } else if (position == 3) {
            if (contactSubHeader == null) {
                contactSubHeader = new HomeSubHeaderContact(this);
                header.addSubHeader(position, contactSubHeader);
                contactSubHeader.actionButton.setOnClickListener(searchClickListener);
            }
            if (contactFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("intent_key_is_from_home", true);
                bundle.putInt("default_header_height", 0);
                contactFragment = (AbsHomeContactFragment) ContactInterface.getInstance().createContactFragment(bundle);
                contactFragment.setListener(new HomeActivity$76(this));
                cacheFragment(position, contactFragment);
            }
            fragment = contactFragment;
        } else if (position == 2) {
            if (this.oaSubHeader == null) {
                this.oaSubHeader = new HomeSubHeaderOA(this);
                header.addSubHeader(position, this.oaSubHeader);
                this.oaSubHeader.setAppCenterClickListener(appCenterClickListener);
                HomeSubHeaderOA subHeader = this.oaSubHeader;
                // Hidden when the work tab is preferred or the app center is disabled. With the
                // personal app center allowed, the feature switch decides. Otherwise only admins
                // see it: no admin organizations hides it, exactly one needs a real id (above 0
                // and not Long.MAX_VALUE) plus the switch, and more than one uses the switch
                // alone.
                boolean appCenterVisible;
                if (!(!ContactInterface.getInstance().isWorkTabPreferred(this, false, false)
                        && ContactInterface.getInstance().isAppCenterEnabled())) {
                    appCenterVisible = false;
                } else if (!SwitchConfigManager.getInstance().getBoolean("hybrid_show_app_center_by_personal", true)) {
                    List<Long> list = ContactInterface.getInstance().getAdminOrgIds();
                    if (list == null || list.isEmpty()) {
                        appCenterVisible = false;
                    } else if (list.size() == 1) {
                        long orgId = NumberUtils.toLong(list.get(0), 0L);
                        appCenterVisible = orgId > 0L && orgId != Long.MAX_VALUE && FeatureSwitch.isEnabled(R.string.feature_switch_app_center, true);
                    } else {
                        appCenterVisible = FeatureSwitch.isEnabled(R.string.feature_switch_app_center, true);
                    }
                } else {
                    appCenterVisible = FeatureSwitch.isEnabled(R.string.feature_switch_app_center, true);
                }
                subHeader.setAppCenterVisible(appCenterVisible);
                this.oaSubHeader.undoButton.setRedCountNumberShow(true);
                this.oaSubHeader.undoButton.setOnClickListener(new HomeActivity$73(this));
                this.oaSubHeader.workMethodButton.setVisibility(isWorkMethodEnabled() ? 0 : 8);
                this.oaSubHeader.workMethodButton.setOnClickListener(new HomeActivity$75(this));
            }
            fragment = getOaFragment(position);
            // Unlike the other tabs, the work title is refreshed on every switch to work, from a
            // background thread in the new mode and from the manager in the old mode.
            if (SwitchConfigManager.getInstance().getBoolean("init_current_company_enable", true)) {
                if (OAInterface.getInstance().isNewWorkTab()) {
                    AppUtils.newThread(TAG).start(new HomeActivity$100(this));
                } else {
                    long currentOrgId = OrgMicroAppManager.getInstance().getCurrentOrgId();
                    updateOrgTitle(currentOrgId, OrgMicroAppManager.getInstance().getOrg(currentOrgId));
                }
            }
        } else if (position == 4) {
            if (mineFragment == null) {
                mineFragment = ContactInterface.getInstance().createMineFragment();
                cacheFragment(position, mineFragment);
            }
            fragment = mineFragment;
        }
        // A null fragment, from an unknown position or a failed work fragment, skips the switch
        // entirely.
        if (fragment != null && (currentFragment == null || currentFragment != fragment)) {
            if (fragment instanceof DingtalkBaseFragment) {
                ((DingtalkBaseFragment) fragment).isHomeTab = true;
            }
            android.support.v4.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                View view = currentFragment.getView();
                if (currentFragment.isAdded() && view != null) {
                    view.setVisibility(8);
                }
            }
            if (!fragment.isAdded()) {
                transaction.add(R.id.home_content_container, fragment, tabTags[position]);
            }
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
            // Runs the transaction at once, so the fragment is attached before onPageSelected
            // works with it.
            supportFragmentManager.executePendingTransactions();
            currentFragment = fragment;
            currentTab = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            switched = true;
        }
        return switched;
    }

    /**
     * Capacity 5 matches the five tabs. Each fragment is stored under its tab position, and a null
     * fragment is not stored.
     */
    private void cacheFragment(int position, Fragment targetFragment) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (fragmentsByPosition == null) {
            fragmentsByPosition = new SparseArray<>(5);
        }
        if (targetFragment != null) {
            fragmentsByPosition.append(position, targetFragment);
        }
    }

    /**
     * Starts the web runtime initialization and a trace on every call. The work fragment is
     * created only once, with the default-header arguments. If creation throws, null is returned
     * and switchToTab skips the switch.
     */
    private Fragment getOaFragment(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        LightAppRuntimeReverseInterface.getInterfaceImpl().tryInitUcCore();
        StartupTrace.trace("initOAFragment", "initOAFragment");
        if (oaFragment == null) {
            try {
                oaFragment = OAFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putBoolean("need_default_header", true);
                bundle.putInt("default_header_height", 0);
                oaFragment.setArguments(bundle);
                cacheFragment(position, oaFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return oaFragment;
    }

    /**
     * The count is stored only when the tab bar exists, so refreshTabAndPage can later re-apply
     * the value that was last shown. The header helper refreshes 500 ms later through a new
     * Handler.
     */
    public final void updateSessionBadge(int notifyCount) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (bottomTab != null) {
            bottomTab.getButton(0).setBadge(1, notifyCount, notifyCount);
            sessionBadgeCount = notifyCount;
        }
        if (sessionHelper != null) {
            SessionHeaderHelper helper = sessionHelper;
            new Handler().postDelayed(new SessionHeaderHelper$2(helper), 500L);
        }
    }

    /**
     * The total is stored even when the tab bar is missing. Button 3 is the contacts tab.
     */
    public final void updateContactBadge(int notifyCount, int totalCount) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        contactTotalCount = totalCount;
        if (bottomTab != null) {
            bottomTab.getButton(3).setBadge(4, notifyCount, totalCount);
        }
    }

    /**
     * Does not call super, so no view or fragment state is written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {}

    /**
     * The work tab's customized page and the ding tab may consume back first. Otherwise back never
     * finishes home: the task moves to the background and the app is marked as in the back.
     */
    @Override
    public void onBackPressed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (skipHomeLogic) {
            super.onBackPressed();
        } else {
            if (2 == currentTab && oaFragment instanceof OAFragment) {
                OAFragment fragment = (OAFragment) oaFragment;
                if (fragment.loaded && fragment.customFragment != null
                        && fragment.customFragment instanceof CustomizedOAFragment
                        && ((CustomizedOAFragment) fragment.customFragment).handleBackPressed()) {
                    return;
                }
            }
            if (currentTab != 1 || dingTabFragment == null || !dingTabFragment.handleBackPressed()) {
                try {
                    moveTaskToBack(true);
                } catch (Exception e) {
                    Logger4.log("im", null, "Home moveTaskToBack exception");
                }
                AppContextHolder.getInstance().ddContext.setAppBack();
            }
        }
    }

    /**
     * Creates the helper once, then registers it again on every call.
     */
    final void registerScreenLock() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (lockHelper == null) {
            lockHelper = new ScreenLockHelper(this, 1);
        }
        ScreenLockRegistry.getInstance().register(this, 1, lockHelper);
    }

    /**
     * Undoes what onCreate and later calls registered: receivers, theme, undo, ding, user and
     * app-state listeners, silence mode, pending runnables, the screen lock, fragment listeners
     * and ad slots. super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (skipHomeLogic) {
            super.onDestroy();
        } else {
            if (customThemeListener != null) {
                CustomThemeManager.getInstance().removeListener(customThemeListener);
            }
            if (undoListener != null) {
                OaUndoManager.getInstance().removeListener(undoListener);
                undoListener = null;
            }
            // The last undo object is saved before all of the manager's listeners are cleared,
            // including the one OrgPopupHelper added.
            OaUndoManager undoManager = OaUndoManager.getInstance();
            undoManager.save(undoManager.lastUndoObject);
            undoManager.listeners.clear();
            if (moveToBackReceiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(moveToBackReceiver);
                moveToBackReceiver = null;
            }
            if (switchOaReceiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(switchOaReceiver);
            }
            if (orgChangeListener != null) {
                ContactInterface.getInstance().removeContactChangeListener(orgChangeListener);
                orgChangeListener = null;
            }
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(homeTabReceiver);
            if (orgSyncReceiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(orgSyncReceiver);
            }
            if (privilegeReceiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(privilegeReceiver);
            }
            if (profileReceiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(profileReceiver);
            }
            if (settingsCardReceiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(settingsCardReceiver);
            }
            if (reloadReceiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(reloadReceiver);
            }
            CloudSettingManager.getInstance().removeListener(streamlineListener);
            if (unreadReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadReceiver);
                unreadReceiver = null;
            }
            if (DingInterfaceImpl.getInstance().isNewDingMode()) {
                DingInterface.getInstance().removeRedCountListener(dingRedCountListener);
                DingInterface.getInstance().removeTabBadgeListener(dingTabBadgeListener);
            } else {
                DingInterface.getInstance().removeBadgeListener(dingBadgeListener);
            }
            IMEngine.getIMService(UserService.class).removeUserListener(userListener);
            // The silence listener and the time receiver can only be registered once the session
            // sub-header exists, so the same condition decides their removal.
            if (sessionSubHeader != null) {
                CloudSettingManager.getInstance().removeListener(silenceModeListener);
                unregisterTimeReceiver();
            }
            if (mainHandler != null && searchInitRunnable != null) {
                mainHandler.removeCallbacks(searchInitRunnable);
            }
            if (mainHandler != null && settingsSyncRunnable != null) {
                mainHandler.removeCallbacks(settingsSyncRunnable);
            }
            // Set to null after its runnables are removed. Later code that checks the handler
            // treats null as destroyed.
            mainHandler = null;
            if (lockHelper != null) {
                lockHelper.release();
                lockHelper = null;
            }
            if (sessionFragment != null) {
                IMInterface.getInstance().setRefreshListener((Fragment) sessionFragment, (RefreshListener) null);
            }
            if (contactFragment != null) {
                contactFragment.release();
            }
            if (oaFragment != null) {
                OAFragment fragment = (OAFragment) oaFragment;
                fragment.listener = null;
                if (fragment.defaultFragment != null) {
                    fragment.defaultFragment.setRefreshListener((RefreshListener) null);
                }
            }
            if (sessionFragment != null) {
                sessionFragment.removeListener(sessionListener);
            }
            // Marks the organization manager inactive, clears the work cache and notifies the work
            // module before the remaining listeners are removed.
            OrgMicroAppManager.getInstance().setActive(false);
            OaCacheManager.getInstance().clear();
            OAInterface.getInstance().onHomeDestroy();
            if (sessionHelper != null) {
                SessionHeaderHelper helper = sessionHelper;
                CloudSettingManager.getInstance().removeListener(helper);
            }
            if (popupHelper != null) {
                popupHelper.release();
            }
            upgradeDialog = null;
            pendingDialog = null;
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            lifecycleMonitor.unregisterAppStateListener(appStateListener);
            if (dingTabStateListener != null) {
                lifecycleMonitor.unregisterAppStateListener(dingTabStateListener);
                dingTabStateListener = null;
            }
            AdsInterface.getInterfaceImpl().unregister(AdCodes.HOME_TOP);
            AdsInterface.getInterfaceImpl().unregister(AdCodes.WORK_TAB);
            AdsInterface.getInterfaceImpl().unregister(AdCodes.WORK_TAB_BANNER);
            AdsInterface.getInterfaceImpl().unregister(AdCodes.SESSION_BANNER);
            AdsInterface.getInterfaceImpl().unregister(AdCodes.CONTACT_BANNER);
            AdsInterface.getInterfaceImpl().unregister(AdCodes.MINE_BANNER);
            AdsInterface.getInterfaceImpl().unregister(AdCodes.WORK_METHOD);
            AdsInterface.getInterfaceImpl().unregister(AdCodes.HOME_FLOAT);
            // Drops the shared helper's popup references, so the singleton no longer holds views
            // of this activity.
            OrgPopupHelper orgPopupHelper = OrgPopupHelper.getInstance();
            orgPopupHelper.popupWindow = null;
            orgPopupHelper.listPopup = null;
            ContactInterface.getInstance().onHomeDestroy();
            if (configReadyReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(configReadyReceiver);
                configReadyReceiver = null;
            }
            if (this.sessionStateListener != null) {
                UnreadManager notifier = UnreadManager.getInstance();
                UnreadManager.Listener listener = this.sessionStateListener;
                notifier.listeners.remove(listener);
                this.sessionStateListener = null;
            }
            super.onDestroy();
        }
    }

    /**
     * The new work-tab mode reloads through OAInterface, and HomeActivity$90 handles the result.
     * Otherwise the fragment is switched to the manager's current organization and the tab is
     * updated; with no organization object nothing changes.
     */
    final void refreshOaTab() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (bottomTab != null) {
            if (OAInterface.getInstance().isNewWorkTab()) {
                OAInterface.getInstance().reload(CallbackProxyFactory.wrap(new HomeActivity$90(this), AsyncCallback.class, this));
            } else if (bottomTab != null) {
                OrgMicroAPPObject object = OrgMicroAppManager.getInstance()
                        .getOrg(OrgMicroAppManager.getInstance().getCurrentOrgId());
                if (object != null) {
                    if (oaFragment != null) {
                        ((OAFragment) oaFragment).switchOrg(object.orgId);
                    }
                    updateOaTab(null, object);
                }
            }
        }
    }

    /**
     * model must not be null, because its name and icon are read directly. The organization count
     * and title arrow are updated only while the work tab is shown, and the arrow is enabled when
     * the manager reports more than one organization.
     */
    void updateOaTab(List<OrgMicroAPPObject> list, OrgMicroAPPObject model) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (oaSubHeader != null) {
            oaSubHeader.titleView.setText(model.orgName);
        }
        bottomTab.getButton(2).setText(getWorkTabName(model));
        bottomTab.getButton(2).setLargeIcon(model.orgIcon);
        if (currentTab == 2) {
            updateOrgCount(list);
            setWorkTabArrowEnabled(OrgMicroAppManager.getInstance() != null
                    && OrgMicroAppManager.getInstance().hasMultipleOrgs());
        }
    }

    /**
     * Uses the organization's alias unless it is empty or equals one of two fixed generic names.
     * In those cases, and for a null organization, the localized default work tab name is used.
     */
    private String getWorkTabName(OrgMicroAPPObject orgMicroAPPObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return orgMicroAPPObject != null && !TextUtils.isEmpty(orgMicroAPPObject.orgNameAlias)
                && !orgMicroAPPObject.orgNameAlias.equals("\u5de5\u4f5c")
                && !orgMicroAPPObject.orgNameAlias.equals("\u5fae\u5e94\u7528") ? orgMicroAPPObject.orgNameAlias
                : getString(R.string.home_tab_work_default_name);
    }

    /**
     * Looks the organization up when none is passed. The sub-header shows the organization name,
     * or the default tab name when the organization is unknown, while the bottom tab follows
     * getWorkTabName. A missing organization gets an empty icon.
     */
    final void updateCurrentOrg(long orgId, OrgMicroAPPObject orgMicroAPPObject, List<OrgMicroAPPObject> list) {
        updateRecruitmentState(orgId);
        updateOrgCount(list);
        if (orgMicroAPPObject == null) {
            orgMicroAPPObject = OrgMicroAppManager.getInstance().getOrg(orgId);
        }
        String orgName;
        if (orgMicroAPPObject != null) {
            orgName = orgMicroAPPObject.orgName;
        } else {
            orgName = getWorkTabName(orgMicroAPPObject);
        }
        if (oaSubHeader != null) {
            oaSubHeader.titleView.setText(orgName);
        }
        bottomTab.getButton(2).setText(getWorkTabName(orgMicroAPPObject));
        String orgIcon = orgMicroAPPObject != null ? orgMicroAPPObject.orgIcon : "";
        bottomTab.getButton(2).setLargeIcon(orgIcon);
        updateOaHeaderState(orgMicroAPPObject);
    }

    /**
     * The sub-header gets the organization name, or the default work tab name when model is null.
     * The recruit marker is updated first.
     */
    void updateOrgTitle(long currentOrgId, OrgMicroAPPObject model) {
        updateRecruitmentState(currentOrgId);
        String title = model != null ? model.orgName : getWorkTabName(model);
        if (oaSubHeader != null) {
            oaSubHeader.titleView.setText(title);
        }
    }

    /**
     * True when either the pending link dialog or the upgrade dialog is currently showing.
     */
    final boolean isDialogShowing() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return pendingDialog != null && pendingDialog.isShowing() || upgradeDialog != null && upgradeDialog.isShowing();
    }

    /**
     * Opens the cloud welcome url once. The url must be non-empty and not "-1", and a positive
     * expiry must be later than the server time; expiry 1000 with server time 2000 is expired. An
     * expiry that cannot be parsed counts as not expired. Before opening, the stored url is set to
     * "-1" for all scopes to mark it used.
     */
    final boolean showWelcomePage() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean shown = true;
        String url = CloudSettingManager.getInstance().getSetting("dt_welcome", "url");
        String expiredTime = CloudSettingManager.getInstance().getSetting("dt_welcome", "expiredTime");
        boolean expired = false;
        try {
            if (!TextUtils.isEmpty(expiredTime)) {
                long time = Long.parseLong(expiredTime);
                if (time > 0L) {
                    if (time <= AppUtils.getServerTime()) {
                        expired = true;
                    } else {
                        expired = false;
                    }
                }
            }
        } catch (NumberFormatException e) {
            Logger4.log("user_set", TAG, AppStringUtils.concat(new String[]{"parseLong error:", expiredTime}));
        }
        if (!expired && !TextUtils.isEmpty(url) && !"-1".equals(url)) {
            CloudSettingManager.getInstance().setSetting("dt_welcome", "url", "-1", CloudSetting.EffectScopeType.ALL);
            WebViewInterface.getInstance().openUrl(this, url, null);
            Logger4.log("user_set", TAG, AppStringUtils.concat(new String[]{"showWelcome:", url}));
        } else {
            Logger4.log("user_set", TAG, AppStringUtils.concat(new String[]{"skip showWelcome:", url}));
            shown = false;
        }
        return shown;
    }

    /**
     * Reports the event as fully populated without adding this window's content.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    /**
     * Builds a one-item list dialog from the alert (title, text and first action url) with the
     * media id as its banner. Nothing happens while a list dialog is showing or when the alert is
     * null.
     */
    void showAdsAlert(AdsAlertStyleObject adsAlertStyleObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if ((adsListDialog == null || !adsListDialog.isShowing()) && adsAlertStyleObject != null) {
            String bannerMediaId = adsAlertStyleObject.mediaId;
            List<AdsListDialog.Item> items = new ArrayList<>();
            AdsListDialog.Item item = new AdsListDialog.Item();
            item.setTitle(adsAlertStyleObject.title);
            item.setContent(adsAlertStyleObject.text);
            item.setActUrl(adsAlertStyleObject.actUrl1);
            items.add(item);
            adsListDialog = new AdsListDialog(this);
            adsListDialog.bannerMediaId = bannerMediaId;
            adsListDialog.setContentPadding(5, 0, AppUtils.dp2px(this, 100.0F));
            adsListDialog.itemHeight = AppUtils.dp2px(this, 45.0F);
            AdsListDialog dialog = adsListDialog;
            dialog.items = items;
            // The items are assigned before an existing adapter is updated, so the adapter picks
            // up the new list.
            if (dialog.adapter != null) {
                dialog.adapter.setItems(dialog.items);
            }
            adsListDialog.itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomeActivity.onAdsItemClicked(HomeActivity.this, item);
                }
            };
            adsListDialog.closeClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    HomeActivity.onAdsItemClicked(HomeActivity.this, item);
                }
            };
            adsListDialog.show();
        }
    }

    /**
     * Off by default, because the disable switch defaults to true. The remote switch must be
     * explicitly false, the edition domestic and the new_work_method feature on.
     */
    static boolean isWorkMethodEnabled() {
        return !SwitchConfigManager.getInstance().getBoolean("hybrid_disable_work_method_show", true)
                && AppUtils.isDomesticEdition()
                && ContactInterface.getInstance().isFeatureEnabled("new_work_method");
    }

    /**
     * The advice popup (id 1) is visible only on conversations and only for verified accounts.
     */
    private void updatePopupState(int tabPosition, HomePopupManager popupManager) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (adviceImage != null && popupManager != null) {
            popupManager.setPopupVisible(1, tabPosition == 0 && AccountInterface.getInstance().isVerified());
        }
    }

    /**
     * A media id that fails to convert leaves the url empty, and then nothing is loaded.
     */
    private void loadRedPacketImage(String mediaId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String url = "";
        if (!TextUtils.isEmpty(mediaId)) {
            try {
                url = MediaIdManager.transferToHttpUrl(mediaId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            ImageMagician mImageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            mImageMagician.setImageDrawable(redPacketImage, url, null, 6, false, false, null);
        }
    }

    /**
     * The red-packet popup (id 3) is visible only on conversations, and only when a red packet
     * exists and says it should show. The image is reloaded on every call.
     */
    private void updateRedPacketState(int tabPosition, HomePopupManager popupManager) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (redPacketImage != null && popupManager != null) {
            boolean showRedPacket;
            if (tabPosition == 0) {
                showRedPacket = true;
            } else {
                showRedPacket = false;
            }
            ConnectionRedPacketObject object = AccountInterface.getInstance().getRedPacket();
            if (object != null) {
                loadRedPacketImage(object.mediaId);
                showRedPacket &= object.isShow();
            } else {
                showRedPacket = false;
            }
            popupManager.setPopupVisible(3, showRedPacket);
        }
    }

    /**
     * Organization ids 0 and -1 mean no organization. The recruit view is hidden for organizations
     * whose settings mark them as recruiting, and shown otherwise, including when the employee or
     * the settings are missing.
     */
    private void updateRecruitmentState(long orgId) {
        if (oaSubHeader != null) {
            boolean recruitmentOrg;
            if (orgId != 0L && orgId != -1L) {
                OrgEmployeeExtensionObject object = ContactInterface.getInstance().getOrgEmployee(orgId);
                recruitmentOrg = object != null && object.orgDetail != null && object.orgDetail.settingsObject != null
                        ? object.orgDetail.settingsObject.recruitmentOrg : false;
            } else {
                recruitmentOrg = false;
            }
            if (recruitmentOrg) {
                oaSubHeader.recruitView.setVisibility(8);
            } else {
                oaSubHeader.recruitView.setVisibility(0);
            }
        }
    }

    /**
     * Answers BaseActivity's skip-page query with true for the home screen.
     */
    @Override
    public boolean isSkipPage() {
        return true;
    }

    /**
     * Drives everything that depends on the selected tab. switchToTab calls onPageSelected
     * directly, and the scroll callbacks only pass their arguments on to the bottom tab.
     */
    final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at -1, so the first selection is always new. The conversations click is tracked
         * only when the user arrives from another tab.
         */
        private int lastSelectedPosition = -1;

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (HomeActivity.this.bottomTab != null) {
                HomeActivity.this.bottomTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (HomeActivity.this.bottomTab != null) {
                HomeActivity.this.bottomTab.onPageSelected(position);
            }
            if (HomeActivity.this.dingTabHelper != null) {
                DingTabBadgeHelper badgeHelper = HomeActivity.this.dingTabHelper;
                badgeHelper.selected = position == 1;
                badgeHelper.refresh();
            }
            HomeHeader homeHeader = HomeActivity.this.header;
            int size = homeHeader.subHeaders.size();
            // Shows only the sub-header whose key equals the new position and hides all the
            // others.
            for (int i = 0; i < size; i++) {
                int key = homeHeader.subHeaders.keyAt(i);
                View view = homeHeader.subHeaders.valueAt(i);
                if (view != null) {
                    view.setVisibility(key == position ? 0 : 8);
                }
            }
            if (!SwitchConfigManager.getInstance().getBoolean("f_header_network_status_enable", true)) {
                HomeActivity.showOfflineToast(HomeActivity.this.getApplicationContext());
            }
            // Queries the welcome setting on every selection until welcomePending is turned off.
            HomeActivity.loadWelcomeSetting(HomeActivity.this);
            HomeActivity.updateOrgSwitchViewVisibility(HomeActivity.this, position);
            // The mine tab (4) has no header. Every other tab shows it.
            if (position == 4) {
                HomeActivity.this.header.setVisibility(8);
            } else {
                HomeActivity.this.header.setVisibility(0);
            }
            switch (position) {
                case 0:
                    HomeActivity.checkNotificationGuide(HomeActivity.this);
                    if (position != lastSelectedPosition) {
                        CallbackProxyFactory.getTracker().ctrlClicked(HomeActivity.this.tabTags[position], "tab_chat_click", null);
                    }
                    // On conversations the notice shows only when there were no unread messages at
                    // launch and the flag asks for it.
                    if (!HomeActivity.this.hasSessionUnread && HomeActivity.this.showHeaderOnChat) {
                        HomeActivity.showHeaderNotice(HomeActivity.this);
                    } else {
                        HomeActivity.hideHeaderNotice(HomeActivity.this);
                    }
                    HomeActivity.hideSearchState(HomeActivity.this, HomeActivity.this.searchVisible);
                    if (HomeActivity.this.sessionSubHeader != null) {
                        HomeActivity.this.sessionSubHeader.refreshStatus();
                    }
                    break;
                case 1:
                    if (HomeActivity.this.dingTabFragment != null) {
                        // Re-attaches the header view to the ding fragment if it lost it.
                        if (HomeActivity.this.dingTabFragment.getHeaderView() == null) {
                            HomeActivity.this.dingTabFragment.setHeaderView(HomeActivity.this.dingHeaderView);
                        }
                        DingTabFragment fragment = HomeActivity.this.dingTabFragment;
                        DingTabFragment.onTabSelected();
                    }
                    HomeActivity.hideHeaderNotice(HomeActivity.this);
                    break;
                case 2:
                    {
                        // Creates the work fragment here only if none exists, with the same
                        // arguments as getOaFragment, which then reuses it.
                        if (HomeActivity.this.oaFragment == null) {
                            HomeActivity.this.oaFragment = OAFragment.newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("need_default_header", true);
                            bundle.putInt("default_header_height", 0);
                            HomeActivity.this.oaFragment.setArguments(bundle);
                        }
                        if (!OAInterface.getInstance().isNewWorkTab()) {
                            HomeActivity.updateTabTrackingForOa(HomeActivity.this, HomeActivity.this.tabTags[position]);
                            HomeActivity.applyWorkTabArrow(HomeActivity.this, OAInterface.getInstance().canSwitchOrg());
                            HomeActivity.applyOaHeaderState(HomeActivity.this, null);
                        }
                        try {
                            Logger4.log("oa", "",
                                    AppStringUtils.concat(new String[]{"switchOA WEBVIEW_TAB orgIdFromIntent ",
                                    Long.toString(HomeActivity.this.orgIdFromIntent)}));
                        } catch (Throwable e) {}
                        AsyncCallback apiEventListener = null;
                        // In the new mode the switch result goes to
                        // HomeActivity$HomePageChangeListener$1. In the old mode listener stays
                        // null.
                        if (OAInterface.getInstance().isNewWorkTab()) {
                            apiEventListener = CallbackProxyFactory.wrap(new HomeActivity$HomePageChangeListener$1(HomeActivity.this, position),
                                    AsyncCallback.class, HomeActivity.this);
                        }
                        // An organization id from the last intent wins. Otherwise, if the switch
                        // allows it, the fragment's current organization is switched to again,
                        // which does nothing in the old mode because the id already matches.
                        if (HomeActivity.this.orgIdFromIntent != -1L) {
                            HomeActivity.switchOrgInternal(HomeActivity.this, HomeActivity.this.orgIdFromIntent, apiEventListener);
                        } else if (SwitchConfigManager.getInstance().getBoolean("switch_current_org_enable", true)
                                && HomeActivity.this.oaFragment != null && HomeActivity.this.oaFragment instanceof OAFragment) {
                            long currentOrgId = ((OAFragment) HomeActivity.this.oaFragment).getCurrentOrgId();
                            HomeActivity.switchOrgInternal(HomeActivity.this, currentOrgId, apiEventListener);
                            try {
                                Logger4.log("oa", "",
                                        AppStringUtils.concat("orgId in onPageSelected: ", Long.toString(currentOrgId),
                                        " orgIdFromIntent=", Long.toString(HomeActivity.this.orgIdFromIntent)));
                            } catch (Throwable e) {}
                        }
                        if (!OAInterface.getInstance().isNewWorkTab()) {
                            HomeActivity.applyOrgCount(HomeActivity.this, null);
                        }
                        ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class).hpmCheckUpdate();
                        // With no alert object only the red dot is refreshed here, and the alert
                        // never opens.
                        HomeActivity.updateWorkMethodState(HomeActivity.this, null);
                        HomeActivity.hideHeaderNotice(HomeActivity.this);
                        break;
                    }
                case 3:
                    // Writes the marker the first time contacts is selected, so the stored value
                    // stays 1.
                    if (HomeActivity.this.operateRedDotCount <= 0) {
                        PreferenceStore.putInt(HomeActivity.this, "showOperateOrgRedDot", 1);
                        HomeActivity.markOperateRedDotShown(HomeActivity.this, 1);
                    }
                    if (HomeActivity.this.showHeaderOnContact) {
                        HomeActivity.showHeaderNotice(HomeActivity.this);
                    } else {
                        HomeActivity.hideHeaderNotice(HomeActivity.this);
                    }
                    if (HomeActivity.this.showContactSearch) {
                        HomeActivity.updateContactSearchVisible(HomeActivity.this, true);
                    } else {
                        HomeActivity.updateContactSearchVisible(HomeActivity.this, false);
                    }
                    CallbackProxyFactory.getTracker().ctrlClicked(HomeActivity.this.tabTags[position], "tab_contact_click", null);
                    break;
                case 4:
                    CallbackProxyFactory.getTracker().ctrlClicked(HomeActivity.this.tabTags[position], "mainpage_setting_click", null);
                    HomeActivity.hideHeaderNotice(HomeActivity.this);
                    break;
                default:
                    break;
            }
            // The updates after this line read the new currentTab.
            HomeActivity.this.currentTab = position;
            OAInterface.getInstance().setWorkTabSelected(HomeActivity.this.currentTab == 2);
            HomeActivity.this.refreshActionButton();
            if (HomeActivity.this.sessionHelper != null) {
                SessionHeaderHelper helper = HomeActivity.this.sessionHelper;
                helper.sessionTabSelected = HomeActivity.this.currentTab == 0;
                helper.refresh();
            }
            if (HomeActivity.this.popupHelper != null) {
                HomeActivity.this.popupHelper.setSessionTabSelected(HomeActivity.this.currentTab == 0);
            }
            // Stored after the switch above, so the conversations click check compares against the
            // tab the user came from.
            lastSelectedPosition = position;
            HomeActivity.this.updateRedPacketState(position, HomeActivity.this.homePopupManager);
            HomeActivity.this.updatePopupState(position, HomeActivity.this.homePopupManager);
            LightAppRuntimeReverseInterface lightAppRuntimeReverseInterface = ServiceLocator.getInstance()
                    .getService(LightAppRuntimeReverseInterface.class);
            // The runtime service may not be available, so a null lookup is skipped.
            if (lightAppRuntimeReverseInterface != null) {
                lightAppRuntimeReverseInterface.onHomeTabSeleceted(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (HomeActivity.this.bottomTab != null) {
                HomeActivity.this.bottomTab.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The listener in orgSwitchClickListener implements both forms: one handles a plain
     * organization object, the other a selection wrapper.
     */
    public interface OrgSwitchCallback {
        void onOrgSelected(OrgMicroAPPObject orgMicroAPPObject);

        void onOrgSelected(OrgSelectionWrapper orgWrapper);
    }

    /**
     * Paints the header, and in immersive mode the status bar, from the custom theme's navigation
     * bar. A background bitmap extends the header under the status bar, a color keeps the separate
     * status-bar view, and no theme falls back to the default content background color.
     */
    final class ThemeBarListener extends ThemeAwareListener {
        /**
         * Read once when the listener is constructed, before any theme changes them, so applyColor
         * can restore the original height and top padding.
         */
        private int headerHeight = HomeActivity.this.header.getLayoutParams().height;
        private int headerPaddingTop = HomeActivity.this.header.getPaddingTop();

        public ThemeBarListener() {}

        @Override
        public final boolean updateTheme(CustomThemeObject customThemeObject) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (customThemeObject != null && customThemeObject.navigationBar != null) {
                Bitmap bitmap = customThemeObject.navigationBar.bgImageValue;
                int color = customThemeObject.navigationBar.bgColorValue;
                if (bitmap != null) {
                    HomeActivity.this.header.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    if (HomeActivity.this.isImmersiveStatusBarInitSuccess()) {
                        HomeActivity activity = HomeActivity.this;
                        // -16777216 is 0xFF000000, opaque black. It is used when the theme gives a
                        // bitmap but no color.
                        if (color == 0) {
                            color = -16777216;
                        }
                        activity.setImmersiveStatusBarBackgroundColor(color);
                        HomeActivity.this.statusBarView.setVisibility(8);
                        // The header grows by the status bar height, and its top padding moves
                        // down by the same amount, so its content stays below the bar. A 48 px
                        // header with no padding and a 24 px bar becomes 72 px tall with 24 px of
                        // top padding.
                        HomeActivity.this.header.setPadding(HomeActivity.this.header.getPaddingLeft(),
                                headerPaddingTop + HomeActivity.this.getStatusBarHeight(),
                                HomeActivity.this.header.getPaddingRight(), HomeActivity.this.header.getPaddingBottom());
                        ViewGroup.LayoutParams layoutParams = HomeActivity.this.header.getLayoutParams();
                        layoutParams.height = HomeActivity.this.getStatusBarHeight() + headerHeight;
                        HomeActivity.this.header.setLayoutParams(layoutParams);
                    }
                    return true;
                }
                // Returns true on every path, so callers always treat the theme as applied.
                if (color != 0) {
                    applyColor(color);
                    return true;
                }
            }
            int color = HomeActivity.this.getResources()
                    .getColor(com.taobao.taopai.sdk.R.color.ui_common_content_bg_color);
            applyColor(color);
            return true;
        }

        /**
         * Restores the header's original padding and height, shows the separate status-bar view in
         * the same color, and colors the status bar, all only when the immersive setup succeeded.
         */
        private void applyColor(int color) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            HomeActivity.this.header.setBackgroundColor(color);
            if (HomeActivity.this.isImmersiveStatusBarInitSuccess()) {
                HomeActivity.this.setImmersiveStatusBarBackgroundColor(color);
                HomeActivity.this.statusBarView.setVisibility(0);
                HomeActivity.this.statusBarView.setBackgroundColor(color);
                HomeActivity.this.header.setPadding(HomeActivity.this.header.getPaddingLeft(), headerPaddingTop,
                        HomeActivity.this.header.getPaddingRight(), HomeActivity.this.header.getPaddingBottom());
                ViewGroup.LayoutParams lp = HomeActivity.this.header.getLayoutParams();
                lp.height = headerHeight;
                HomeActivity.this.header.setLayoutParams(lp);
            }
        }
    }

    /**
     * Stores version 1 after a successful preload, so onCreate stops preloading. Errors are only
     * logged, which leaves the version at 0 and retries on the next creation.
     */
    static final class OfficialContactsCallback implements AsyncCallback {
        private OfficialContactsCallback() {}

        @Override
        public final void onDataReceived(Object o) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            PreferenceStore.putInt("pref_key_official_contacts_preload_ver", 1);
        }

        @Override
        public final void onProgress(Object o, int progress) {}

        @Override
        public final void onException(String code, String reason) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            Logger4.info(HomeActivity.TAG, AppStringUtils.concat("Exception preload official contacts:", code, ",msg:", reason));
        }
    }
}
