/*
 * Hosts a mini app inside an existing FragmentActivity and lets a caller open its pages one at a
 * time as page instances. The first initPageInstance call prepares and starts the app through
 * TheOneLauncher and the activity helper; later calls push a new window through the top render's
 * bridge. Each call's InitCallback waits under a per-call index until pushPage matches a page
 * carrying that index and reports success. Lifecycle changes are forwarded to the helper only from
 * the top page, and destroying the last page resets all state and unregisters the instance. A
 * small event bridge lets JS call registered native handlers and lets native code send custom
 * events to JS.
 */
package com.alibaba.lightapp.runtime.ariver.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginManager;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityHelper;
import com.alibaba.lightapp.runtime.ariver.TheOneLauncher;
import com.alibaba.lightapp.runtime.ariver.callback.TheOnePrepareCallback;
import com.alibaba.lightapp.runtime.ariver.legacy.node.ITheOneApp;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CallbackProxyFactory;
import unnamed.JsCallback;
import unnamed.JsonUtils;
import unnamed.LaunchModeChecker;
import unnamed.MainHandler;
import unnamed.MiniAppCallExternalNativeListener;
import unnamed.MiniAppInitCallback;
import unnamed.MiniAppInstance;
import unnamed.MiniPageInstance;
import unnamed.MiniappPluginManager;
import unnamed.PrepareCallback;
import unnamed.PrepareContext;
import unnamed.StartParam;
import unnamed.InitCallback;
import unnamed.BridgeContext;
import unnamed.AppStringUtils;

public class TheOneAppInstance implements ITheOneAppInstance, MiniAppInstance {

    private static final String TAG = "AriverApp:TheOneAppInstance";
    /**
     * Added to the page index to form the id appended to a pushed page url; with
     * mPageInstanceIndex at 2 the id passed is 10002.
     */
    private static final int PAGE_ID_OFFSET = 10000;

    private Activity mActivity;
    private TheOneActivityHelper mActivityHelper;
    private String mAppId;
    /**
     * Stays -1 until bindInstanceId is called, and doCommonDestroy unregisters from the launcher
     * with whatever value it holds.
     */
    private int mAppInstanceId = -1;
    /**
     * Next key for mPageInitListeners and mPageInstances; each initPageInstance call that passes
     * its guards uses the current value and then adds one, and doCommonDestroy sets it back to 0.
     */
    private int mPageInstanceIndex = 0;
    /**
     * Null until startApp reads the app back from the helper, and again after doCommonDestroy;
     * initPageInstance uses this null check to choose between starting the app and pushing a new
     * page.
     */
    private App mApp;
    /**
     * Last lifecycle recorded by syncLifecycleToApp; "destroy" is terminal, and only
     * doCommonDestroy stores it.
     */
    private String mAppLifecycle;
    private Bundle mAppParams;
    /**
     * Set to each newly created page instance before its launch completes, and moved to the
     * highest remaining key when the top page is destroyed; only this page's lifecycle is synced
     * to the app.
     */
    private TheOnePageInstance mTopPageInstance;
    /**
     * Callbacks of pages still waiting for pushPage, keyed by page index; pushPage removes an
     * entry, so its onSuccess fires at most once.
     */
    private Map<Integer, InitCallback> mPageInitListeners = new ConcurrentHashMap<>();
    /**
     * Page instances under the same index keys; when destroy events empty this map,
     * doCommonDestroy runs.
     */
    private Map<Integer, TheOnePageInstance> mPageInstances = new ConcurrentHashMap<>();
    private MiniAppCallExternalNativeListener mCallExternalNativeListener;
    /**
     * Maps a namespace to its allowed event names. It starts empty, so callExternalNative rejects
     * every call until setCallExternalNativeListener supplies a map.
     */
    private Map<String, List<String>> mCallExternalNativeConfigInfos = new ConcurrentHashMap<>();
    private MiniappPluginManager mPluginManager;

    /**
     * Only a FragmentActivity gets a helper; for any other activity the helper, params, plugin
     * manager and activity stay null, so initPageInstance later fails with -10001.
     */
    public TheOneAppInstance(Activity activity, Bundle startParams) {
        if (activity instanceof FragmentActivity) {
            mActivityHelper = new TheOneActivityHelper((FragmentActivity) activity, this);
            mAppParams = startParams;
            mPluginManager = mActivityHelper.getMiniAppPluginManager();
            // The flags are written into the caller's startParams Bundle itself, since it is
            // stored without copying, and every page later starts from a clone of it.
            mAppParams.putString("keepAlive", "false");
            mAppParams.putBoolean("mainTask", true);
            // add for enable polyfill worker
            mAppParams.putString("enablePolyfillWorker", "true");
            mAppParams.putBoolean("ddAriver", true);
            mActivity = activity;
            mAppLifecycle = "create";
            // Runs after mAppParams is assigned because it reads and extends that bundle.
            initDebugInfo();
        } else {
            RVLogger.d(TAG, "create TheOneAppInstance fail, activity must be a Fragment Activity +  " + activity);
        }
    }

    /**
     * Kept only to satisfy the interface; it always answers false.
     */
    @Override
    @Deprecated
    public boolean checkInstancePackageStatus() {
        RVLogger.d(TAG, "checkInstancePackageStatus is a Deprecated Method, do not call");
        return false;
    }

    /**
     * A call with a null message or an empty namespace or event name is logged and dropped with no
     * reply; valid events go out on the "dtCustomEvent" channel.
     */
    @Override
    public void callExternalJS(String namespace, String eventName, JSONObject msg) {
        if (msg == null || TextUtils.isEmpty(namespace) || TextUtils.isEmpty(eventName)) {
            RVLogger.d(TAG, "callExternalJS : illegal params detected");
            return;
        }

        sendEventByEventChannel("dtCustomEvent", namespace, eventName, msg);
    }

    /**
     * Replaces both the allow-list and the listener; the map is used as given, so later changes
     * the caller makes to it change which events callExternalNative accepts.
     */
    @Override
    public void setCallExternalNativeListener(Map<String, List<String>> configInfos, MiniAppCallExternalNativeListener listener) {
        mCallExternalNativeConfigInfos = configInfos;
        mCallExternalNativeListener = listener;
    }

    @Override
    @Deprecated
    public MiniPageInstance initInstance(String appId) {
        RVLogger.d(TAG, "initInstance is a Deprecated Method, please call initPageInstance instead");
        return null;
    }

    /**
     * Logs and returns without invoking the callback, so a caller waiting on it never hears back.
     */
    @Override
    @Deprecated
    public void initInstanceAsync(String appId, MiniAppInitCallback iMiniAppInstanceInitListener) {
        RVLogger.d(TAG, "initInstanceAsync is a Deprecated Method, please call initPageInstance instead");
    }

    /**
     * 1 主动创建mAppInstance
     * 2 主动push到第一个page
     */
    @Override
    public synchronized void initPageInstance(Context context, String page, final InitCallback iMiniPageInstanceInitListener) {
        // Delegates with no page params, so the page starts from the app params plus its url
        // alone.
        initPageInstance(context, page, null, iMiniPageInstanceInitListener);
    }

    /**
     * Guards run in a fixed order and each failure reports its own code; a null callback is only
     * logged because there is nothing to report to. mAppId must already be set through
     * bindMiniAppId, and the constructor must have received a FragmentActivity.
     */
    @Override
    public synchronized void initPageInstance(Context context,
                                              final String pageUrl,
                                              Bundle pageParams,
                                              final InitCallback iMiniPageInstanceInitListener) {

        if (iMiniPageInstanceInitListener == null) {
            RVLogger.d(TAG, "initPageInstance failed, iMiniPageInstanceInitListener is null");
            return;
        }

        if (mActivityHelper == null) {
            iMiniPageInstanceInitListener.onFail("-10001",
                    "ERROR_INIT_APP_INSTANCE_INVALID_ACTIVITY");
            return;
        }

        if (TextUtils.isEmpty(mAppId)) {
            iMiniPageInstanceInitListener.onFail("-10008",
                    "ERROR_INIT_APP_INSTANCE_NO_APP_ID");
            return;
        }

        if (TextUtils.isEmpty(pageUrl)) {
            // page path is needed
            iMiniPageInstanceInitListener.onFail("-10009",
                    "ERROR_INIT_APP_INSTANCE_NO_PAGE_PATH");
            return;
        }

        if (mAppParams == null) {
            iMiniPageInstanceInitListener.onFail("-10002",
                    "ERROR_INIT_APP_INSTANCE_INVALID_START_PARAMS");
            return;
        }

        // merge start params
        Bundle newStartParams = BundleUtils.clone(mAppParams);
        // The clone keeps page params and the page url out of mAppParams for later pages; page
        // params override app params on equal keys, and pageUrl always wins under "page".
        if (pageParams != null) {
            newStartParams.putAll(pageParams);
        }
        newStartParams.putString("page", pageUrl);

        // build unique PageInstanceId
        Bundle sceneParams = new Bundle();
        final int currentIndex;
        // Example: on a fresh instance the first call uses index 0 and the second uses 1; the
        // index reaches pushPage through the TheOnePageInstanceId scene param. The index is
        // incremented after the launch starts, even if that launch later fails, so indices are not
        // reused before doCommonDestroy.
        currentIndex = mPageInstanceIndex;
        mPageInitListeners.put(currentIndex, iMiniPageInstanceInitListener);
        sceneParams.putInt("TheOnePageInstanceId", currentIndex);

        TheOnePageInstance pageInstance = new TheOnePageInstance(mActivity, this);
        // onPrepare receives the instance before any app or page work starts, while it is still
        // unbound; binding happens in pushPage.
        iMiniPageInstanceInitListener.onPrepare(pageInstance);
        mPageInstances.put(currentIndex, pageInstance);

        // Becomes top at once, before the launch succeeds, so from here on lifecycle events from
        // the previous top page are ignored.
        mTopPageInstance = pageInstance;

        RVAppRecord appRecord = TheOneLauncher.getInstance().createAppRecord(mAppId, newStartParams, sceneParams);
        PrepareContext prepareContext = TheOneLauncher.getInstance().createPrepareContext(context, appRecord);

        // first page , 首次进入mApp会为空
        if (mApp == null) {
            launchAppInstance(newStartParams, appRecord, prepareContext, currentIndex, iMiniPageInstanceInitListener);
        } else {
            // The page is pushed through the running app. mPageInstanceIndex still equals
            // currentIndex here, and launchPageInstance relies on that for the appended page id.
            launchPageInstance(pageUrl, iMiniPageInstanceInitListener);
        }

        // update page instance index
        mPageInstanceIndex += 1;
    }

    @Override
    public MiniPageInstance getTopPageInstance() {
        return mTopPageInstance;
    }

    @Override
    @Deprecated
    public String getLocalVersion() {
        RVLogger.d(TAG, "getLocalVersion is a Deprecated Method, do not call again");
        return null;
    }

    @Override
    @Deprecated
    public boolean updateInstanceVersion(String targetVersion) {
        RVLogger.d(TAG, "updateInstanceVersion is a Deprecated Method, do not call again");
        return false;
    }

    /**
     * Only ddFocus is carried over, and a bundle lacking that key writes false, clearing an
     * earlier true. The value goes both to mAppParams, for pages created later, and to the running
     * app's own start params.
     */
    @Override
    public void updateInstanceStartParams(Bundle newStartParams) {

        if (newStartParams != null) {
            boolean ddFocus = newStartParams.getBoolean("ddFocus", false);
            if (mAppParams != null) {
                mAppParams.putBoolean("ddFocus", ddFocus);
            }

            if (mApp != null && mApp.getStartParams() != null) {
                mApp.getStartParams().putBoolean("ddFocus", ddFocus);
            }
        }
    }

    /**
     * Results go to the plugin manager first and then to the helper; each is skipped when null.
     */
    @Override
    public void sendActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPluginManager != null) {
            mPluginManager.onActivityResult(requestCode, resultCode, data);
        }

        if (mActivityHelper != null) {
            mActivityHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Completes a pending initPageInstance when a page carrying a TheOnePageInstanceId scene param
     * is pushed. The listener is removed before use, so a second push with the same id is only
     * logged; a page whose id is missing or has no pending listener is also only logged.
     */
    public void pushPage(Page page) {
        Bundle sceneParams = page.getSceneParams();
        if (sceneParams != null) {
            int pageId = sceneParams.getInt("TheOnePageInstanceId", -1);
            if (pageId >= 0 && mPageInitListeners.containsKey(pageId)) {

                InitCallback listener = mPageInitListeners.remove(pageId);

                TheOnePageInstance pageInstance = mPageInstances.get(pageId);
                // The instance is bound to the app, page and id before launchPage, and onSuccess
                // runs last, so the caller receives an instance that is already bound.
                if (pageInstance != null) {
                    pageInstance.bindApp(mApp);
                    pageInstance.bindPage(page);
                    pageInstance.bindInstanceId(pageId);
                    pageInstance.launchPage();
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                RVLogger.d(TAG, "can not find target page init listener for page id : " + pageId + " current app : " + mAppId);
            }
        }
    }

    /**
     * Ignores an event from any page but the top one, any event once the app has reached
     * "destroy", an event equal to the recorded lifecycle, and any event that arrives before mApp
     * exists.
     */
    public void syncLifecycleToApp(String lifecycle, TheOnePageInstance pageInstance) {

        if (mTopPageInstance != pageInstance) {
            RVLogger.d(TAG, "app only sync the lifecycle of top page");
            return;
        }

        // check logic orderly
        if (TextUtils.equals(mAppLifecycle, "destroy")) {
            RVLogger.d(TAG, "app has been on destroy lifecycle, no allow transfer to other lifecycle ");
        } else if (TextUtils.equals(mAppLifecycle, lifecycle)) {
            RVLogger.d(TAG, "app's lifecycle already is " + lifecycle);
        } else if (mApp == null) {
            RVLogger.d(TAG, "app is destroyed or not create yet");
        } else {

            // Only resume, pause and stop update mAppLifecycle. "create" and "start" leave it
            // unchanged, so a repeated "start" logs the launch event again.
            switch (lifecycle) {
                case "create":
                    break;
                case "start":
                    Bundle startParams = this.mApp.getStartParams();
                    CallbackProxyFactory.getInstance().customEvent("Page_Home_Tiny_APP_Detail", "open_tiny_app_boot", LaunchModeChecker.buildLaunchParams(startParams));
                    break;
                case "resume":
                    if (mActivityHelper != null) {
                        mActivityHelper.onResume();
                    }
                    mAppLifecycle = "resume";
                    break;
                case "pause":
                    if (mActivityHelper != null) {
                        mActivityHelper.onPause();
                    }
                    mAppLifecycle = "pause";
                    break;
                case "stop":
                    if (mActivityHelper != null) {
                        mActivityHelper.onStop();
                    }
                    mAppLifecycle = "stop";
                    break;
                // Destroying the top page removes it from mPageInstances. If other pages remain,
                // the one with the highest index, the most recently created, becomes top; for
                // example, with pages 0, 1 and 2 and page 2 destroyed, page 1 becomes top.
                case "destroy":
                    if (mActivityHelper != null) {
                        mActivityHelper.onDestroy();
                    }
                    mPageInstances.remove(pageInstance.getPageId());

                    if (mPageInstances.isEmpty()) {
                        // Losing the last page ends the whole app instance.
                        doCommonDestroy();
                    } else {
                        int topId = -1;
                        for (Map.Entry<Integer, TheOnePageInstance> entry : mPageInstances.entrySet()) {
                            if (entry.getKey() > topId) {
                                topId = entry.getKey();
                                mTopPageInstance = entry.getValue();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

            RVLogger.d(TAG, "sync app instance lifecycle : " + mAppLifecycle);
        }
    }

    /**
     * Returns the MiniappPluginManager taken from the helper, or null when the constructor got no
     * FragmentActivity.
     */
    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    /**
     * Dispatches a JS call to the registered external native listener.
     */
    public void callExternalNative(ActionRequest request) {
        // The checks before the listener check return silently, because without a plugin manager,
        // callback id or bridge context there is nothing to answer. From the listener check on,
        // each failure is answered through the plugin manager with an error result: 18 when no
        // listener is set, and 2 for a missing or unregistered name or empty data.
        PluginManager pluginManager = getPluginManager();
        if (pluginManager == null) {
            RVLogger.d(TAG, "plugin manager is null");
            return;
        }

        if (!(pluginManager instanceof MiniappPluginManager)) {
            RVLogger.d(TAG, "plugin manager should be a MiniappPluginManager");
            return;
        }

        if (request == null || request.args == null) {
            RVLogger.d(TAG, "request is null or args is null");
            return;
        }

        if (TextUtils.isEmpty(request.callbackId)) {
            RVLogger.d(TAG, "request.callbackId is null");
            return;
        }

        // A callback id for which the plugin manager holds no bridge context ends the call here
        // with no response.
        BridgeContext bridgeContext = ((MiniappPluginManager) pluginManager).getBridgeContext(request.callbackId);
        if (bridgeContext == null) {
            RVLogger.d(TAG, "target bridgeContext is null");
            return;
        }

        if (mCallExternalNativeListener == null) {
            String errorMessage = "no CallExternalNativeListener respond the request";
            RVLogger.d(TAG, errorMessage);
            ActionResponse response = new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(18, errorMessage));
            pluginManager.sendResponse(response, request.callbackId);
            return;
        }

        String namespace = request.args.optString("namespace");
        String eventName = request.args.optString("eventName");

        // namespace and eventName is required
        if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(eventName)) {
            String errorMessage = "no namespace or eventName detected";
            RVLogger.d(TAG, errorMessage);
            ActionResponse response = new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(2, errorMessage));
            pluginManager.sendResponse(response, request.callbackId);
            return;
        }

        // check namespace and event name is register
        List<String> registerEventNames = mCallExternalNativeConfigInfos.get(namespace);
        // Example: with a config of {"ns": ["a"]}, a call with namespace "ns" and event "b" is
        // rejected with code 2, as is any call under a namespace that has no entry.
        if (registerEventNames == null || !registerEventNames.contains(eventName)) {
            String errorMessage = "namespace or event name didn't register";
            RVLogger.d(TAG, errorMessage);
            ActionResponse response = new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(2, errorMessage));
            pluginManager.sendResponse(response, request.callbackId);
            return;
        }

        // data arrives as a JSON string and is parsed before it goes to the listener, along with a
        // handler that answers the same callback id.
        String data = request.args.optString("data");
        if (TextUtils.isEmpty(data)) {
            RVLogger.d(TAG, "data is null with namespace : " + namespace + " event name : " + eventName);
            String errorMessage = "call data is null";
            ActionResponse response = new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(2, errorMessage));
            pluginManager.sendResponse(response, request.callbackId);
            return;
        }

        JSONObject dataObj = JsonUtils.parse(data);
        mCallExternalNativeListener.onCall(namespace, eventName, dataObj, new TheOneExternalNativeCallHandler(request.callbackId, pluginManager));
    }

    /**
     * 从EventChannel中发送H5事件
     */
    private void sendEventByEventChannel(String eventChannel, String namespace, String eventName, JSONObject data) {
        // Wraps the payload as an object with namespace, eventName and data, and sends it to the
        // app over the given channel; the reply callback does nothing, so no result comes back to
        // the sender.
        if (data == null || TextUtils.isEmpty(namespace) || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventChannel)) {
            RVLogger.d(TAG, "callExternalJS : illegal params detected");
            return;
        }

        JSONObject result = new JSONObject();
        result.put("namespace", namespace);
        result.put("eventName", eventName);
        result.put("data", data);

        TheOneAppUtils.sendToAppWrapData(mApp, eventChannel, result, new SendToRenderCallback() {
            @Override
            public void onCallBack(JSONObject data) {
            }
        });
    }


    /**
     * Asks the launcher to prepare and create the app, with the prepare callback wrapped in
     * TheOnePrepareCallback together with the app record and prepare context. The loading hooks
     * and prepareFinish are left empty; abort, failure and start each post their work to the main
     * handler, so the listener and the page map are touched there.
     */
    private void launchAppInstance(final Bundle startParams,
                                   final RVAppRecord appRecord,
                                   final PrepareContext prepareContext,
                                   final int pageId,
                                   final InitCallback iMiniPageInstanceInitListener) {
        TheOneLauncher.getInstance().createAriverMiniApp(mAppId, startParams,
                new TheOnePrepareCallback(appRecord, prepareContext, new PrepareCallback() {
                    @Override
                    public void showLoading(boolean style, EntryInfo entryInfo) {

                    }

                    @Override
                    public void updateLoading(EntryInfo entryInfo) {

                    }

                    @Override
                    public void prepareAbort() {
                        // Abort reports -10006 and drops the page instance created for this index;
                        // prepareFail below does the same with -10007.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (iMiniPageInstanceInitListener != null) {
                                    iMiniPageInstanceInitListener.onFail("-10006",
                                            "ERROR_INIT_APP_INSTANCE_PREPARE_ABORT");
                                }

                                if (mPageInstances.containsKey(pageId)) {
                                    mPageInstances.remove(pageId);
                                }
                            }
                        });
                    }

                    @Override
                    public void prepareFail(final PrepareData result, final PrepareException e) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (iMiniPageInstanceInitListener != null) {
                                    iMiniPageInstanceInitListener.onFail("-10007",
                                            "ERROR_INIT_APP_INSTANCE_PREPARE_FAIL");
                                }

                                if (mPageInstances.containsKey(pageId)) {
                                    mPageInstances.remove(pageId);
                                }
                            }
                        });
                    }

                    @Override
                    public void prepareFinish(PrepareData prepareData,
                                              @Nullable AppModel appModel,
                                              @Nullable Bundle startParams,
                                              @Nullable Bundle sceneParams) {

                    }

                    @Override
                    public void startApp(final StartParam prepareCallbackParam) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // setupParams runs before onCreate, so the helper already holds
                                // the start bundle, built from the prepare result, record and
                                // context, when it is created; mApp is then read back from the
                                // helper.
                                Intent intent = new Intent();
                                intent.putExtra("ariverStartBundle",
                                        TheOneAppUtils.createStartClient(prepareCallbackParam, appRecord, prepareContext));
                                mActivityHelper.setupParams(intent);

                                mActivityHelper.onCreate();

                                // If mApp is still null, this reports -10003 and drops this page
                                // instance. Success is not reported here; onSuccess comes only
                                // from pushPage.
                                if (mApp == null) {
                                    mApp = mActivityHelper.getApp();
                                }
                                if (mApp == null) {
                                    if (iMiniPageInstanceInitListener != null) {
                                        iMiniPageInstanceInitListener.onFail("-10003",
                                                "ERROR_INIT_APP_INSTANCE_CREATE_APP_FAIL");
                                    }

                                    if (mPageInstances.containsKey(pageId)) {
                                        mPageInstances.remove(pageId);
                                    }

                                    RVLogger.d(TAG, "create app fail");
                                } else {
                                    // Binding lets an ITheOneApp hold this instance; an app of any
                                    // other type is used without it.
                                    if (mApp instanceof ITheOneApp) {
                                        ((ITheOneApp) mApp).bindAppInstance(TheOneAppInstance.this);
                                    }
                                }
                            }
                        });
                    }
                }), prepareContext);
    }

    /**
     * Requires mApp to be set, and checks the engine proxy, the top render and its engine bridge
     * in turn, failing with -20001, -20002 or -20003. It then sends a pushWindow native call from
     * the top render's page and only logs the reply, leaving the listener's onSuccess to pushPage.
     */
    private void launchPageInstance(final String pageUrl, final InitCallback iMiniPageInstanceInitListener) {
        if (mApp.getEngineProxy() == null) {
            RVLogger.d(TAG, "ERROR_INIT_PAGE_INSTANCE_NO_ENGINE_ROUTER");
            iMiniPageInstanceInitListener.onFail("-20001",
                    "ERROR_INIT_PAGE_INSTANCE_NO_ENGINE_ROUTER");
            return;
        }

        Render render = mApp.getEngineProxy().getTopRender();
        if (render == null) {
            RVLogger.d(TAG, "ERROR_INIT_PAGE_INSTANCE_NO_TOP_RENDER");
            iMiniPageInstanceInitListener.onFail("-20002",
                    "ERROR_INIT_PAGE_INSTANCE_NO_TOP_RENDER");
            return;
        }

        if (render.getEngine() == null || render.getEngine().getBridge() == null) {
            RVLogger.d(TAG, "ERROR_INIT_PAGE_INSTANCE_NO_RENDER_BRIDGE");
            iMiniPageInstanceInitListener.onFail("-20003",
                    "ERROR_INIT_PAGE_INSTANCE_NO_RENDER_BRIDGE");
            return;
        }

        JSONObject params = new JSONObject();

        // launchParamsTag carries the page path from LaunchModeChecker, while url carries pageUrl
        // with an appx page id of PAGE_ID_OFFSET plus the current index, joined with "#"; the call
        // that uses index 3 appends id 10003.
        String pagePath = LaunchModeChecker.getOriginalPagePath(pageUrl);
        String appXpageSign = TheOneAppUtils.appendAppxPageId(pageUrl, PAGE_ID_OFFSET + mPageInstanceIndex);
        String hashPageUrl = AppStringUtils.join("#", appXpageSign);

        params.put("launchParamsTag", pagePath);
        params.put("url", hashPageUrl);

        NativeCallContext context = new NativeCallContext.Builder()
                .name("pushWindow")
                .params(params)
                .node(render.getPage())
                .render(render)
                .build();

        render.getEngine().getBridge().sendToNative(context, new SendToNativeCallback() {
            @Override
            public void onCallback(JSONObject jsonObject, boolean b) {
                RVLogger.d(TAG, "handle create new page: launchParamsTag, return " + jsonObject);
            }
        });
    }

    /**
     * 通用部分处理
     */
    private void doCommonDestroy() {
        // Marks the instance destroyed, drops the app, pages, pending callbacks, activity, params
        // and allow-list, then unregisters from the launcher under mAppInstanceId. Since
        // mAppParams becomes null while the helper and mAppId remain, a later initPageInstance
        // with a non-empty url fails at the start-params check with -10002.
        mAppLifecycle = "destroy";
        mApp = null;
        mPageInstances.clear();
        mPageInitListeners.clear();
        mPageInstanceIndex = 0;
        mActivity = null;
        mAppParams = null;
        // clear() empties the same map object that was passed to setCallExternalNativeListener.
        mCallExternalNativeConfigInfos.clear();

        TheOneLauncher.getInstance().unregisterAppInstance(mAppInstanceId);
    }

    @Override
    public void bindInstanceId(int instanceId) {
        mAppInstanceId = instanceId;
    }

    @Override
    public int getInstanceId() {
        return mAppInstanceId;
    }

    @Override
    public void bindMiniAppId(String appId) {
        mAppId = appId;
    }

    @Override
    public String getMiniAppId() {
        return mAppId;
    }

    @Override
    public Activity getInstanceActivity() {
        return mActivity;
    }

    /**
     * True only after doCommonDestroy, because no other code stores "destroy".
     */
    @Override
    public boolean isAppDestroyed() {
        return TextUtils.equals(mAppLifecycle, "destroy");
    }


    /**
     * 根据环境配置，更改测试包bundle
     */
    private void initDebugInfo() {
        // Applies only in Doraemon's debug mode. The version comes from appVersion, then
        // nbversion, then version, and the first non-empty one wins; when one is found, nbsource
        // and nbsn are set to the DEBUG scene name and nbsv to that version, otherwise the bundle
        // is left untouched.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && mAppParams != null) {
            String appVersion = mAppParams.getString("appVersion");
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = mAppParams.getString("nbversion");
            }
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = mAppParams.getString("version");
            }

            if (!TextUtils.isEmpty(appVersion)) {
                mAppParams.putString("nbsource", AppInfoScene.DEBUG.name());
                mAppParams.putString("nbsn", AppInfoScene.DEBUG.name());
                mAppParams.putString("nbsv", appVersion);
            }
        }
    }

    /**
     * Answers one JS call later: it keeps the callback id and plugin manager so the listener can
     * reply asynchronously, and with no plugin manager both methods do nothing.
     */
    class TheOneExternalNativeCallHandler implements JsCallback {
        private String mCallbackId;
        private PluginManager mPluginManager;

        public TheOneExternalNativeCallHandler(String callbackId, PluginManager pluginManager) {
            mCallbackId = callbackId;
            mPluginManager = pluginManager;
        }

        @Override
        public void onResult(JSONObject result) {
            // A null result still sends OK, with no payload; otherwise the object is sent as a
            // JSON string.
            if (mPluginManager != null) {
                RVLogger.d(TAG, "callExternalNativeCallback on Result: " + result);
                if (result == null) {
                    ActionResponse response = new ActionResponse(ActionResponse.Status.OK);
                    mPluginManager.sendResponse(response, mCallbackId);
                } else {
                    ActionResponse response = new ActionResponse(ActionResponse.Status.OK, result.toJSONString());
                    mPluginManager.sendResponse(response, mCallbackId);
                }
            }
        }

        @Override
        public void onError(String error) {
            // A null error sends a bare ERROR; any other text is wrapped as error code 17.
            if (mPluginManager != null) {
                RVLogger.d(TAG, "callExternalNativeCallback on Error: " + error);

                ActionResponse actionResponse;
                if (error == null) {
                    actionResponse = new ActionResponse(ActionResponse.Status.ERROR);
                } else {
                    actionResponse = new ActionResponse(ActionResponse.Status.ERROR,
                            Plugin.buildErrorResult(17, error));
                }

                mPluginManager.sendResponse(actionResponse, mCallbackId);
            }
        }
    }
}
