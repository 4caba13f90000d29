/*
 * Decides whether a mini app may be opened with the Ariver container, then opens it. It either
 * brings a running task for the same app to the front, or builds an app record and prepare context
 * and hands them to the Ariver starter. A process-wide singleton holds the shared state: the
 * framework-ready flag set by initAriver, the UC core version string, the app records, the live
 * app instances keyed by increasing ids, and the last launch intent. Every public entry that
 * opens, creates or looks up an app first runs passPreConditionCheck. So initAriver must have
 * succeeded and setUCCoreVersion must have been given a new enough version before any launch
 * passes.
 */
package com.alibaba.lightapp.runtime.ariver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.instance.ITheOneAppInstance;
import com.alibaba.lightapp.runtime.ariver.instance.TheOneAppInstance;
import com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.laiwang.protocol.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MainHandler;
import unnamed.AppContextHolder;
import unnamed.PreferenceStore;
import unnamed.AppRecordStore;
import unnamed.AriverPrepareCallback;
import unnamed.UpdaterRegistry;
import unnamed.AppUpdater;
import unnamed.PrepareCallback;
import unnamed.StartParam;
import unnamed.PrepareContext;
import unnamed.ConfigSwitch;
import unnamed.AbSwitch;
import unnamed.GraySwitchManager;
import unnamed.BigFontHelper;
import unnamed.MiniAppInstance;
import unnamed.MiniAppTaskModel;
import unnamed.H5TraceLog;
import unnamed.LaunchModeChecker;
import unnamed.TaskMover;
import unnamed.DefaultAppUpdater;

/**
 * Lazily created singleton; the private constructor makes all callers share one set of records,
 * instances and launch state through getInstance.
 */
public class TheOneLauncher {
    /**
     * JSON key inside each gray switch value whose array holds the app ids admitted to that group.
     */
    private static final String GRAY_MINI_APP_LIST = "miniAppIdList";
    /**
     * Lower bound for the UC core version, compared after the dots are removed from the version
     * string, as done in isUCCoreSupportAriver.
     */
    private static final int BASE_ARIVER_UC_CORE_VERSION = 213297;
    private static final String TAG = "Ariver:TheOneLauncher";
    private static TheOneLauncher mInstance;

    /**
     * Gray rollout group switch keys, tried in list order by isMatchAnyGraySwitch; the first one
     * whose app list contains the app id decides the match.
     */
    private static List<String> mGraySwitchList = new ArrayList<>();

    static {
        // default group
        mGraySwitchList.add("enable_ariver_1212_default_group");
        // 1%
        mGraySwitchList.add("enable_ariver_1212_one_percent");
        // 5%
        mGraySwitchList.add("enable_ariver_1212_five_percent");
        // 10%
        mGraySwitchList.add("enable_ariver_1212_ten_percent");
        // 20%
        mGraySwitchList.add("enable_ariver_1212_twenty_percent");
        // 50%
        mGraySwitchList.add("enable_ariver_1212_fifty_percent");
        // 100%
        mGraySwitchList.add("enable_ariver_1212_hundred_percent");
    }

    private String mUCCoreVersion;
    private String mDefaultUserAgent;

    /**
     * App records keyed by record.a, filled by createAppRecord; entries are added here and not
     * removed anywhere in this class.
     */
    private AppRecordStore<RVAppRecord> mAppRecords = new AppRecordStore<>();
    /**
     * Live app instances keyed by ids taken from mAppInstanceId; a concurrent map, so the lookup
     * by app id can iterate it while other threads register or unregister instances.
     */
    private Map<Integer, MiniAppInstance> mAppInstances = new ConcurrentHashMap<>();
    /**
     * Next instance id; starts at 0 and only grows, so an id is never handed out twice, even after
     * unregisterAppInstance.
     */
    private int mAppInstanceId = 0;

    /**
     * Set by initAriver; while false, passPreConditionCheck rejects every launch.
     */
    private boolean isFrameworkInited = false;
    private Intent mLastLaunchIntent;

    private TheOneLauncher() {
    }

    /**
     * Synchronized so two threads calling for the first time cannot create two instances.
     */
    public static synchronized TheOneLauncher getInstance() {
        if (mInstance == null) {
            mInstance = new TheOneLauncher();
        }
        return mInstance;
    }

    public void setDefaultUserAgent(String userAgent) {
        mDefaultUserAgent = userAgent;
    }

    public String getDefaultUserAgent() {
        return mDefaultUserAgent;
    }

    /**
     * 使用标准模式打开新的 TinyApp
     */
    public boolean startAriverMiniApp(String appId, Bundle startParams) {
        // checkMode true adds the full-screen requirement that only this standard launch path
        // enforces.
        boolean passCheck = passPreConditionCheck(appId, startParams, true);
        if (passCheck) {
            // Reusing a running task comes first; a fresh launch happens only when no matching
            // task exists, or when the task was finished for a restart or after a failed move to
            // front.
            boolean launchFromAlive = tryLaunchAppFromAliveTask(appId, startParams);
            if (!launchFromAlive) {// 不是从容器里打开
                GraySwitchManager.ensureInit();
                if (GraySwitchManager.isSwitchOn("ga_4722x_miniapp_ariver_big_font")) {
                    BigFontHelper.apply(startParams);
                }
                // These flags are written into the caller's own bundle, so the caller sees them
                // after return.
                startParams.putString("enablePolyfillWorker", "true");
                startParams.putBoolean("ddAriver", true);
                // The launch is anchored on the container's top activity; with no top activity
                // launchTheOneApp starts nothing, and the return value still reflects only the
                // precondition check.
                launchTheOneApp(TheOneContainerTaskManager.getInstance().getTopActivity(), appId, startParams, null);
            }
        }
        return passCheck;
    }

    /**
     * Unlike startAriverMiniApp, this path skips the running-task lookup and the full-screen rule
     * and passes the caller's own callback and prepare context to the starter; a failed check is
     * reported through prepareAbort.
     */
    public void createAriverMiniApp(String appId, Bundle startParams, PrepareCallback callback, PrepareContext prepareContext) {
        if (callback == null) {
            RVLogger.d(TAG, "createAriverMiniApp : no prepareCallback");
            return;
        }
        if (!passPreConditionCheck(appId, startParams, false)) {
            callback.prepareAbort();
        } else {
            createTheOneApp(TheOneContainerTaskManager.getInstance().getTopActivity(), appId, callback, prepareContext);
        }
    }

    public RVAppRecord createAppRecord(String appId, Bundle startParams, Bundle sceneParams) {
        RVAppRecord record = null;
        // Returns null and stores nothing when appId is empty or startParams is null; sceneParams
        // may be null and is cloned as given.
        if (!TextUtils.isEmpty(appId) && startParams != null) {
            // Clones keep later edits to the caller's bundles out of the stored record, and the
            // other way round.
            Bundle cloneStartParams = BundleUtils.clone(startParams);
            Bundle cloneSceneParams = BundleUtils.clone(sceneParams);
            record = new RVAppRecord(appId, cloneStartParams, cloneSceneParams);
            // Copies the start url into the record, e.g. url "pages/index" is stored as
            // launcherParamUrl "pages/index".
            record.d.putString("launcherParamUrl", BundleUtils.getString(cloneStartParams,
                    "url"));
            // elapsedRealtime is monotonic, so this timestamp suits measuring durations since
            // setup rather than wall-clock time.
            record.e.putLong("setupTimeStamp", SystemClock.elapsedRealtime());
            mAppRecords.put(record.a, record);
        }
        return record;
    }

    public PrepareContext createPrepareContext(Context context, RVAppRecord appRecord) {
        PrepareContext prepareContext = null;
        // Returns null when either argument is null; otherwise the context is built from the
        // record's b, d and e fields.
        if (context != null && appRecord != null) {
            prepareContext = new PrepareContext(context, appRecord.b, appRecord.d, appRecord.e);
        }
        return prepareContext;
    }

    /**
     * Holds the most recent launch intent until resetLastLaunchParams; the setter, getter and
     * reset share one lock so readers see the latest write.
     */
    public synchronized void storeLastLaunchParams(Intent intent) {
        this.mLastLaunchIntent = intent;
    }

    public synchronized Intent getLastLaunchParams() {
        return this.mLastLaunchIntent;
    }

    public synchronized void resetLastLaunchParams() {
        this.mLastLaunchIntent = null;
    }

    public void unregisterAppInstance(int id) {
        synchronized (this) {
            // Ids are handed out from 0 upward, so a negative id can never belong to a registered
            // instance.
            if (id < 0) {
                RVLogger.d(TAG, "illegal app instance id : " + id);
                return;
            }
            if (mAppInstances.containsKey(id)) {
                mAppInstances.remove(id);
            }
        }
    }

    public MiniAppInstance getTheOneAppInstance(Context context, Bundle startParams) {
        // Locking the whole lookup-or-create step stops two callers for the same app and activity
        // from each creating an instance under different ids.
        synchronized (this) {
            MiniAppInstance instance = null;
            if (context != null && startParams != null) {
                // The app id comes from the bundle's appId key; a missing key yields null, and the
                // precondition check then fails.
                String appId = startParams.getString("appId");
                boolean passCheck = passPreConditionCheck(appId, startParams, false);
                if (passCheck) {
                    // An existing, not destroyed instance for the same app id and the very same
                    // activity object is reused instead of creating a new one.
                    instance = getTheOneAppInstance(context, appId);
                    if (instance == null) {
                        // context is cast to Activity, so callers must pass an Activity here.
                        instance = new TheOneAppInstance((Activity) context, startParams);
                        ((ITheOneAppInstance) instance).bindMiniAppId(appId);
                        ((ITheOneAppInstance) instance).bindInstanceId(mAppInstanceId);
                        // Example: with mAppInstanceId at 3, the new instance is bound to id 3,
                        // stored under key 3, and the counter moves to 4.
                        mAppInstances.put(mAppInstanceId, instance);
                        mAppInstanceId++;
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 查询当前是否运行指定的 miniAppId 的小程序
     */
    public MiniAppInstance getTheOneAppInstance(Context context, String appId) {
        // Returns null at once for an empty app id or an empty map; this overload takes no lock
        // itself and relies on the concurrent map for iteration while other threads change it.
        if (TextUtils.isEmpty(appId) || mAppInstances.isEmpty()) {
            return null;
        }
        for (Map.Entry<Integer, MiniAppInstance> entry : mAppInstances.entrySet()) {
            if (entry == null) {
                continue;
            }
            MiniAppInstance instance = entry.getValue();
            if (instance != null && instance instanceof ITheOneAppInstance) {
                boolean isAppDestroyed = ((ITheOneAppInstance) instance).isAppDestroyed();
                // Destroyed instances can remain in the map until unregistered, so they are
                // skipped rather than returned.
                if (isAppDestroyed) {// App is destroyed
                    continue;
                }
                String curAppID = ((ITheOneAppInstance) instance).getMiniAppId();
                Activity activity = ((ITheOneAppInstance) instance).getInstanceActivity();
                // The activity is compared by reference: the same app open in another activity
                // does not match.
                if (TextUtils.equals(curAppID, appId) && context == activity) {
                    return instance;
                }
            }
        }
        return null;
    }

    public void setFrameworkInited(boolean inited) {
        this.isFrameworkInited = inited;
    }

    public boolean isFrameworkInited() {
        return isFrameworkInited;
    }

    public void setUCCoreVersion(String ucCoreVersion) {
        this.mUCCoreVersion = ucCoreVersion;
    }

    public synchronized void initAriver() {
        GraySwitchManager.ensureInit();
        // Ariver is initialized only when the framework-init switch is on or the app runs in debug
        // mode; otherwise the ready flag stays false and every launch check fails.
        if (GraySwitchManager.isSwitchOn("enable_ariver_1212_framework_init", false) ||
                Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            // 设置 Ariver 日志输出
            RVInitializer.a(new RVProxy.Printer() {
                @Override
                public void print(String msg) {
                    H5TraceLog.log("TheOneRiver", msg, new Object[0]);
                }
            });
            try {
                // 初始化Ariver引擎
                RVInitializer.a(AppContextHolder.getInstance().getContext().getApplicationContext());
                // The finder returns no updater for one specific app id and a DefaultAppUpdater
                // for every other app.
                UpdaterRegistry.register(new UpdaterRegistry.UpdaterFinder() {
                    @Override
                    public AppUpdater findUpdater(String appId, @Nullable Bundle initParams) {
                        if (TextUtils.equals(appId, "2019062665653024")) {
                            return null;
                        }
                        return new DefaultAppUpdater();
                    }
                });
                // The ready flag is set only after engine init and updater registration returned
                // without throwing.
                getInstance().setFrameworkInited(true);
                // Success is reported on the main handler five seconds later rather than during
                // initialization.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RuntimeStatistics.commitAriverFrameworkeInitStatus("1", "success");
                    }
                }, 5000L);
            } catch (IllegalStateException ex) {
                // Only IllegalStateException is caught here; the flag is cleared so later launches
                // are refused, and the message is both reported to statistics and logged.
                getInstance().setFrameworkInited(false);
                final String errorMessage = ex.getMessage();
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RuntimeStatistics.commitAriverFrameworkeInitStatus("0", errorMessage);
                    }
                }, 5000L);
                H5TraceLog.log("TheOneRiver", StringUtils.getAppendString("Ariver init failed caused:", errorMessage),
                        new Object[0]);
            }
        }
    }


    public boolean isMatchAnyGraySwitch(String appId) {
        // Debug mode admits every app, even one with an empty id.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return true;
        }
        boolean match = false;
        if (!TextUtils.isEmpty(appId)) {
            // Groups are tried in list order and the loop stops at the first hit.
            for (int i = 0; i < mGraySwitchList.size(); i++) {
                String key = mGraySwitchList.get(i);
                if (checkGraySwitch(key, appId)) {
                    match = true;
                    break;
                }
            }
            // Falls back to a per-app switch: for app id "123" the key is
            // enable_android_ariver_1212_123, and the app matches when that switch is on.
            if (!match) {// 按照appid 控制的
                String appKey = StringUtils.getAppendString("enable_android_ariver_1212_", appId);
                GraySwitchManager.ensureInit();
                boolean isOpen = GraySwitchManager.isSwitchOn(appKey);
                match = isOpen;
            }
        }
        return match;
    }

    /**
     * 查询当前 小程序 是否能打开
     */
    private boolean passPreConditionCheck(String appId, Bundle startParams, boolean checkMode) {
        // Stays false and is returned only in debug mode when the ddAriver preference is not "1".
        boolean result = false;
        // Checks run from global to app-specific: framework ready, OS version, container switch,
        // arguments, UC core, render type, full screen, gray rollout, then the debug preference;
        // the first failing one logs its reason and returns false.
        if (isFrameworkInited() == false) {
            RVLogger.d(TAG, "Ariver framework is not ready");
            return false;
        }
        //Android Q 默认不能打开小程序
        if (Build.VERSION.SDK_INT >= 28 && (TextUtils.equals("Q", Build.VERSION.RELEASE) || Build.VERSION.RELEASE.startsWith("10"))) {
            GraySwitchManager.ensureInit();
            boolean enableNewLauncher = GraySwitchManager.isEnabled("rollback_4711x_android_enable_ariver_on_q");
            if (!enableNewLauncher) {
                RVLogger.d(TAG, "Ariver not support Android Q for now");
                return false;
            }
        }

        AbSwitch.ensureInit();
        // Treated as enabled when the AB switch has no value.
        boolean enableAriverContainer = AbSwitch.isEnabled("enable_ariver_container", true);
        if (!enableAriverContainer) {
            RVLogger.d(TAG, "Disable to launch mini app with Ariver");
            return false;
        }

        if (TextUtils.isEmpty(appId) || startParams == null) {
            RVLogger.d(TAG, "illegal params for Ariver launch");
            return false;
        }

        boolean support = isUCCoreSupportAriver();
        if (!support) {
            RVLogger.d(TAG, "no support UC Core for Ariver");
            return false;
        }

        // 不支持weex渲染的小程序
        if (LaunchModeChecker.isWeexRender(startParams)) {
            RVLogger.d(TAG, "Ariver didn't support weex render");
            return false;
        }

        //标准模式不支持非全屏打开
        if (!LaunchModeChecker.isFullScreen(startParams) && checkMode) {
            RVLogger.d(TAG, "Ariver StandardMode didn't support non-fullscreen mode");
            return false;
        }

        boolean graySwitch = isMatchAnyGraySwitch(appId);
        if (!graySwitch) {
            RVLogger.d(TAG, "app : " + appId + " didn't match any gray switch");
            return false;
        }
        // In debug mode, an app that passed every check still opens only when the ddAriver
        // preference is "1"; outside debug mode, passing all checks is enough.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            String ddAriver = PreferenceStore.get("ddAriver");
            boolean isAriver = TextUtils.equals(ddAriver, "1");
            if (isAriver) {
                return isAriver;
            }
        } else {
            return true;
        }
        return result;
    }

    private boolean checkGraySwitch(String key, String appId) {
        boolean match = false;
        GraySwitchManager.ensureInit();
        // A missing or empty switch value means no match, without any parsing.
        String value = GraySwitchManager.getValue(key, null);
        if (!TextUtils.isEmpty(value)) {
            try {
                // Example: value {"miniAppIdList":["111","222"]} with appId "222" matches; a value
                // that is not valid JSON throws, is logged, and counts as no match.
                JSONObject jsonObject = JSONObject.parseObject(value);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray(GRAY_MINI_APP_LIST);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String app = jsonArray.getString(i);
                            if (TextUtils.equals(appId, app)) {// 当前小程序命中灰度策略 跟appId比较
                                match = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.d(TAG, "parse gray switch fail : " + e);
            }
        }
        return match;
    }

    private boolean isUCCoreSupportAriver() {
        boolean support = false;
        // An unset version means unsupported.
        if (!TextUtils.isEmpty(mUCCoreVersion)) {
            // Only the part before the first underscore is taken as the version.
            String[] splits = mUCCoreVersion.split("_");
            if (splits != null) {
                String coreVersion = splits[0];
                if (!TextUtils.isEmpty(coreVersion)) {
                    try {
                        String goodVersion = coreVersion.replace(".", "");
                        Integer goodV = Integer.valueOf(goodVersion);
                        support = goodV >= BASE_ARIVER_UC_CORE_VERSION;
                    } catch (Exception e) {

                    }
                }
            }
        }
        return support;
    }

    private boolean launchTheOneApp(Activity activity, String theOneAppId, Bundle bundle, Bundle sceneParams) {
        boolean result = false;
        // Needs an activity, an app id and start params; without them nothing starts and false is
        // returned.
        if (activity != null && !TextUtils.isEmpty(theOneAppId) && bundle != null) {
            RVLogger.d(TAG, "startApp: " + theOneAppId);

            RVClientStarter rvStarter = RVProxy.get(RVClientStarter.class);

            // A fresh record, prepare context and AriverPrepareCallback are built for each launch,
            // and the record is also kept in mAppRecords.
            RVAppRecord appRecord = createAppRecord(theOneAppId, bundle, sceneParams);
            PrepareContext prepareContext = createPrepareContext(activity, appRecord);
            PrepareCallback prepareCallback = new AriverPrepareCallback(appRecord, prepareContext);
            //启动得到预处理控制器PrepareController
            PrepareController prepareController = rvStarter.createPrepareController(prepareContext, prepareCallback);
            //prepareController为null时直接启动App
            if (prepareController == null) {
                StartParam startParam = new StartParam(prepareContext);
                prepareCallback.startApp(startParam);
                // true here and in the else branch only means the start was handed off; the
                // outcome of later prepare steps is not reflected.
                result = true;
            } else {
                // moveToNext advances the controller's prepare steps, and starting the app is left
                // to the callback.
                prepareController.moveToNext();
                result = true;
            }
        }
        return result;
    }

    private boolean createTheOneApp(Activity activity, String theOneAppId, PrepareCallback prepareCallback, PrepareContext prepareContext) {
        boolean result = false;
        // The caller's callback and prepare context are used as given, so no app record is created
        // or stored on this path.
        if (activity != null && !TextUtils.isEmpty(theOneAppId)) {
            RVLogger.d(TAG, "createApp: " + theOneAppId);
            RVClientStarter rvStarter = RVProxy.get(RVClientStarter.class);
            //启动得到预处理控制器PrepareController
            PrepareController prepareController = rvStarter.createPrepareController(prepareContext, prepareCallback);
            //prepareController为null时直接启动App
            if (prepareController == null) {
                StartParam startParam = new StartParam(prepareContext);
                prepareCallback.startApp(startParam);
                result = true;
            } else {
                prepareController.moveToNext();
                result = true;
            }
        }
        return result;
    }

    /**
     * try to locate activity which is running the miniApp with appId, then bring the activity to front.
     */
    private boolean tryLaunchAppFromAliveTask(String appId, Bundle miniAppBundle) {
        boolean isMoveSuccess = false;
        /**
         * 获取到当前activity.
         */
        Context currentContext = TheOneContainerTaskManager.getInstance().getTopActivity();
        // With no top activity there is nothing to look tasks up from, so the caller falls back to
        // a fresh launch.
        if (currentContext == null) {
            return false;
        }

        // Tasks are scanned in the order returned, and the first one whose appId equals the
        // requested id is taken.
        List<MiniAppTaskModel> models = TheOneContainerTaskManager.getInstance().getRunningMiniAppTaskInfo(currentContext);
        MiniAppTaskModel appTask = null;
        boolean isTaskAlive = false;
        if (models != null && !models.isEmpty()) {
            for (MiniAppTaskModel tempAppTask : models) {
                if (tempAppTask != null && TextUtils.equals(appId, tempAppTask.appId)) {
                    appTask = tempAppTask;
                    isTaskAlive = true;
                    break;
                }
            }
        }
        RVLogger.d(TAG, "open app : " + appId + " isTaskAlive=" + String.valueOf(isTaskAlive));
        if (isTaskAlive) {
            /**
             * 存在 appId 对应的正在运行的 task 记录
             */
            if (appTask != null && !TextUtils.isEmpty(appTask.appId)) {
                // test app reopen by differnt query.
                boolean isAppParamChanged = false;
                // A restart is needed when the query differs from the one the running task started
                // with, e.g. old "a=1" and new "a=2", or old null and new "a=1".
                if (appTask.startParams != null) {
                    String oldQuery = appTask.startParams.getString("query");
                    if (miniAppBundle != null) {
                        String newQuery = miniAppBundle.getString("query");
                        if (!TextUtils.equals(oldQuery, newQuery)) {
                            isAppParamChanged = true;
                        }
                    }
                }
                // A new request carrying keepAlive "false" also forces a restart while the
                // no-keepalive switch is on.
                if (!isAppParamChanged && ConfigSwitch.isEnabled("miniapp_enable_no_keepalive_restart", true) &&
                        miniAppBundle != null) {
                    String keepAlive = miniAppBundle.getString("keepAlive");
                    if (TextUtils.equals("false", keepAlive)) { // 命中对应逻辑
                        isAppParamChanged = true;
                    }
                }
                boolean page = false;
                // When a page is given, the switches are read in priority order: the AB
                // page-restart switch forces a restart; otherwise the enter-page switch sets page
                // so the running app is reused; otherwise the config page-restart switch forces a
                // restart.
                if (!isAppParamChanged && miniAppBundle != null) {
                    String pathStr = miniAppBundle.getString("page");
                    if (!TextUtils.isEmpty(pathStr)) {
                        AbSwitch.ensureInit();
                        if (AbSwitch.isEnabled("hybrid_enable_page_restart", true)) {
                            isAppParamChanged = true;
                        } else if (ConfigSwitch.isEnabled("DISABLE_ENTER_PAGE_UPDATE_TASK_V468", true)) {
                            page = true;
                        } else if (ConfigSwitch.isEnabled("miniapp_enable_page_restart", true)) {
                            isAppParamChanged = true;
                        }
                    }
                }
                // A running task that was itself started with keepAlive "false" is restarted too,
                // while the alive-status check is on.
                if (!isAppParamChanged && appTask.startParams != null) {
                    AbSwitch.ensureInit();
                    if (AbSwitch.isEnabled("hybrid_enable_check_alive_status", true)) {
                        String keepAliveStatus = appTask.startParams.getString("keepAlive");
                        boolean aliveStatus = TextUtils.equals(keepAliveStatus, "false");
                        if (aliveStatus) {
                            isAppParamChanged = true;
                        }
                    }
                }
                RVLogger.d(TAG, "open app : " + appId + " isShouldRestart=" + String.valueOf(isAppParamChanged));
                Activity taskActivity = appTask.activity;
                // A restart finishes the old task and returns false, so startAriverMiniApp
                // launches the app anew with launch path 2002 recorded in its bundle.
                if (isAppParamChanged) {//需要重启，直接销毁原 Task
                    miniAppBundle.putInt("mini_app_launch_path", 2002);
                    TaskMover.finishTask(taskActivity);
                } else {
                    if (page) {
                        // Hides the active page view of the first App in the stack with the same
                        // id before its task is brought to the front.
                        Stack<App> appStack = RVProxy.get(AppManager.class).getAppStack();
                        if (appStack != null && !appStack.isEmpty()) {
                            Iterator<App> iterator = appStack.iterator();
                            App oldApp = null;
                            while (iterator.hasNext()) {
                                App appNode = iterator.next();
                                if (appNode == null) {
                                    continue;
                                }
                                String oldAppId = appNode.getAppId();
                                if (TextUtils.equals(oldAppId, appId)) {
                                    oldApp = appNode;
                                    break;
                                }
                            }
                            if (oldApp != null) {
                                Page activePage = oldApp.getActivePage();
                                if (activePage != null && activePage.getRender() != null && activePage.getRender().getView() != null) {
                                    activePage.getRender().getView().setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                    // From API 16 on, the move also passes the current context and the new bundle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        isMoveSuccess = TaskMover.moveToFront(taskActivity, currentContext, miniAppBundle);
                    } else {
                        isMoveSuccess = TaskMover.moveToFront(taskActivity);
                    }
                    RVLogger.d(TAG, "open app " + appId + " isMoveTaskToFrontSuccess=" + String.valueOf(isMoveSuccess));
                    if (!isMoveSuccess) {//唤到前台失败，直接销毁原 Task
                        miniAppBundle.putInt("mini_app_launch_path", 2003);
                        TaskMover.finishTask(taskActivity);
                    } else {
                        // Measures the time from the bundle's navi_to_open_mini_app value to now;
                        // if that key is absent, getLong returns 0 and the cost equals the current
                        // epoch time.
                        long frontTaskCost = System.currentTimeMillis() - miniAppBundle.getLong("navi_to_open_mini_app");
                        RuntimeStatistics.commitMiniappLaunchType(appId, 2001, frontTaskCost);
                    }
                }
            } else {
                // A task was found but its appId is empty: no restart or move happens, and only
                // launch path 2004 is recorded.
                miniAppBundle.putInt("mini_app_launch_path", 2004);
            }
        } else {
            // No running task matched: launch path 2000 is recorded and the caller launches the
            // app fresh.
            miniAppBundle.putInt("mini_app_launch_path", 2000);
        }
        return isMoveSuccess;
    }
}
