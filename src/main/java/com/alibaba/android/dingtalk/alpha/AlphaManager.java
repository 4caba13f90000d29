/*
 * Runs a local-network discovery session backed by a native library. A start loads the library and
 * checks that the device is on wifi, logged in and allowed to run. It then registers the
 * NpcMessageHandler as the native callback, watches connectivity, starts native discovery and arms
 * a 30-second timeout. Sessions run as client or server, and server mode also needs a particular
 * SSID prefix. reset tears a session down and is reached from the timeout and alone tasks, the
 * lifecycle listener and the connectivity receiver. Outgoing data goes through sendData to native
 * TCP, and start failures reach both the caller's callback and the UI listener.
 */
package com.alibaba.android.dingtalk.alpha;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.npc.ClientNpc;
import com.alibaba.android.dingtalk.alpha.npc.model.AssistActiveRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.nfcprotocol.Call;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AlphaLogger;
import unnamed.AppContextHolder;
import unnamed.AssistCallback;
import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.BindAndActiveModel;
import unnamed.BindAndActiveResponse;
import unnamed.CorpIdsRequest;
import unnamed.AsyncCallback;
import unnamed.DeviceQueryRequest;
import unnamed.FloatConnectWifiManager;
import unnamed.MainHandler;
import unnamed.MsgPackDecodable;
import unnamed.NpcMessageHandler;
import unnamed.ResponseStatus;
import unnamed.ResponseWrapper;
import unnamed.AlphaStartCallback;
import unnamed.ResultListener;
import unnamed.AppStringUtils;
import unnamed.SystemInfoUtil;

public class AlphaManager implements AlphaInterface {
    /**
     * Set only when System.loadLibrary succeeds; startAlpha refuses to start discovery while it is
     * false.
     */
    private static boolean libraryLoaded;
    /**
     * Lazily created singleton, volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile AlphaManager instance;
    Context context;
    private String requestUrl;
    /**
     * Created by init; holds socket values, pending callback maps and the device requests, so most
     * methods here assume init has already run.
     */
    NpcMessageHandler handler;
    /**
     * Receives every start failure through notifyStartResult, in addition to the per-call
     * callback.
     */
    private AssistCallback uiListener;
    private AsyncCallback manualMeshListener;
    /**
     * Guards init so the handler and the lifecycle listener are set up only once.
     */
    private boolean initialized;
    private APPStateListener appStateListener;
    private BroadcastReceiver networkReceiver;

    /**
     * SSID of the network a session started on; the connectivity receiver compares the current
     * SSID against it to detect leaving that network.
     */
    String ssid;
    private boolean server;
    /**
     * Starts true and is toggled by the lifecycle listener; the deferred library load and
     * ForegroundDelayTask start a server only while it is true.
     */
    boolean foreground;
    /**
     * While true, going to background does not reset the session, and unregisterNetworkReceiver
     * leaves the receiver registered.
     */
    boolean pageShowing;
    /**
     * Set while a manual mesh listener is registered; startAlpha refuses to start until
     * resetManualMesh clears it.
     */
    private boolean manualMeshing;
    /**
     * True from a successful start until reset; reset tears down session state only when it is
     * set.
     */
    private boolean running;

    /**
     * Posted by startTimeoutTask to fire 30 seconds after discovery starts. It reports a timeout
     * error through the handler and resets the session unless stopTimeoutTask removes it first.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
            AlphaLogger.logMessage("AlphaManager", "execute timeout task");
            AlphaManager.this.handler.onError(ErrorCode.ERROR_CODE_TIMEOUT.mCode, ErrorCode.ERROR_CODE_TIMEOUT.mMsg);
            AlphaManager.this.reset();
        }
    };

    /**
     * Posted by startAloneTask with a delay of 300000 ms, which is five minutes; when it fires it
     * reports the alone error and resets the session.
     */
    private Runnable aloneTask = new Runnable() {
        @Override
        public final void run() {
            dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
            AlphaLogger.logMessage("AlphaManager", "execute alone task");
            AlphaManager.this.handler.onError(ErrorCode.ERROR_CODE_ALONE.mCode, ErrorCode.ERROR_CODE_ALONE.mMsg);
            AlphaManager.this.reset();
        }
    };

    private native void release();

    private native void sendTcp(int sock, byte[] bytes);

    private native void startDiscovery(boolean isServer);

    private native void registerCallback(AlphaCallback alphaCallback);

    private native void setDebug(boolean debug);

    /**
     * Loads the "alpha" library at most once, and only on API 16 or later, so older versions keep
     * libraryLoaded false. Any Throwable, such as UnsatisfiedLinkError, is logged and leaves the
     * flag false so a later call can try again.
     */
    static void loadNativeLibrary() {
        if (!libraryLoaded && Build.VERSION.SDK_INT >= 16) {
            try {
                System.loadLibrary("alpha");
                libraryLoaded = true;
            } catch (Throwable t) {
                AlphaLogger.logMessage("AlphaManager", AppStringUtils.concat(new String[]{"load alpha exception ", t.toString()}));
                libraryLoaded = false;
            }
        }
    }

    static {
        libraryLoaded = false;
        instance = null;
        // First load attempt happens at class load; if it fails, startAlpha retries it on a
        // background thread.
        loadNativeLibrary();
    }

    /**
     * Starts as foreground and not initialised; the context comes from AppContextHolder.
     */
    public AlphaManager() {
        this.initialized = false;
        this.foreground = true;
        this.context = AppContextHolder.getInstance().getContext();
    }

    public static AlphaManager getInstance() {
        if (instance == null) {
            synchronized (AlphaManager.class) {
                if (instance == null) {
                    instance = new AlphaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the lifecycle listener, passes the debug-mode flag to native code, creates the
     * handler and marks the manager initialised. It returns true once initialised, including on
     * repeat calls. A failing setDebug is only logged, but any other exception leaves initialized
     * false and returns false.
     */
    public synchronized boolean init() {
        boolean ready = false;
        synchronized (this) {
            try {
                if (!this.initialized) {
                    if (this.appStateListener == null) {
                        this.appStateListener = new AlphaAppStateListener(this);
                        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.appStateListener);
                    }
                    boolean debug = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
                    try {
                        setDebug(debug);
                    } catch (Throwable e) {
                        AlphaLogger.logMessage("AlphaManager", CommonUtils.getAppendString("setAlphaDebug exp = ", e));
                    }
                    this.handler = new NpcMessageHandler(this.context, this);
                    this.initialized = true;
                }
                ready = this.initialized;
            } catch (Throwable e2) {
                AlphaLogger.logMessage("AlphaManager", AppStringUtils.concat(new String[]{"init exp: ", e2.getMessage()}));
            }
        }
        return ready;
    }

    public void setRequestUrl(String result) {
        this.requestUrl = result;
    }

    public String getRequestUrl() {
        return this.requestUrl;
    }

    /**
     * Copies the device fields of an activation request into a bind model for the given corpId and
     * writes descMap out as a JSON object string. For example, {room=A1} becomes desc
     * {"room":"A1"}. Returns null for a null request and leaves desc unset when descMap is null or
     * empty.
     */
    public BindAndActiveModel convertTo(String corpId, AssistActiveRequest assistActiveRequest) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (assistActiveRequest == null) {
            return null;
        }
        BindAndActiveModel bindAndActiveModel = new BindAndActiveModel();
        bindAndActiveModel.deviceType = assistActiveRequest.deviceType;
        bindAndActiveModel.activeInfo = assistActiveRequest.activeInfo;
        if (assistActiveRequest.descMap != null && !assistActiveRequest.descMap.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = assistActiveRequest.descMap.entrySet();
            JSONObject jSONObject = new JSONObject();
            for (Map.Entry<String, String> entry : entrySet) {
                jSONObject.put(entry.getKey(), entry.getValue());
            }
            bindAndActiveModel.desc = jSONObject.toJSONString();
        }
        bindAndActiveModel.nick = assistActiveRequest.nick;
        bindAndActiveModel.devServId = assistActiveRequest.devServId;
        bindAndActiveModel.deviceMac = assistActiveRequest.deviceMac;
        bindAndActiveModel.corpId = corpId;
        return bindAndActiveModel;
    }

    /**
     * Removes the listener that init registered. init skips registration once initialised, so a
     * later init does not register it again.
     */
    public void unregisterAppState() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (this.appStateListener != null) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(this.appStateListener);
            this.appStateListener = null;
        }
    }

    public void setPageShowing(boolean result) {
        this.pageShowing = result;
    }

    /**
     * Acts only when the page is not showing. If unregistering throws, for example because the
     * receiver was not registered, the error is logged and the reference is still dropped so a
     * fresh receiver can be registered.
     */
    private void unregisterNetworkReceiver() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (!this.pageShowing) {
            try {
                if (this.networkReceiver != null) {
                    this.context.unregisterReceiver(this.networkReceiver);
                    this.networkReceiver = null;
                }
            } catch (Exception e) {
                AlphaLogger.logMessage("AlphaManager", CommonUtils.getAppendString("unregister network change receiver exp = ", e));
                this.networkReceiver = null;
            }
        }
    }

    /**
     * Both getters read through the handler, so they need init to have run; reset sets both
     * requests to null.
     */
    public AssistActiveRequest getAssistActiveRequest() {
        return this.handler.deviceNpcWrapper.assistRequest;
    }

    public CorpIdsRequest getGetCorpIdsRequest() {
        return this.handler.deviceNpcWrapper.corpIdsRequest;
    }

    @Override
    public boolean isAlphaRunning() {
        return this.running;
    }

    @Override
    public boolean isForeground() {
        return this.foreground;
    }

    /**
     * Registering a listener also blocks startAlpha until resetManualMesh is called.
     */
    public void setManualMeshListener(AsyncCallback manualMeshListener) {
        this.manualMeshing = true;
        this.manualMeshListener = manualMeshListener;
    }

    public void callbackManualMesh() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (this.manualMeshListener != null) {
            // The listener is fired with null data, as a bare signal.
            this.manualMeshListener.onDataReceived(null);
        }
    }

    public void resetManualMesh() {
        this.manualMeshing = false;
        this.manualMeshListener = null;
    }

    public boolean startAlphaClient(AlphaStartCallback result) {
        return startAlpha(false, result);
    }

    /**
     * Server start without a callback, used by the lifecycle-driven starts; its failures go only
     * to the UI listener.
     */
    public boolean startAlphaServer() {
        return startAlphaServer(null);
    }

    public boolean startAlphaServer(AlphaStartCallback result) {
        return startAlpha(true, result);
    }

    public boolean isServer() {
        return this.server;
    }

    /**
     * Checks run in order and the first one that fails reports its error code: already running,
     * init failed, not on wifi, library not loaded, feature disabled, then the canStart checks.
     * Already running is reported as a failure but returns true. Otherwise it returns true only
     * when a new session starts. Synchronized so two callers cannot both pass the running check.
     */
    public synchronized boolean startAlpha(final boolean isServer, final AlphaStartCallback callback) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        boolean started = false;
        if (isAlphaRunning()) {
            AlphaLogger.logMessage("AlphaManager", AppStringUtils.concat(new String[]{"startAlpha stopped, discovery ongoing isServer = ", String.valueOf(this.server)}));
            notifyStartResult(callback, ErrorCode.ERROR_CODE_ALREADY_RUNNING.mCode, ErrorCode.ERROR_CODE_ALREADY_RUNNING.mMsg);
            started = true;
        } else if (init()) {
            if (NetworkUtils.isWifi(this.context)) {
                // When the library is missing, this call fails with ERROR_CODE_SO_NOT_LOAD while a
                // worker thread retries the load. If the load succeeds, the request was server
                // mode, the app is foreground and no page is showing, it starts a server. If that
                // leaves discovery not running, it starts the float wifi helper.
                boolean loaded = libraryLoaded;
                if (!loaded) {
                    AlphaLogger.logMessage("AlphaManager", "Alpha so is not loaded");
                    AppUtils.newThread("AlphaManager", 1).start(new Runnable() {
                        @Override
                        public final void run() {
                            // Checks the flag again on the worker thread so an already loaded
                            // library is not loaded a second time.
                            if (!AlphaManager.libraryLoaded) {
                                AlphaLogger.logMessage("AlphaManager", "Alpha so is not loaded, start to load");
                                loadNativeLibrary();
                                if (AlphaManager.libraryLoaded) {
                                    AlphaLogger.logMessage("AlphaManager", "Alpha so is loaded success");
                                    if (AlphaManager.this.foreground && isServer && !AlphaManager.this.pageShowing) {
                                        AlphaLogger.logMessage("AlphaManager", "startAlphaServer when so loaded");
                                        AlphaManager.this.startAlphaServer();
                                        if (!AlphaManager.this.isAlphaRunning()) {
                                            FloatConnectWifiManager.getInstance().start();
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                AlphaLogger.logMessage("AlphaManager", "Alpha so load failed");
                                return;
                            }
                            AlphaLogger.logMessage("AlphaManager", "Alpha so is loaded, stop so load operation");
                        }
                    });
                    notifyStartResult(callback, ErrorCode.ERROR_CODE_SO_NOT_LOAD.mCode, ErrorCode.ERROR_CODE_SO_NOT_LOAD.mMsg);
                } else if (ContactInterface.getInterfaceImpl().getBooleanConfig("alpha_func_enabled", true)) {
                    boolean canStart = false;
                    if (this.manualMeshing) {
                        AlphaLogger.logMessage("AlphaManager", "startAlpha stopped, manualMesh is doing");
                    } else {
                        // canStart becomes true only when no manual mesh is active and wifi info
                        // exists. Its IP must also format to a non-empty string, server mode must
                        // see the SSID prefix, and the user id must be above zero.
                        WifiInfo wifiInfo = SystemInfo.getWifiInfo();
                        if (wifiInfo == null) {
                            AlphaLogger.logMessage("AlphaManager", "startAlpha stopped, wifi info is null");
                        } else if (TextUtils.isEmpty(SystemInfoUtil.intToIpString(wifiInfo.getIpAddress()))) {
                            AlphaLogger.logMessage("AlphaManager", "startAlpha stopped, ip is null");
                        } else if (!isServer || (!TextUtils.isEmpty(wifiInfo.getSSID()) && wifiInfo.getSSID().contains("DingTalk_"))) {
                            if (isServer) {
                                // In server mode a non-cached request to a fixed endpoint, grouped
                                // under "AlphaManager", is sent before the login check, so it goes
                                // out even when the start stops there.
                                Request artifact = (Request) Doraemon.getArtifact("REQUEST");
                                artifact.setCacheable(false);
                                artifact.addReqest2Group("AlphaManager");
                                artifact.setRequestUrl("http://captive.wifi.example/portal/api/temp");
                                artifact.start();
                            }
                            if (UserAccountManager.getInstance().getUid() <= 0L) {
                                AlphaLogger.logMessage("AlphaManager", "startAlpha stopped, user not login");
                            } else {
                                canStart = true;
                                this.ssid = wifiInfo.getSSID();
                                AlphaLogger.logMessage("AlphaManager", CommonUtils.getAppendString("checkCanStartAlpha ok, ssid = ", this.ssid));
                            }
                        } else {
                            AlphaLogger.logMessage("AlphaManager", "startAlpha stopped, wifi is not default DingTalk_******");
                        }
                    }
                    if (canStart) {
                        // Role and callback are stored on the handler before it is registered with
                        // native code and discovery starts.
                        this.handler.callback = callback;
                        this.running = true;
                        this.server = isServer;
                        this.handler.serverSockSet = isServer;
                        try {
                            // the native callback is registered through the shared instance
                            instance.registerCallback(this.handler);
                        } catch (Throwable e) {
                            AlphaLogger.logMessage("AlphaManager", CommonUtils.getAppendString("registerAlphaCallback exp = ", e));
                        }
                        // If the page is showing, the old receiver stays registered and the null
                        // check below skips creating a second one.
                        unregisterNetworkReceiver();
                        if (this.networkReceiver == null) {
                            this.networkReceiver = new ConnectivityReceiver(this);
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                            this.context.registerReceiver(this.networkReceiver, intentFilter);
                        }
                        // A failing native start is only logged; the session stays marked running
                        // and the timeout is still armed, so the timeout task later resets it.
                        try {
                            startDiscovery(isServer);
                        } catch (Throwable e2) {
                            AlphaLogger.logMessage("AlphaManager", CommonUtils.getAppendString("startAlphaDiscovery exp = ", e2));
                        }
                        startTimeoutTask();
                        started = true;
                    } else {
                        notifyStartResult(callback, ErrorCode.ERROR_CODE_FAIL.mCode, ErrorCode.ERROR_CODE_FAIL.mMsg);
                    }
                } else {
                    AlphaLogger.logMessage("AlphaManager", "Alpha func disabled");
                    notifyStartResult(callback, ErrorCode.ERROR_CODE_ALPHA_FUNC_DISABLED.mCode, ErrorCode.ERROR_CODE_ALPHA_FUNC_DISABLED.mMsg);
                }
            } else {
                AlphaLogger.logMessage("AlphaManager", "startAlpha stopped, not wifi");
                notifyStartResult(callback, ErrorCode.ERROR_CODE_NOT_WIFI.mCode, ErrorCode.ERROR_CODE_NOT_WIFI.mMsg);
            }
        } else {
            AlphaLogger.logMessage("AlphaManager", AppStringUtils.concat(new String[]{"startAlpha stopped, init failed"}));
            notifyStartResult(callback, ErrorCode.ERROR_CODE_INIT_FAILED.mCode, ErrorCode.ERROR_CODE_INIT_FAILED.mMsg);
        }
        return started;
    }

    /**
     * Failures go to both the per-call callback and the registered UI listener; either one may be
     * null.
     */
    private void notifyStartResult(AlphaStartCallback result, int code, String message) {
        if (result != null) {
            result.onFailure(code, message);
        }
        if (this.uiListener != null) {
            this.uiListener.onFailure(code, message);
        }
    }

    /**
     * Handler.postDelayed does not replace an earlier post, so calling this twice without
     * stopTimeoutTask schedules two timeout runs.
     */
    public void startTimeoutTask() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        MainHandler.getInstance().postDelayed(this.timeoutTask, 30000L);
    }

    @Override
    public void stopTimeoutTask() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        MainHandler.getInstance().removeCallbacks(this.timeoutTask);
    }

    @Override
    public void startAloneTask() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        MainHandler.getInstance().postDelayed(this.aloneTask, 300000L);
    }

    @Override
    public void stopAloneTask() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        MainHandler.getInstance().removeCallbacks(this.aloneTask);
    }

    /**
     * Stores the listener in three places: here for start failures, on the handler, and on the
     * handler's device wrapper. It needs init to have created the handler.
     */
    public void registerUIListener(AssistCallback listener) {
        this.uiListener = listener;
        this.handler.listener = listener;
        this.handler.deviceNpcWrapper.meshListener = listener;
    }

    public void unregisterUIListener() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        this.uiListener = null;
        this.handler.listener = null;
        this.handler.deviceNpcWrapper.meshListener = null;
    }

    /**
     * Always tries to unregister the network receiver, subject to pageShowing. Only a running
     * session also clears the handler's socket values, pending async and ack maps and stored
     * requests, cancels both delayed tasks and releases native resources. A native release error
     * is logged, and running is still cleared.
     */
    @Override
    public void reset() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        AlphaLogger.logMessage("AlphaManager", "reset");
        unregisterNetworkReceiver();
        if (this.running) {
            this.handler.serverSock = 0;
            this.handler.serverSockValue = 0;
            if (this.handler.asyncNpcMap != null) {
                this.handler.asyncNpcMap.clear();
                this.handler.asyncNpcMap = null;
            }
            if (this.handler.ackCallbacks != null) {
                this.handler.ackCallbacks.clear();
                this.handler.ackCallbacks = null;
            }
            this.handler.deviceNpcWrapper.assistRequest = null;
            this.handler.deviceNpcWrapper.corpIdsRequest = null;
            stopTimeoutTask();
            stopAloneTask();
            try {
                release();
            } catch (Throwable e) {
                AlphaLogger.logMessage("AlphaManager", CommonUtils.getAppendString("releaseAlpha exp = ", e));
            }
            this.running = false;
        }
    }

    /**
     * Logs and skips non-positive sockets and empty payloads. Native send errors are logged, not
     * thrown, so callers are never told that a send failed.
     */
    @Override
    public void sendData(int sock, byte[] bytes) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (sock <= 0) {
            AlphaLogger.logMessage("AlphaManager", "sendData sock <= 0");
        } else if (bytes == null || bytes.length == 0) {
            AlphaLogger.logMessage("AlphaManager", "bytes is null");
        } else {
            try {
                sendTcp(sock, bytes);
            } catch (Throwable e) {
                AlphaLogger.logMessage("AlphaManager", CommonUtils.getAppendString("sendAlphaTcp exp = ", e));
            }
        }
    }

    /**
     * A null request gives the listener error -1 with an empty message. Otherwise it builds a
     * status-200 bindAndActive reply from the request's id, type, desc and extras and sends it
     * asynchronously through the handler.
     */
    public void notifyBindResult(DeviceQueryRequest deviceQueryRequest, ResultListener listener) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        NpcMessageHandler npcMessageHandler = this.handler;
        if (deviceQueryRequest == null) {
            AlphaLogger.logMessage("AlphaHandler", "BindDeviceModel is null");
            if (listener != null) {
                listener.onError(-1, "");
            }
            return;
        }
        BindAndActiveResponse bindAndActiveResponse = new BindAndActiveResponse();
        bindAndActiveResponse.status = new ResponseStatus();
        bindAndActiveResponse.status.code = 200;
        bindAndActiveResponse.deviceId = deviceQueryRequest.id;
        bindAndActiveResponse.resultType = deviceQueryRequest.type;
        bindAndActiveResponse.message = deviceQueryRequest.desc;
        bindAndActiveResponse.extras = deviceQueryRequest.extras;
        npcMessageHandler.replyAsync("bindAndActive", bindAndActiveResponse, listener);
    }

    /**
     * Replies to "getCorpIds" with no body.
     */
    public void notifyCorpIds(ResultListener listener) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        this.handler.replyAsync("getCorpIds", null, listener);
    }

    public void sendAck(MsgPackDecodable msgPackDecodable, String method, ResultListener resultListener) {
        this.handler.sendAck(msgPackDecodable, method, resultListener);
    }

    /**
     * Sends a call addressed to the ClientNpc class, with the action as its method, over the
     * handler's server socket. Each failure calls the wrapper's listener with -1 and an empty
     * message when both exist: no socket, empty action, pack error or send error.
     */
    public void sendCall(MsgPackDecodable msgPackDecodable, String action, ResponseWrapper clientNpcRespWrapper) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        NpcMessageHandler npcMessageHandler = this.handler;
        if (npcMessageHandler.serverSock <= 0) {
            AlphaLogger.logMessage("AlphaHandler", AppStringUtils.concat(new String[]{"sendCall sock error, client sock = ", String.valueOf(npcMessageHandler.serverSock)}));
            if (!(clientNpcRespWrapper == null || clientNpcRespWrapper.listener == null)) {
                clientNpcRespWrapper.listener.onError(-1, "");
            }
        } else if (TextUtils.isEmpty(action)) {
            AlphaLogger.logMessage("AlphaHandler", AppStringUtils.concat(new String[]{"sendCall sock error, method is null"}));
            if (!(clientNpcRespWrapper == null || clientNpcRespWrapper.listener == null)) {
                clientNpcRespWrapper.listener.onError(-1, "");
            }
        } else {
            Call call = new Call();
            call.clz(ClientNpc.class.getSimpleName());
            call.method(action);
            // A null body sends the call without one.
            if (msgPackDecodable != null) {
                try {
                    call.body(npcMessageHandler.msgPack.pack(msgPackDecodable, false));
                } catch (Exception e) {
                    AlphaLogger.logMessage("AlphaHandler", AppStringUtils.concat(new String[]{"sendCall pack exp = ", e.toString()}));
                    if (!(clientNpcRespWrapper == null || clientNpcRespWrapper.listener == null)) {
                        clientNpcRespWrapper.listener.onError(-1, "");
                    }
                    return;
                }
            }
            try {
                // The wrapper is stored under the action name only after a successful send, so a
                // later call with the same action replaces the earlier pending one.
                npcMessageHandler.alphaInterface.sendData(npcMessageHandler.serverSock, npcMessageHandler.dataPack.encode(call).array());
                if (!(TextUtils.isEmpty(action) || clientNpcRespWrapper == null)) {
                    // Created lazily because reset sets the map to null.
                    if (npcMessageHandler.ackCallbacks == null) {
                        npcMessageHandler.ackCallbacks = new ConcurrentHashMap<>();
                    }
                    npcMessageHandler.ackCallbacks.put(action, clientNpcRespWrapper);
                }
            } catch (Exception e2) {
                AlphaLogger.logMessage("AlphaHandler", AppStringUtils.concat(new String[]{"sendCall model exp = ", e2.toString()}));
                if (!(clientNpcRespWrapper == null || clientNpcRespWrapper.listener == null)) {
                    clientNpcRespWrapper.listener.onError(-1, "");
                }
            }
        }
    }
}
