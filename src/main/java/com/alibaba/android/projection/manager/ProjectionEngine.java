/*
 * Drives one screen projection session from this phone to a receiving device, either locally
 * through the PwpClient native sender or online through OnlineProjectionManager. startProjection
 * opens a server session and picks a path. The local path probes the device over a socket, sends
 * the projection request and arms a timeout, which can fall back to the online path. Native and
 * online callbacks move shareStatus from Idle to Preparing to Running on the main thread, and
 * setCaptureResult starts capture once the user grants it. A stop or a failure is reported to the
 * server, shown to the user, and ends in reset, which uploads the buffered log and returns to
 * Idle.
 */
package com.alibaba.android.projection.manager;

import ali.mmpc.interfaces.ConferenceException;
import ali.mmpc.pwp.LogCallback;
import ali.mmpc.pwp.NetworkInfo;
import ali.mmpc.pwp.NetworkType;
import ali.mmpc.pwp.PwpClient;
import ali.mmpc.pwp.PwpClientCallback;
import ali.mmpc.util.AdResourceUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.android.projection.utils.WifiUtil;
import com.alibaba.android.projection.widget.ProjectionDetailFailDialog;
import com.alibaba.android.projection.widget.ProjectionFailDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.CodeWrapper;
import unnamed.CodecTypeManager;
import unnamed.ShareCodeRecord;
import unnamed.AsyncCallback;
import unnamed.DateFormatter;
import unnamed.DeviceInfoModel;
import unnamed.DevShareInfo;
import unnamed.FloatingViewManager;
import unnamed.FocusLogUploader;
import unnamed.FocusNotificationManager;
import unnamed.Logger4;
import unnamed.LogHelper;
import unnamed.LocalShareApi;
import unnamed.LocalShareCreateModel;
import unnamed.LocalShareCreateResult;
import unnamed.MainHandler;
import unnamed.MessageInfo;
import unnamed.NumberUtils;
import unnamed.OnlineProjectionManager;
import unnamed.PermissionUtils;
import unnamed.PrivacyViewManager;
import unnamed.PreferenceStore;
import unnamed.ProtoRecord;
import unnamed.ProtocolCodec;
import unnamed.ProtocolPacket;
import unnamed.R;
import unnamed.ScreenShareManager;
import unnamed.ServerCodeApi;
import unnamed.ShareIndicationModel;
import unnamed.ShareIndicationResult;
import unnamed.ShareInfoResult;
import unnamed.ShareUidResult;
import unnamed.ShareTerminateModel;
import unnamed.ShareTerminateResult;
import unnamed.StatusInfo;
import unnamed.StatusResponse;
import unnamed.AppStringUtils;
import unnamed.SyncItem;
import unnamed.SyncOptions;
import unnamed.SyncRecord;
import unnamed.SyncSettings;
import unnamed.TagMessage;
import unnamed.VerfCodeIpResolver;

/**
 * This class is used to handle office projection engine process
 */
public final class ProjectionEngine {
    /**
     * Set at the end of init, and a later init call returns early while it is true; nothing in
     * this class sets it back to false, so the setup in init runs once for the singleton.
     */
    public boolean            initialized;
    /**
     * Read by startOnlineProjection, where shareType 1 selects the share-uid route and shareType 2
     * the verification-code route; when it is null that branch fails the start.
     */
    DevShareInfo              shareConfig;
    /**
     * Native sender taken from PwpClient.getInstance() in init; local projection requests, screen
     * capture start and capture stop all go through it.
     */
    public PwpClient          pwpClient;

    /**
     * Device of the session in progress: set by startProjection, read by the callbacks, dialogs
     * and status reports, and cleared by reset.
     */
    public FocusDeviceObject  device;
    /**
     * Takes the tag of the first native log line that arrives through the LogCallback set in init,
     * and keeps it after that.
     */
    public String             logTag;
    /**
     * Native log directory read from pwpClient in init and passed, with the in-memory log buffer,
     * to FocusLogUploader on every reset.
     */
    public String             nativeLogDir;
    /**
     * Shared by every logWithTag and logMessage call; startProjection empties it when a session
     * starts and reset uploads it and empties it again, so it holds one session's log.
     */
    static DDStringBuilder    logBuffer = new DDStringBuilder();
    /**
     * Chosen in init from the saved focus_key_projection_mode preference and sent with every local
     * request; showStartFailure reports it as resolution 1 for FLUENCY_FIRST and 2 for anything
     * else.
     */
    public PwpClient.ADAPTION_STRETEGY adaptionStrategy = PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST;
    /**
     * Replaced in init by the codec type CodecTypeManager holds after the fetch started in the
     * constructor.
     */
    private PwpClient.CODEC_TYPE       codecType        = PwpClient.CODEC_TYPE.INDIRECT_MEDIACODEC;
    private boolean                    orientationEncodingEnabled;
    /**
     * Along with the next three switches it is read from the sdevice config group in init with a
     * default of false, so it stays fixed for the life of the engine once init has run.
     */
    public  boolean                    timeoutRecentEnabled;
    public  boolean                    netConfigEnabled;
    /**
     * When true, a local create timeout switches the session to the online path instead of failing
     * it.
     */
    public  boolean                    localFailFallbackEnabled;
    /**
     * Lets cast codes that are not five characters long pass isValidCastCode and be resolved
     * through the server share query in startProjection.
     */
    boolean                            castCodeServerShare;
    /**
     * Whether both location permissions were granted when init ran; buildWifiEnvInfo sends this
     * stored value as syncing and it is not checked again later.
     */
    private boolean                    locationPermissionGranted;
    /**
     * Host screen used for dialogs, toasts, online capture and the Wi-Fi settings intent; several
     * UI steps first check it with AppUtils.isActivityAlive.
     */
    public  Activity                   activity;
    private MediaProjectionManager     mediaProjectionManager;
    /**
     * Latest reply to the info packet sent by fetchProjectorInfo, or null when the probe failed or
     * has not finished; its presence selects the 10 s or 3 s local timeout and fills the receiver
     * side of buildNetworkInfo.
     */
    private DeviceInfoModel            projectorInfo;
    /**
     * Time the last probe finished, or -1 while one is running; uploadShareStatus subtracts
     * startTime from it to get the connect cost.
     */
    private long                       projectorInfoTime;
    /**
     * Default display of the window manager, given to the native sender in init and to
     * OnlineProjectionManager for online capture.
     */
    private Display                    display;
    /**
     * Taken when the user grants capture and released by reset, keeping the screen bright while a
     * share runs.
     */
    private PowerManager.WakeLock      wakeLock;
    private PowerManager               powerManager;
    /**
     * Recent cast codes, newest first, mirrored into the focus_key_projection_recents preference
     * as a comma-separated list; adding a new code caps it at three entries.
     */
    private List<CodeWrapper>          recentRecords;
    /**
     * Wall-clock start of the session in milliseconds, set by startProjection and zeroed by reset;
     * it is the base for the connect cost and the alarm time.
     */
    long                               startTime;
    public long timestamp;
    /** When TransferActivity last opened the projection page (elapsedRealtime). */
    public long lastOpenPageTime;
    /** Where and under which name the native sender library was loaded from, once known. */
    public String soPath;
    public String soName;
    public SoLoadManager               soLoadManager;
    /**
     * Receives a JSON status snapshot each time updateShareStatus runs.
     */
    public FocusInterface.OnStatusChangeListener statusListener;
    /**
     * The text android followed by a random UUID, made in startProjection and sent with the
     * create, indication and terminate requests and with the uploaded log.
     */
    String sessionId;
    /**
     * Copied into the next create request by startProjection, which then clears it; setShareFlag
     * and setPendingSession set it.
     */
    boolean pendingSessionFlag = false;
    /**
     * Idle, Preparing or Running; in this class it changes only through updateShareStatus, so
     * ScreenShareManager and the listener always see the same value.
     */
    public FocusConstants.AppShareStatus shareStatus = FocusConstants.AppShareStatus.Idle;
    /**
     * Progress of the local request; localTimeoutTask stops native capture only when it is
     * Prepare_ShareReq, meaning the request was sent.
     */
    AppSharePrepareState                prepareState = AppSharePrepareState.Prepare_Idle;
    /**
     * True once the online path is in use; stopProjection and setCaptureResult use it to choose
     * between OnlineProjectionManager and the native sender, and it is copied into
     * ScreenShareManager.useTelConf, which sets the reported projection type.
     */
    boolean                onlineMode                = false;
    /**
     * Created lazily by the first online start or online capture grant, then reused for later
     * sessions.
     */
    private OnlineProjectionManager         onlineCapture;
    /**
     * Posted 10 s after an online start; if the session is still Preparing when it runs, the
     * online attempt is stopped and the start fails. onReady removes it once the online path
     * connects.
     */
    public Runnable       onlineTimeoutTask  = new Runnable() {
        @Override
        public void run() {
            logMessage("ProjectionEngine", "Online create timeout called");
            if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
                stopOnlineCapture();
                onStartProjectionFailed("start_online_timeout");
            }
        }
    };
    /**
     * Posted after a local request, 10 s when the probe returned device info and 3 s when it did
     * not. onAcceptProjection removes it; if it still runs while Preparing, the local attempt
     * either falls back to the online path or fails.
     */
    public Runnable       localTimeoutTask        = new Runnable() {
        @Override
        public void run() {
            logWithTag("CreateTimeout", "Local create timeout called mPrepareState:" + prepareState);
            if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
                // Native capture is stopped only when startLocalProjection has already sent the
                // request, which it marks with Prepare_ShareReq.
                if (prepareState == AppSharePrepareState.Prepare_ShareReq) {
                    stopCapture("start_timeout");
                }
                if (localFailFallbackEnabled) {
                    FocusConstants.isAvailable();
                    // Online mode is switched on before startOnlineProjection, so status reports
                    // from this point carry the online projection type.
                    onlineMode = true;
                    ScreenShareManager.getInstance().useTelConf = onlineMode;
                    logWithTag("CreateTimeout", "called startOnlineProjection when Local create timeout ");
                    startOnlineProjection(device);
                } else {
                    logWithTag("CreateTimeout", "OnlineProjection not work");
                    onStartProjectionFailed("start_timeout");
                }
            }
        }
    };

    // ////////////////////////////////////////////
    private PwpClientCallback pwpCallback           = new PwpClientCallback() {
                                                        @Override
                                                        public void onAcceptProjection() {
                                                            // Native callbacks can arrive on a sender thread;
                                                            // the call is re-posted to the main thread so
                                                            // handler removal, state changes and UI all happen
                                                            // there.
                                                            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                                                                MainHandler.getHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ProjectionEngine.this.pwpCallback.onAcceptProjection();
                                                                    }
                                                                });
                                                                return;
                                                            }

                                                            // Only a session still Preparing moves on, so a late
                                                            // or repeated accept after a timeout, a failure or a
                                                            // reset does nothing.
                                                            if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
                                                                if (localTimeoutTask != null) {
                                                                    // The pending local timeout is cancelled first so it
                                                                    // cannot fail, or fall back, a session that has just
                                                                    // connected.
                                                                    MainHandler.getHandler().removeCallbacks(localTimeoutTask);
                                                                }

                                                                logMessage("ProjectionEngine", "onAcceptProjection");
                                                                // The state becomes Running before the success
                                                                // report, so the report and the listener both
                                                                // describe the running share; the report is sent
                                                                // with no callback.
                                                                prepareState = AppSharePrepareState.Prepare_ShareComplete;
                                                                updateShareStatus(FocusConstants.AppShareStatus.Running);
                                                                uploadShareStatus(true, null, null);

                                                                // Passing true also shows the floating window and
                                                                // starts the notification.
                                                                updateFloatingInfo(true);
                                                                // The device took the request: the projection screen asks for the capture grant.
                                                                com.alibaba.android.projection.activity.FocusProjectionActivity.onProjectionAccepted();
                                                            }
                                                        }

                                                        @Override
                                                        public void onRemoteStop(String code) {
                                                            logMessage("ProjectionEngine", "onRemoteStop");
                                                            // A remote stop counts as an abnormal end and only
                                                            // acts on a running share; during Preparing it is
                                                            // ignored here.
                                                            if (shareStatus == FocusConstants.AppShareStatus.Running) {
                                                                onProjectionStopped(true);
                                                            }
                                                        }
                                                    };
    /**
     * Events from OnlineProjectionManager; they lead to the same engine transitions as the local
     * path, so both paths share the accept and stop handling.
     */
    private OnVideoProjectionListener videoProjectionListener = new OnVideoProjectionListener() {
                                                                  @Override
                                                                  public void onFinish(int code) {
                                                                      logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"OnVideoProjectionListener onFinish code=", String.valueOf(code)}));
                                                                      // A finish while Preparing is a failed online start;
                                                                      // a finish while Running is an abnormal stop,
                                                                      // whereas onStop below ends a running share
                                                                      // normally.
                                                                      if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
                                                                          stopOnlineCapture();
                                                                          onStartProjectionFailed("start_online");
                                                                      } else if (shareStatus == FocusConstants.AppShareStatus.Running) {
                                                                          onProjectionStopped(true);
                                                                      }
                                                                  }

                                                                  @Override
                                                                  public void onStop() {
                                                                      logMessage("ProjectionEngine", "OnVideoProjectionListener onStop");
                                                                      if (shareStatus == FocusConstants.AppShareStatus.Running) {
                                                                          onProjectionStopped(false);
                                                                      }
                                                                  }

                                                                  @Override
                                                                  public void onReady() {
                                                                      // The online attempt connected, so its timeout is
                                                                      // removed and the shared accept handler moves the
                                                                      // session to Running.
                                                                      if (onlineTimeoutTask != null) {
                                                                          MainHandler.getHandler().removeCallbacks(onlineTimeoutTask);
                                                                      }
                                                                      pwpCallback.onAcceptProjection();
                                                                  }

                                                                  @Override
                                                                  public void onAddRemoteProjection(int code) {
                                                                      logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"onAddRemoteProjection code=", String.valueOf(code)}));
                                                                  }

                                                              };

    /**
     * Private so only InstanceHolder creates the engine; the codec config fetch starts here so
     * that init can read its result later.
     */
    private ProjectionEngine() {
        CodecTypeManager.getInstance().fetchCodecConfig();
    }

    /**
     * Holder idiom: the JVM creates the engine the first time getInstance touches this class, and
     * class initialisation makes that happen once.
     */
    static final class InstanceHolder {
        public static ProjectionEngine instance = new ProjectionEngine();

        private InstanceHolder() {
        }
    }

    /**
     * get a instance of this engine
     * 
     * @return the single engine instance
     */
    public static ProjectionEngine getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * make some init configuration of projection engine
     */
    public void init() {
        // Repeat calls stop here, so the config switches, the native sender and its callbacks are
        // set up only once.
        if (initialized) {
            logWithTag("init", "failed : has init");
            return;
        }

        logMessage("ProjectionEngine", "init");
        // Location permission is sampled once here; buildWifiEnvInfo reports this stored value,
        // not a fresh check.
        locationPermissionGranted = PermissionUtils.hasPermissions(AppContextHolder.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        timeoutRecentEnabled = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "config_timeout_recent", false);
        netConfigEnabled = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "config_net_config", false);
        castCodeServerShare = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "focus_server_share_code", false);
        localFailFallbackEnabled = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "try_project_with_mcs_after_local_failed_v2", false);
        orientationEncodingEnabled = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "orientation_encoding_enable", false);

        adaptionStrategy = PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST;
        // A stored -1 means nothing was saved and FLUENCY_FIRST stays. A saved value equal to
        // FLUENCY_FIRST's ordinal keeps it, and any other non-negative value selects
        // CLARITY_FIRST.
        int prjModeFromSp = PreferenceStore.getInt("focus_key_projection_mode", -1);
        if (prjModeFromSp >= 0) {
            adaptionStrategy = (prjModeFromSp == PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST.ordinal() ? PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST
                    : PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST);
        }

        // Reads the codec that the fetch started in the constructor settled on.
        codecType = CodecTypeManager.getInstance().codecType;
        mediaProjectionManager = (MediaProjectionManager) AppContextHolder.getInstance().getContext().getSystemService("media_projection");
        WindowManager windowManager = (WindowManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        pwpClient = PwpClient.getInstance();
        // Every native log line is also written into the shared log buffer, so it is uploaded with
        // the session log on reset.
        pwpClient.setJavaLogcallback(new LogCallback() {
            @Override
            public void LogPrint(LogCallback.LogLevel level, String tag, String msg) {
                logMessage(tag, msg);

                if (TextUtils.isEmpty(logTag)) {
                    logTag = tag;
                }
            }
        });

        // A ConferenceException is only printed; if pwpClient.init throws, orientation encoding
        // and the callback are not set, yet init still finishes and marks the engine initialized.
        try {
            pwpClient.init(AppContextHolder.getInstance().getContext().getApplicationContext(), display);
            pwpClient.enableOrientationEncoding(orientationEncodingEnabled);
            pwpClient.setPwpClientCallback(pwpCallback);
        } catch (ConferenceException e) {
            e.printStackTrace();
        }

        this.nativeLogDir = pwpClient.getNativeLogDir();
        // Fills recentRecords from preferences before a capture grant updates them.
        loadRecentRecords();

        initialized = true;
    }

    /**
     * Sets the pending flag for the next create request and always returns true.
     */
    private boolean setPendingSession() {
        pendingSessionFlag = true;
        return true;
    }

    /**
     * start projection request with device info
     * 
     * @param device
     */
    private void startProjection(FocusDeviceObject device) {
        // A missing device or empty cast code only shows a toast; the status is not changed and
        // nothing is reported to the server.
        if (device == null || TextUtils.isEmpty(device.deviceCastCode)) {
            logWithTag("startProjection", device == null ? "FocusDeviceObject is null" : "castcode empty");
            AppUtils.showToast(R.string.dt_focus_input_projection_code);
            return;
        }
        logWithTag("startProjection", "begin");

        this.device = device;

        // A new session gets a fresh start time and an empty log buffer, then moves to Preparing
        // before any network call so the timeouts and callbacks see it.
        startTime = System.currentTimeMillis();
        logBuffer.setLength(0);
        updateShareStatus(FocusConstants.AppShareStatus.Preparing);
        long shareUserId = device.deviceUid;

        // This id is reused in every later request and report for the session, until reset clears
        // it.
        sessionId = AppStringUtils.concat(new String[]{"android", UUID.randomUUID().toString()});
        LocalShareCreateModel createSessionRequest = new LocalShareCreateModel();
        createSessionRequest.uid = UserAccountManager.getInstance().getUid();
        // A device uid of zero or less is sent as null instead of a number.
        createSessionRequest.deviceUid = shareUserId <= 0 ? null : Long.valueOf(shareUserId);
        createSessionRequest.type = 1;
        createSessionRequest.sessionId = sessionId;
        // The pending flag applies to this one request and is cleared right after it is copied.
        createSessionRequest.pending = pendingSessionFlag;
        pendingSessionFlag = false;
        logMessage("ProjectionEngine", "createSessionId");

        // The create request runs alongside the path chosen below; its failure calls
        // onStartProjectionFailed, which does nothing once the session is back to Idle.
        LocalShareApi.startLocalShare(createSessionRequest, new AsyncCallback<LocalShareCreateResult>() {
            @Override
            public void onDataReceived(LocalShareCreateResult success) {
                if (success == null) {
                    logMessage("ProjectionEngine", "getSessionId callback is null");
                    onStartProjectionFailed("not get sessionId");
                    return;
                }

                // Only code 200 counts as success; otherwise the server message, or the whole
                // result as text when the message is null, becomes the failure reason.
                if (success.code != null && success.code.intValue() == 200) {
                    logMessage("ProjectionEngine", "getSessionId success");
                } else {
                    String msg = "";
                    logMessage("ProjectionEngine", "getSessionId fail");
                    if (success.message == null) {
                        msg = success.toString();
                    } else {
                        msg = success.message;
                    }

                    onStartProjectionFailed(msg);
                }
            }

            @Override
            public void onProgress(LocalShareCreateResult data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                logMessage("ProjectionEngine", "getSessionId fail:" + code + "," + reason);
                onStartProjectionFailed("not get sessionId");
            }
        });

        // Five-character codes go straight to the native sender; codes of other lengths need an
        // address, either already on the device or found through the server.
        boolean isFiveCastCode = false;
        String castCode = device.deviceCastCode;
        if (!TextUtils.isEmpty(castCode) && castCode.length() == 5) {
            isFiveCastCode = true;
        }

        // A device whose address the projection screen's share check gave is projected to locally too.
        if (isFiveCastCode || !TextUtils.isEmpty(device.devIp)) {
            startLocalProjection(this.device);
        } else {
            // With server share switched off, codes of any other length fail at once.
            if (castCodeServerShare) {
                if (this.device != null) {
                    // The server is asked for share info by cast code and the current SSID, with
                    // tag id 2.
                    TagMessage req = new TagMessage();
                    req.title = this.device.deviceCastCode;
                    req.name = this.getCurrentSsid();
                    req.tagIds = new ArrayList<Integer>();
                    req.tagIds.add(2);
                    ServerCodeApi.queryShareInfo(req, new AsyncCallback<ShareInfoResult>() {

                        @Override
                        public final void onDataReceived(ShareInfoResult responseObject) {
                            String ip = null;
                            logWithTag("queryTagShareInfo", AppStringUtils.concat(new String[]{"query callback ", (responseObject != null ? responseObject.toString() : "")}));
                            if (responseObject != null && responseObject.code != null && responseObject.code.intValue() == 200) {
                                if (responseObject.records != null && responseObject.records.size() > 0) {
                                    // Only the first record is used, its LAN address before its
                                    // WAN address; a record with an empty lanIp and a set wanIp
                                    // yields the WAN address.
                                    ShareInfoResult.Record response = responseObject.records.get(0);
                                    if (!TextUtils.isEmpty(response.lanIp)) {
                                        ip = response.lanIp;
                                    } else if (!TextUtils.isEmpty(response.wanIp)) {
                                        ip = response.wanIp;
                                    }

                                    if (!TextUtils.isEmpty(ip)) {
                                        // The address found is stored on the device, so
                                        // startLocalProjection sends requestProjectionEx by
                                        // address instead of requesting by cast code.
                                        device.devIp = ip;
                                        logWithTag("startProjection", "send request with ip:" + device.devIp);
                                        startLocalProjection(device);
                                    } else {
                                        AppUtils.showToast(R.string.dt_focus_get_ip_by_verfcode_fail);
                                        logWithTag("startProjection", "failed: not 5 code and query is empty");
                                        onStartProjectionFailed("not 5 code and query is empty");
                                    }
                                } else {
                                    AppUtils.showToast(R.string.dt_focus_get_ip_by_verfcode_fail);
                                    logWithTag("startProjection", "failed: not 5 code and query records is empty");
                                    onStartProjectionFailed("not 5 code and query records is empty");
                                }

                            } else {
                                AppUtils.showToast(R.string.dt_focus_get_ip_by_verfcode_fail);
                                logWithTag("startProjection", "failed: not 5 code and query callback is null");
                                onStartProjectionFailed("not 5 code and query callback is null");
                            }
                        }

                        @Override
                        public final void onProgress(ShareInfoResult data, int progress) {
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            AppUtils.showToast(R.string.dt_focus_get_ip_by_verfcode_fail);
                            logWithTag("startProjection", "failed: not 5 code and query exception " + code + "," + reason);
                            onStartProjectionFailed("not 5 code and query exception");
                        }
                    });
                }
            } else {
                AppUtils.showToast(R.string.dt_focus_cast_code_error);
                logWithTag("startProjection", "failed : is not 5 code, not support 6 code");
                onStartProjectionFailed("is not 5 code, not support 6 code");
            }
        }
    }

    /**
     * remote and local projection stop callback
     * 
     * @param exceptionIfStop
     */
    private void onProjectionStopped(final boolean exceptionIfStop) {
        // Re-posted to the main thread like onAcceptProjection, because it ends in UI and a reset.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onProjectionStopped(exceptionIfStop);
                }
            });
            return;
        }

        logMessage("ProjectionEngine", "onProjectionStopped");
        // The stop kind changes only the statistics event here and the dialog message below.
        if (exceptionIfStop) {
            CallbackProxyFactory.statistics().ctrlClicked("focus_local_share_breakoff_error");
        } else {
            CallbackProxyFactory.statistics().ctrlClicked("focus_local_share_breakoff_normal");
        }

        // Capture is stopped and the server session ended before any UI, so the device is released
        // even when the activity has gone.
        PrivacyViewManager.getInstance().dismiss();
        stopProjection("onProjectionStopped");

        boolean showDisconnectDialog = true;
        boolean showDisconnectToast = true;

        terminateProjection(device);

        FocusDeviceObject willDeleteDeviceRecord = device;
        // The name shown is the device nickname, or the cast code when the nickname is empty; with
        // neither, or with no device, no toast or dialog appears.
        String willDeleteCode = willDeleteDeviceRecord != null ? willDeleteDeviceRecord.deviceNick : null;
        if (TextUtils.isEmpty(willDeleteCode) && willDeleteDeviceRecord != null) {
            willDeleteCode = willDeleteDeviceRecord.deviceCastCode;
        }

        if (showDisconnectToast && willDeleteDeviceRecord != null && !TextUtils.isEmpty(willDeleteCode)) {
            StringBuilder toastText = new StringBuilder();
            // The toast puts the name in corner brackets ahead of the disconnect text.
            AppUtils.showToast(toastText.append("「").append(willDeleteCode).append("」").append(AppContextHolder.getInstance().getContext().getString(R.string.dt_focus_projection_disconnect)).toString());
        }

        willDeleteDeviceRecord = device;
        String disconnectText = willDeleteDeviceRecord != null ? willDeleteDeviceRecord.deviceNick : null;
        if (TextUtils.isEmpty(disconnectText) && willDeleteDeviceRecord != null) {
            disconnectText = willDeleteDeviceRecord.deviceCastCode;
        }
        if (showDisconnectDialog && willDeleteDeviceRecord != null && !TextUtils.isEmpty(disconnectText)) {
            String title = AppContextHolder.getInstance().getContext().getString(R.string.dt_focus_device_disconnect_title);

            String deviceCode = disconnectText;
            if (!TextUtils.isEmpty(deviceCode)) {
                String language = AppUtils.getLanguage();
                // Only the first five characters of the language are kept and compared with
                // Locale.CHINA's text, zh_CN.
                if (!TextUtils.isEmpty(language) && language.length() >= 5) {
                    language = language.substring(0, 5);
                }
                // Names are cut to 6 characters plus ... for Chinese and to 12 plus ... otherwise;
                // Meeting Room Seven, 18 characters, becomes Meeting Room... outside Chinese.
                if (Locale.CHINA.toString().equals(language)) {
                    if (deviceCode.length() > 6) {
                        deviceCode = AppStringUtils.concat(new String[]{deviceCode.substring(0, 6), "..."});
                    }
                } else {
                    if (deviceCode.length() > 12) {
                        deviceCode = AppStringUtils.concat(new String[]{deviceCode.substring(0, 12), "..."});
                    }
                }
            }

            int descResId = R.string.and_focus_local_disconnect;
            // An abnormal stop uses a different message; both take the shortened name as their
            // format argument.
            if (exceptionIfStop) {
                descResId = R.string.and_focus_local_disconnect_exp;
            }

            String desc = AppContextHolder.getInstance().getContext().getString(descResId, deviceCode);
            String ok = null;
            String cancel = AppContextHolder.getInstance().getContext().getString(R.string.dt_common_i_know);

            // The dialog needs a message and at least one button text, and only appears while the
            // activity is alive.
            if (!TextUtils.isEmpty(desc) && !(TextUtils.isEmpty(ok) && TextUtils.isEmpty(cancel))) {
                if (AppUtils.isActivityAlive(activity)) {
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);

                    if (!TextUtils.isEmpty(title)) {
                        builder.setTitle(title);
                    }
                    builder.setMessage(desc);

                    if (!TextUtils.isEmpty(ok)) {
                        final FocusDeviceObject willDeleteDeviceRecord2 = willDeleteDeviceRecord;
                        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                willDeleteDeviceRecord2.devIp = null;
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(cancel)) {
                        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    builder.show(false);
                }
            }
        }

        // reset comes last, after the toast and dialog have read the device, because it clears the
        // device and the session id.
        reset();
    }

    /**
     * start a probe from device to fetch some info
     * 
     * @param device
     */
    private void startProbeThread(final FocusDeviceObject device) {
        // The probe does blocking socket I/O, so it runs on its own pool thread.
        com.alibaba.doraemon.threadpool.Thread thread = AppUtils.newThread("ProjectionEngine");
        thread.start(new Runnable() {
            @Override
            public void run() {
                fetchProjectorInfo(device);
            }
        });
    }

    /**
     * query tag info from remote device
     * 
     * @param device
     */
    private void fetchProjectorInfo(FocusDeviceObject device) {
        // Cleared first, so while the probe runs projectorInfo is null and the time is -1, which
        // uploadShareStatus reads as a probe still in progress.
        projectorInfo = null;
        projectorInfoTime = -1L;

        if (device != null) {
            logMessage("ProjectionEngine", "fetchProjectorInfo: code=" + device.deviceCastCode);
        } else {
            logMessage("ProjectionEngine", "fetchProjectorInfo");
        }

        // A type 5 packet with no body goes out with the short 2 s timeouts; the object in the
        // reply is treated as a DeviceInfoModel.
        Object result = sendRequestToDevice(device, new ProtocolPacket(5, null), true);

        if (result != null) {
            DeviceInfoModel model = (DeviceInfoModel) result;
            logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"fetchProjectorInfoSuccess: nick=", model.nick, "devId=", String.valueOf(model.devId), "macAddr=", model.macAddr}));
        } else {
            String errorDesc = "result null";

            logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"fetchProjectorInfoFailed: errorDesc=", errorDesc}));
        }

        // The result is stored even when null and the finish time is set either way, which marks
        // the probe as done.
        DeviceInfoModel dataRecord = (DeviceInfoModel) result;
        projectorInfo = dataRecord;
        projectorInfoTime = System.currentTimeMillis();
        Logger4.log("focus", "ProjectionEngine", "connectTime:".concat(String.valueOf(projectorInfoTime)));
    }

    /**
     * remote or local projection stop
     * 
     * @param reason
     */
    public void stopProjection(String reason) {
        // Online mode picks the path; the local stop also needs the native sender to exist.
        logMessage("ProjectionEngine", "stopProjection");
        if (onlineMode) {
            stopOnlineCapture();
        } else if (pwpClient != null) {
            stopCapture(reason);
        }
    }

    /**
     * stop local projection
     * 
     * @param reason
     */
    private void stopCapture(String reason) {
        // Native errors are only logged; a non-zero return from stopScreenCapture is logged as a
        // failure code along with the reason.
        try {
            int result = pwpClient.stopScreenCapture();
            if (result == 0) {
                logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"stopProjectorSuccess reson=", reason}));
            } else {
                logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"stopProjectorFailed: errorCode=", String.valueOf(result), ",reson=", reason}));
            }
        } catch (Exception exception) {
            logWithTag("stopProjection", "exception:" + AppStringUtils.getStackTraceString(exception));
            exception.printStackTrace();
        }
    }

    /**
     * stop online projection
     */
    private void stopOnlineCapture() {
        if (onlineCapture != null) {
            onlineCapture.stopProjection();
        }
    }

    /**
     * load projection history cast code and devices name from shared preferences file
     */
    private void loadRecentRecords() {
        // The preference holds codes separated by commas, and empty pieces are skipped, so
        // 12345,,67890 gives two entries; an empty or missing preference leaves the current list
        // as it is.
        String recentStr = PreferenceStore.getString("focus_key_projection_recents", null);
        if (!TextUtils.isEmpty(recentStr)) {
            String[] temps = recentStr.split(",");
            if (temps != null && temps.length > 0) {
                if (recentRecords == null) {
                    recentRecords = new ArrayList<CodeWrapper>();
                } else {
                    recentRecords.clear();
                }
                for (int index = 0; index < temps.length; index++) {
                    String temp = temps[index];
                    if (!TextUtils.isEmpty(temp)) {
                        CodeWrapper recordObject = new CodeWrapper(temp);
                        recentRecords.add(recordObject);
                    }
                }
            }
        }
    }

    /**
     * send a packet to test network and device status
     * 
     * @param device
     * @param data
     * @param isTimeout
     * @return
     */
    public Object sendRequestToDevice(FocusDeviceObject device, ProtocolPacket data, boolean isTimeout) {
        Object result = null;
        // A null packet or device, or a cast code that isValidCastCode rejects, returns null
        // without any network I/O.
        if (data == null || device == null || !isValidCastCode(device.deviceCastCode)) {
            return result;
        }

        // A known address is used first; otherwise one is derived from the cast code, and a
        // NumberFormatException there is logged and leaves the address empty.
        String ip = device.devIp;
        if (TextUtils.isEmpty(ip)) {
            try {
                ip = VerfCodeIpResolver.resolveIp(device.deviceCastCode);
            } catch (NumberFormatException exception) {
                logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"request exception ", exception.getMessage()}));
            }
        }

        if (TextUtils.isEmpty(ip)) {
            Logger4.log("focus", "ProjectionEngine", "12345request ip empth");
        } else {
            // The address is written back to the device so the local request and later calls reuse
            // it.
            device.devIp = ip;

            try {
                Socket client = new Socket();

                // Connect and read timeouts are both 2 s when isTimeout is set and 10 s otherwise.
                client.connect(new InetSocketAddress(ip, 12345), isTimeout ? 2000 : 10000);
                client.setSoTimeout(isTimeout ? 2000 : 10000);

                // Write and read errors of any kind are caught and give null, and after a
                // successful connect the socket is closed in finally whatever happens.
                try {
                    ProtocolCodec.writePacket(data, client.getOutputStream());

                    Logger4.log("focus", "ProjectionEngine", "12345request write");
                    ProtocolPacket response = ProtocolCodec.readPacket(client.getInputStream());

                    if (response != null) {
                        Logger4.log("focus", "ProjectionEngine", "12345request read");
                        // Only the object carried in the reply packet is returned, not the packet
                        // itself.
                        result = response.object;
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    client.close();
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * reset all status of engine
     */
    public void reset() {
        // Idle is set through updateShareStatus so ScreenShareManager and the listener learn that
        // the session ended.
        prepareState = AppSharePrepareState.Prepare_Idle;

        updateShareStatus(FocusConstants.AppShareStatus.Idle);
        ScreenShareManager.getInstance().unregister();
        dismissFloatingWindow();

        logMessage("ProjectionEngine", "stop screen on");
        // The wake lock from setCaptureResult is released and dropped, so the next grant creates a
        // new one.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        // The log is uploaded before sessionId is cleared so it is tagged with this session's id.
        String logContent = logBuffer.toString();
        FocusLogUploader.uploadFocusLog(nativeLogDir, logContent, sessionId);
        logBuffer.setLength(0);

        device = null;
        sessionId = null;
        startTime = 0;
    }

    /**
     * update the current status value
     * 
     * @param shareStatus
     */
    private void updateShareStatus(FocusConstants.AppShareStatus shareStatus) {
        logWithTag("updateProjectionStatus", "status:" + shareStatus);

        this.shareStatus = shareStatus;
        // ScreenShareManager keeps its own copy of the status, updated together with this one.
        ScreenShareManager.getInstance().shareStatus = shareStatus;
        if (statusListener != null) {
            StatusResponse data = new StatusResponse();

            // The snapshot has the cast code when a device is set, and always reports type local
            // with the status tag, also while the online path is in use.
            if (device != null) {
                data.code = device.deviceCastCode;
            }

            StatusResponse.StatusInfo status = new StatusResponse.StatusInfo();
            status.currentType = "local";
            status.localStatus = shareStatus.tag();
            data.status = status;

            LogHelper.logWithTag("ProjectionEngine", "[onStatusCHange]" + new GsonBuilder().create().toJson(data));

            statusListener.onStatusChange(new GsonBuilder().create().toJson(data));
        }
    }

    /**
     * wrap some info about current device to understand network env
     * 
     * @return
     */
    private SyncSettings buildWifiEnvInfo() {
        WifiManager wm = (WifiManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);

        SyncSettings model = new SyncSettings();
        model.enabled = true;
        model.visible = AppUtils.isWifiApEnabled(AppContextHolder.getInstance().getContext());
        // Hotspot settings are added only when the hotspot is on and its configuration can be
        // read.
        if (model.visible) {
            WifiConfiguration wifiConfig = WifiUtil.getWifiApConfiguration(wm);
            if (wifiConfig != null) {
                SyncOptions sopt = new SyncOptions();
                sopt.ssid = wifiConfig.SSID;
                sopt.bssid = wifiConfig.BSSID;
                model.config = sopt;
            }
        }

        model.pinned = WifiUtil.isVpnConnected();

        // dirty is false only when the manager reports Wi-Fi off; otherwise the scan results are
        // listed as one item per network, named by SSID with the BSSID as its only tag.
        if (wm != null && !wm.isWifiEnabled()) {
            model.dirty = false;
        } else {
            model.dirty = true;

            List<ScanResult> result = null;
            try {
                result = wm.getScanResults();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result != null && result.size() > 0) {
                ArrayList<SyncItem> items = new ArrayList<SyncItem>();
                for (int index = 0; index < result.size(); index++) {
                    ScanResult onsr = result.get(index);
                    if (onsr != null) {
                        SyncItem itm = new SyncItem();
                        itm.name = onsr.SSID;
                        itm.tags = new ArrayList<String>(1);
                        itm.tags.add(onsr.BSSID);
                        items.add(itm);
                    }
                }
                model.items = items;
            }
        }

        // syncing carries the location permission state sampled in init.
        model.syncing = locationPermissionGranted;

        return model;
    }

    /**
     * real start a online projection
     */
    private void startOnlineProjection(FocusDeviceObject device) {
        logMessage("ProjectionEngine", "startOnlineProjection");
        // The direct online routes need a known address and a cast code whose length is not 5;
        // every other case asks the server for a share uid.
        if (device != null && !TextUtils.isEmpty(device.devIp) && device.deviceCastCode != null && device.deviceCastCode.length() != 5) {
            // shareType 1 with a positive device uid connects by that uid; shareType 2 resolves
            // the uid through a verification code; anything else fails the start.
            if (device.deviceUid > 0 && shareConfig != null && shareConfig.shareType.intValue() == 1) {
                startOnlineCapture(device.deviceUid);
            } else if (shareConfig != null && shareConfig.shareType.intValue() == 2) {
                String verfCode = device.deviceCastCode;

                logMessage("ProjectionEngine", "tryVerfCode ");
                VerfCodeHelper helper = new VerfCodeHelper(activity);
                helper.sendVerificationCode(verfCode, new AsyncCallback<HashMap>() {
                    @Override
                    public final void onDataReceived(HashMap dataInfo) {
                        ShareCodeRecord countRecord = null;
                        if (dataInfo != null) {
                            if (!dataInfo.isEmpty()) {
                                Map<String, String> map = dataInfo;
                                ShareCodeRecord codeRecord = new ShareCodeRecord();
                                // A reply with serverDeviceId becomes code 200 with that id cast
                                // to an int, so a value of 42 gives uid 42; without it the code
                                // stays null and the uid -1, which fails below.
                                if (map.containsKey("serverDeviceId")) {
                                    long shareUid = Long.valueOf(map.get("serverDeviceId"));
                                    codeRecord.code = Integer.valueOf(200);
                                    codeRecord.shareUid = (int) shareUid;
                                } else {
                                    codeRecord.code = null;
                                    codeRecord.shareUid = -1;
                                }

                                countRecord = codeRecord;
                            }
                        }
                        if (countRecord == null || countRecord.code == null || countRecord.shareUid <= 0) {
                            logWithTag("startOnlineProjection", "sendVerifyCodeError ".concat(String.valueOf(countRecord)));
                            onStartProjectionFailed("startOnlineProjection failed: sendVerifyCodeError");
                        } else {
                            int shareUid = countRecord.shareUid;
                            if (shareUid > 0) {
                                startOnlineCapture(shareUid);
                            } else {
                                logWithTag("startOnlineProjection", "share id is 0");
                                onStartProjectionFailed("share id is 0");
                            }
                        }
                    }

                    @Override
                    public final void onProgress(HashMap data, int progress) {
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        logWithTag("startOnlineProjection", "sendVerifyCodeError " + code + "," + reason);
                        onStartProjectionFailed("startOnlineProjection failed: sendVerifyCodeError");
                    }
                });
            } else {
                logWithTag("startOnlineProjection", "fail:" + (shareConfig != null ? shareConfig.toString() : device.toString()));
                onStartProjectionFailed("startOnlineProjection failed: not 5 num shareinfo null");
            }
        } else {
            // The server computes the share uid from the cast code, the phone's address, the
            // address derived from the code and the Wi-Fi environment.
            logWithTag("startOnlineProjection", "get ip from server->tryCalcShareUid");
            ProtoRecord getModel = new ProtoRecord();
            getModel.field1 = device.deviceCastCode;
            getModel.field2 = AdResourceUtils.getLocalIpAddress();
            getModel.field3 = VerfCodeIpResolver.resolveIp(device.deviceCastCode);
            WifiManager wm = (WifiManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = null;

            if (wm != null) {
                try {
                    info = wm.getConnectionInfo();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            if (info != null) {
                String ssid = info.getSSID();
                if (!TextUtils.isEmpty(ssid)) {
                    // Quotes and the <unknown ssid> placeholder are removed, so "Office" with its
                    // quotes becomes Office.
                    ssid = ssid.replace("\"", "").replace("<unknown ssid>", "");
                }

                getModel.field4 = ssid;
                getModel.field5 = info.getBSSID();
            }

            getModel.nested = buildWifiEnvInfo();
            LocalShareApi.calcShareUid(getModel, new AsyncCallback<ShareUidResult>() {
                @Override
                public final void onDataReceived(ShareUidResult connectData) {
                    // A positive share uid starts online capture; zero or less fails the start, as
                    // does a null reply.
                    if (connectData != null) {
                        long shareUid = connectData.shareUid;
                        if (shareUid > 0) {
                            startOnlineCapture(shareUid);
                        } else {
                            logWithTag("startOnlineProjection", "share id is 0");
                            onStartProjectionFailed("share id is 0");
                        }
                    } else {
                        String desc = connectData != null ? connectData.toString() : "";
                        logWithTag("startOnlineProjection", "share id fail " + desc);
                        onStartProjectionFailed("startOnlineProjection failed: share id fail " + desc);
                    }
                }

                @Override
                public final void onProgress(ShareUidResult data, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    logWithTag("startOnlineProjection", "share id fail " + code + "," + reason);
                    onStartProjectionFailed("startOnlineProjection failed: share id fail " + code);
                }
            });
        }
    }

    /**
     * start online projection work with share uid !!!
     */
    private void startOnlineCapture(long shareId) {
        logMessage("ProjectionEngine", "creatOnlineProjection ");
        onlineMode = true;
        ScreenShareManager.getInstance().useTelConf = onlineMode;
        if (onlineCapture == null) {
            onlineCapture = new OnlineProjectionManager(AppContextHolder.getInstance().getContext(), display);
        }
        // first set listener, and then start onlive projection
        onlineCapture.setProjectionListener(videoProjectionListener);
        onlineCapture.startProjection(activity, shareId);
        // Any earlier online timeout is removed before the new one is posted, so only one 10 s
        // timer is pending.
        if (onlineTimeoutTask != null) {
            MainHandler.getHandler().removeCallbacks(onlineTimeoutTask);
            MainHandler.getHandler().postDelayed(onlineTimeoutTask, 10000L);
        }
    }

    /**
     * Shows the failure to the user, sends statistics and an alarm, and ends with reset; its
     * callers check that the activity is alive first.
     */
    private void showStartFailure(final String result, final ShareIndicationResult info) {
        logMessage("ProjectionEngine", result);
        // Codes 31, 11, 12, 21 and 22 get a detailed dialog whose text depends on the code; any
        // other code, or no result, gets the generic failure dialog.
        if (info != null && info.code.intValue() != 0
                && (info.code.intValue() == 31 || info.code.intValue() == 11 || info.code.intValue() == 12 || info.code.intValue() == 21 || info.code.intValue() == 22)) {
            final ProjectionDetailFailDialog dialog = new ProjectionDetailFailDialog(activity);
            dialog.negativeAction = (new Runnable() {

                @Override
                public final void run() {
                    dialog.dismiss();
                }
            });
            dialog.positiveAction = new Runnable() {
                @Override
                public final void run() {
                    dialog.dismiss();
                    // Only codes 11 and 12 open the Wi-Fi settings from the button; the other
                    // codes just close the dialog.
                    if (info.code.intValue() == 11 || info.code.intValue() == 12) {
                        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                }

            };
            if (31 == info.code.intValue()) {
                dialog.titleText = activity.getResources().getString(R.string.dt_focus_wifi_isolute);
                dialog.buttonText = activity.getResources().getString(R.string.dt_focus_wifi_isolute_fix_method);
                dialog.tipsText = activity.getResources().getString(R.string.dt_focus_wifi_isolute_tips);
                dialog.icon = activity.getResources().getDrawable(R.drawable.icon_geli);
                Map<String, String> info2 = new HashMap<String, String>();
                info2.put("_field_event_id", "2101");
                info2.put("log_ding_version", "1.0");
                info2.put("device_type", "focus");
                DoraemonUT.uploadClickProps(null, "failed_network_isolated", info2, "a2q0r.11900331.1.failed_network_isolated");
            } else if (11 == info.code.intValue() || 12 == info.code.intValue()) {
                dialog.titleText = activity.getResources().getString(R.string.dt_focus_wifi_differ);
                dialog.tipsText = activity.getResources().getString(R.string.dt_focus_wifi_differ_tips);
                dialog.buttonText = activity.getResources().getString(R.string.dt_focus_wifi_set);
                // Code 11 also shows the Wi-Fi name from the server reply, when it is not empty.
                if (11 == info.code.intValue() && !TextUtils.isEmpty(info.wifiName)) {
                    dialog.extraText = activity.getResources().getString(R.string.dt_focus_wifi_name) + info.wifiName;
                }

                dialog.icon = activity.getResources().getDrawable(R.drawable.icon_wifi);
                Map<String, String> info2 = new HashMap<String, String>();
                info2.put("_field_event_id", "2101");
                info2.put("log_ding_version", "1.0");
                info2.put("device_type", "focus");
                DoraemonUT.uploadClickProps(null, "failed_error_wifi", info2, "a2q0r.11900331.1.failed_error_wifi");
            } else if (22 == info.code.intValue() || 21 == info.code.intValue()) {
                dialog.titleText = activity.getResources().getString(R.string.dt_focus_cast_code_error);
                dialog.tipsText = activity.getResources().getString(R.string.dt_focus_cast_code_tips);
                dialog.buttonText = activity.getResources().getString(R.string.dt_focus_re_enter);
                dialog.icon = activity.getResources().getDrawable(R.drawable.icon_input);
                Map<String, String> info2 = new HashMap<String, String>();
                info2.put("_field_event_id", "2101");
                info2.put("log_ding_version", "1.0");
                info2.put("device_type", "focus");
                DoraemonUT.uploadClickProps(null, "failed_error_code", info2, "a2q0r.11900331.1.failed_error_code");
            }

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            Map<String, String> props = new HashMap<String, String>();
            props.put("_field_event_id", "2101");
            props.put("log_ding_version", "1.0");
            props.put("device_type", "focus");
            DoraemonUT.uploadClickProps(null, "failed_other", props, "a2q0r.11900331.1.failed_other");

            final Activity failActivity = activity;
            FocusDeviceObject failDevice = device;
            if (failDevice != null) {
                String deviceName = failDevice.deviceNick;
                // The generic dialog appears only when the device has a nickname or a cast code.
                if (!TextUtils.isEmpty(TextUtils.isEmpty(deviceName) ? failDevice.deviceCastCode : deviceName)) {
                    final ProjectionFailDialog failDialog = new ProjectionFailDialog(failActivity);
                    failDialog.negativeAction = new Runnable() {
                        @Override
                        public final void run() {
                            failDialog.dismiss();
                        }
                    };
                    failDialog.positiveAction = new Runnable() {
                        @Override
                        public final void run() {
                            failDialog.dismiss();
                            failActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    };
                    if (!failDialog.isShowing()) {
                        failDialog.show();
                    }
                }
            }
        }

        // Statistics and the alarm are sent for every failure, whichever dialog was shown.
        CallbackProxyFactory.statistics().ctrlClicked("focus_start_click_fail");
        Map<String, String> props = new HashMap<String, String>();
        props.put("resolution", adaptionStrategy == PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST ? "1" : "2");
        props.put("is_succ", "0");
        props.put("result", result);
        props.put("_field_event_id", "2101");
        props.put("log_ding_version", "1.0");
        props.put("device_type", "focus");
        CallbackProxyFactory.statistics().customEvent("Page_Focus_set_focus_code", "Page_Focus_set_focus_code_submit_click_result", props);
        DoraemonUT.uploadClickProps(null, "failed", props, "a2q0r.11900331.1.failed");

        FocusAlarmManager.AlarmEvent alarm = new FocusAlarmManager.AlarmEvent();
        alarm.alarmType = FocusAlarmManager.AlarmType.TYPE_PRJ_LOCAL_FAIL;
        // The alarm carries the session id, or empty text when there is none, and the session
        // start time; both are read before reset clears them.
        alarm.eventId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        alarm.eventTime = startTime;
        alarm.expType = result;
        FocusAlarmManager.getInstance().report(alarm);
        reset();
    }

    /**
     * real start a local projection
     */
    private void startLocalProjection(final FocusDeviceObject device) {

        // Invalid input throws rather than failing the session; a cast code that isValidCastCode
        // rejects is still allowed when the device has an address.
        if (this.pwpClient == null || device == null || (!isValidCastCode(device.deviceCastCode) && TextUtils.isEmpty(device.devIp))) {
            String clientDesc = this.pwpClient == null ? "null" : "not null";
            String deviceDesc = device == null ? "null" : "not null";

            logWithTag("startLocalProjection", "failed-> client:" + clientDesc + "device:" + deviceDesc);
            throw new RuntimeException("startLocalProjection exception");
        }

        logWithTag("startLocalProjection", AppStringUtils.concat(new String[]{"begin->device:", device.toString()}));
        // The probe and the native request both block, so the rest runs on a pool thread.
        com.alibaba.doraemon.threadpool.Thread thread = AppUtils.newThread("ProjectionEngine");
        thread.start(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isActivityAlive(activity)) {
                    logWithTag("startLocalProjection", "failed: activity destory");
                    return;
                }

                if (pwpClient == null) {
                    logWithTag("startLocalProjection", "failed: client null");
                    return;
                }

                // The probe runs synchronously here so its reply can gate the request and set the
                // timeout length.
                fetchProjectorInfo(device);
                // A device state of -101 ends the attempt: on the main thread a toast is shown,
                // the server session is ended and the engine reset, and no native request is sent.
                if (projectorInfo != null && NumberUtils.parseInt(projectorInfo.state, 0) == -101) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            logWithTag("startLocalProjection", "stopProjection by sharing");
                            if (!AppUtils.isActivityAlive(activity)) {
                                logWithTag("startLocalProjection", "tip share error failed: activity destory");
                                return;
                            }

                            AppUtils.showToast(activity.getResources().getString(R.string.dt_focus_cast_sharing_error), 1);

                            terminateProjection(ProjectionEngine.this.device);

                            reset();

                        }
                    });

                    return;
                }

                // Local mode is set before the request, so reports from now on carry projection
                // type 1.
                onlineMode = false;
                ScreenShareManager.getInstance().useTelConf = onlineMode;
                int errorCode = 0;
                // With an address the request goes by address, otherwise by cast code; a non-zero
                // error code is only logged, and the timeout handles an attempt that never
                // connects.
                if (!TextUtils.isEmpty(device.devIp)) {
                    errorCode = pwpClient.requestProjectionEx(true, device.devIp, adaptionStrategy, codecType, timeoutRecentEnabled, netConfigEnabled, buildNetworkInfo());
                } else {
                    errorCode = pwpClient.requestProjection(device.deviceCastCode, adaptionStrategy, codecType, timeoutRecentEnabled, netConfigEnabled, buildNetworkInfo());
                }

                if (errorCode == 0) {
                    logMessage("ProjectionEngine", "startProjectorSuccess");
                } else {
                    logMessage("ProjectionEngine", "startProjectorFailed errorCode=" + errorCode);
                }

                // Marks that the native request was sent, so the local timeout knows to stop
                // capture.
                prepareState = AppSharePrepareState.Prepare_ShareReq;
                if (localTimeoutTask != null) {
                    MainHandler.getHandler().removeCallbacks(localTimeoutTask);
                    // The timeout is 10 s when the device answered the probe and 3 s when it did
                    // not.
                    MainHandler.getHandler().postDelayed(localTimeoutTask, (projectorInfo != null ? 10000L : 3000L));
                }

                // A second probe runs in the background and refreshes projectorInfo and its finish
                // time for the status report.
                startProbeThread(device);

            }
        });
    }

    /**
     * Receiver type and signal come from the last probe reply, where network type 0, 1 and 2 map
     * to 2.4 GHz, 5 GHz and wired, and any other value or no reply gives unknown.
     */
    private NetworkInfo buildNetworkInfo() {
        NetworkInfo networkInfo = new NetworkInfo();
        try {
            if (projectorInfo != null) {
                Logger4.log("focus", "ProjectionEngine", "generalNetworkInfo not null");

                networkInfo.receiverRssi = projectorInfo.rssi;

                switch (projectorInfo.networkType) {
                case 0:
                    networkInfo.receiverNetworkType = NetworkType.NetworkType_24g;
                    break;
                case 1:
                    networkInfo.receiverNetworkType = NetworkType.NetworkType_5g;
                    break;
                case 2:
                    networkInfo.receiverNetworkType = NetworkType.NetworkType_Wired;
                    break;
                default:
                    networkInfo.receiverNetworkType = NetworkType.NetworkType_unknown;
                    break;
                }
            } else {
                Logger4.log("focus", "ProjectionEngine", "generalNetworkInfo null");
                networkInfo.receiverNetworkType = NetworkType.NetworkType_unknown;
            }

            Logger4.log("focus", "ProjectionEngine", "generalNetworkInfo " + networkInfo.receiverNetworkType);
            // Sender type and signal come from the phone's current Wi-Fi link; an exception
            // anywhere leaves the fields set so far and the object is still returned.
            WifiManager wm = (WifiManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();

            if (info != null) {
                if (WifiUtil.is5GHz(info)) {
                    networkInfo.senderNetworkType = NetworkType.NetworkType_5g;
                } else {
                    networkInfo.senderNetworkType = NetworkType.NetworkType_24g;
                }
                networkInfo.senderRssi = info.getRssi();
            } else {
                networkInfo.senderNetworkType = NetworkType.NetworkType_unknown;
            }
        } catch (Exception e) {
            Logger4.log("focus", "ProjectionEngine", AppStringUtils.concat(new String[]{"generalNetworkInfo exception", e.getMessage()}));
            e.printStackTrace();
        }

        return networkInfo;
    }

    /**
     * notify server to terminate current request with info
     * 
     * @param device
     */
    public void terminateProjection(FocusDeviceObject device) {

        // Ends the server side of the session given by sessionId; the reply is only logged.
        ShareTerminateModel model = new ShareTerminateModel();
        model.sessionId = sessionId;
        model.uid = UserAccountManager.getInstance().getUid();

        // The device uid is sent only when it is positive.
        if (device != null && device.deviceUid > 0) {
            model.deviceUid = device.deviceUid;
        }

        logMessage("ProjectionEngine", "terminateProjection ");
        LocalShareApi.terminateShare(model, new AsyncCallback<ShareTerminateResult>() {
            @Override
            public void onDataReceived(ShareTerminateResult connectData) {
                // A reply with no code counts as success, as does code 200.
                if (connectData != null && (connectData.code == null || connectData.code.intValue() == 200)) {
                    logMessage("ProjectionEngine", "Terminate projection success:" + connectData.message);
                } else {
                    logMessage("ProjectionEngine", new StringBuilder("Terminate projection fail ").append(connectData != null ? (Object) connectData.code : "null").toString());
                }
            }

            @Override
            public void onProgress(ShareTerminateResult data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                logMessage("ProjectionEngine", "Terminate projection fail:" + code + "," + reason);
            }
        });
    }

    /**
     * call when start projection failed
     */
    final void onStartProjectionFailed(final String type) {

        // Nothing is reported once the session is Idle, so a failure arriving after reset is
        // ignored.
        if (shareStatus == FocusConstants.AppShareStatus.Idle) {
            logWithTag("onStartProjectionFailed", "failed:status is idle");
        } else {
            // The failure is reported to the server first, and what the user sees depends on the
            // reply; the callback is wrapped by CallbackProxyFactory together with the activity.
            uploadShareStatus(false, type, CallbackProxyFactory.proxyCallback(new AsyncCallback<ShareIndicationResult>() {
                @Override
                public final void onDataReceived(ShareIndicationResult result) {

                    logWithTag("onStartProjectionFailed", AppStringUtils.concat(new String[]{"local share status success ", (result != null ? result.toString() : "")}));

                    if (AppUtils.isActivityAlive(activity)) {
                        // Code 21 with a cast code that differs from the device's, ignoring case,
                        // replaces the device's code and retries the local request instead of
                        // showing a failure.
                        if (result != null && result.code.intValue() == 21 && !TextUtils.isEmpty(result.castCode) && device != null && !result.castCode.equalsIgnoreCase(device.deviceCastCode)) {
                            device.deviceCastCode = result.castCode;
                            AppUtils.showToast(activity.getResources().getString(R.string.dt_focus_cast_code_fixed_tips), 1);

                            startLocalProjection(device);
                        } else {
                            showStartFailure(type, result);
                        }
                    }

                }

                @Override
                public final void onProgress(ShareIndicationResult data, int progress) {
                }

                @Override
                public final void onException(String errorCode, String reason) {
                    logWithTag("onStartProjectionFailed", AppStringUtils.concat(new String[]{"local share status fail ", errorCode, ",", reason}));
                    // When the report itself fails, the failure is still shown, without server
                    // details.
                    if (AppUtils.isActivityAlive(activity)) {
                        showStartFailure(type, null);
                    }

                }
            }, AsyncCallback.class, activity));
        }
    }

    public void dismissFloatingWindow() {
        FloatingViewManager.getInstance().hide();
        // The floating window is hidden in all cases; the notification is stopped only while the
        // activity is alive.
        if (AppUtils.isActivityAlive(activity)) {
            FocusNotificationManager.getInstance(activity.getApplicationContext()).stopNotification();
        }
    }

    /**
     * upload the status of local projection with result
     * 
     * @param success
     * @param errorReason
     * @param callback
     */
    private void uploadShareStatus(final boolean success, final String errorReason, AsyncCallback<ShareIndicationResult> callback) {
        ShareIndicationModel model = new ShareIndicationModel();
        model.sessionId = sessionId;
        // result is 0 for success and 1 for failure; projectionType is 2 on the online path and 1
        // on the local one.
        model.result = success ? 0 : 1;
        model.localIp = AdResourceUtils.getLocalIpAddress();

        model.supportTypes = new ArrayList<Integer>();
        model.supportTypes.add(2);
        model.projectionType = ScreenShareManager.getInstance().useTelConf ? 2 : 1;
        if (device != null) {
            model.castCode = device.deviceCastCode;
        }

        if (projectorInfo != null) {
            model.deviceId = projectorInfo.devId;
        }

        // The device address is derived again from a valid cast code; a NumberFormatException
        // leaves it unset.
        if (!TextUtils.isEmpty(device.deviceCastCode) && isValidCastCode(device.deviceCastCode)) {
            try {
                model.deviceIp = VerfCodeIpResolver.resolveIp(device.deviceCastCode);
            } catch (NumberFormatException exception) {
            }
        }

        WifiManager wm = (WifiManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;

        if (wm != null) {
            try {
                info = wm.getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        model.wifiEnvInfo = buildWifiEnvInfo();

        MessageInfo detail = new MessageInfo();
        detail.startTime = startTime;
        detail.endTime = System.currentTimeMillis();

        // level holds the connect cost and kind the connect state: 1 when projector info arrived,
        // 2 when the probe finished without info, and 0 when it has not finished. For example, a
        // startTime of 1,000 and a probe end at 1,850 give a connect cost of 850 ms.
        if (projectorInfo != null) {
            detail.level = (int) (projectorInfoTime - startTime);
            detail.kind = 1;
        } else if (projectorInfoTime >= 0) {
            detail.level = (int) (projectorInfoTime - startTime);
            detail.kind = 2;
        } else {
            detail.level = (int) (System.currentTimeMillis() - startTime);
            detail.kind = 0;
        }

        // errorReason is null for success reports and the failure type otherwise.
        detail.content = errorReason;

        model.projectionInfo = detail;

        if (info != null) {
            model.macAddress = info.getMacAddress();
            model.ssid = info.getSSID();
            if (!TextUtils.isEmpty(model.ssid)) {
                model.ssid = model.ssid.replace("\"", "").replace("<unknown ssid>", "");
            }

            model.bssid = info.getBSSID();
            model.rssi = info.getRssi();
            // Frequency is read only from API level 21 up.
            if (Build.VERSION.SDK_INT >= 21) {
                model.frequency = info.getFrequency();
            }

            model.linkSpeed = info.getLinkSpeed();
        }

        model.devServId = device.devServId;
        logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"upload status ", model.localIp, ":", model.deviceIp}));
        // The callback is null for the success report sent from onAcceptProjection.
        LocalShareApi.reportShareIndication(model, callback);
    }

    /**
     * print log message with tag, and record to log buffer
     * 
     * @param tag
     * @param logMsg
     */
    public static void logWithTag(String tag, String logMsg) {
        String logTag = "ProjectionEngine";
        LogHelper.logWithTag(logTag, AppStringUtils.concat(new String[]{"[", tag, "]", logMsg}));
        if (!TextUtils.isEmpty(logMsg) && logBuffer != null) {
            // Once the buffer passes 100 KB, everything between the first 10 KB and the last 1 KB
            // is cut; at 102,500 chars it deletes 10,240 to 101,476 and keeps 11,264.
            if (logBuffer.length() > 100 * 1024) {
                logBuffer.delete(10 * 1024, logBuffer.length() - 1024);
            }
            logBuffer.append(DateFormatter.formatLogTime(AppUtils.currentTime())).append(":").append("[").append(logTag).append("]").append("[").append(tag).append("]").append(logMsg).append("\n");
        }
    }

    /**
     * print log message, and record to log buffer
     * 
     * @param logTag
     * @param logMsg
     */
    public static void logMessage(String logTag, String logMsg) {
        LogHelper.logWithTag(logTag, logMsg);
        if (!TextUtils.isEmpty(logMsg) && logBuffer != null) {
            // Same trimming as logWithTag; lines here carry the caller's tag without a step tag.
            if (logBuffer.length() > 100 * 1024) {
                logBuffer.delete(10 * 1024, logBuffer.length() - 1024);
            }
            logBuffer.append(DateFormatter.formatLogTime(AppUtils.currentTime())).append(":").append("[").append(logTag).append("]").append(logMsg).append("\n");
        }
    }

    /**
     * use this method to validate whether cast code of device is legal
     * 
     * @param castCode
     * @return
     */
    private boolean isValidCastCode(String castCode) {

        // Five characters are always accepted; with server share on, any non-empty code passes.
        boolean useServer = castCodeServerShare;
        return !TextUtils.isEmpty(castCode) && (castCode.length() == 5 || useServer);

    }

    /**
     * use this method to get SSID
     * 
     * @return
     */
    final String getCurrentSsid() {
        try {
            WifiManager wm = (WifiManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo info = wm.getConnectionInfo();
                // With Wi-Fi connected, the link SSID is returned with quotes and the placeholder
                // removed; otherwise, with the hotspot on, its configured SSID is returned as
                // stored; else null. Exceptions are logged and give null.
                if (info != null && AppUtils.isWifiConnected(AppContextHolder.getInstance().getContext())) {
                    String ssid = info.getSSID();
                    if (!TextUtils.isEmpty(ssid)) {
                        ssid = ssid.replace("\"", "").replace("<unknown ssid>", "");
                    }

                    return ssid;
                } else if (AppUtils.isWifiApEnabled(AppContextHolder.getInstance().getContext())) {
                    WifiConfiguration con = WifiUtil.getWifiApConfiguration(wm);
                    if (con != null) {
                        return con.SSID;
                    }
                }
            }
        } catch (Exception e) {
            logMessage("ProjectionEngine", AppStringUtils.concat(new String[]{"getSsid:", e.toString()}));
        }
        return null;
    }

    public void updateFloatingInfo(boolean showNotification) {
        logMessage("ProjectionEngine", "updateFloatingInfo");
        // Nothing happens while Idle; Preparing and Running each get their own message, and status
        // is always 1.
        if (shareStatus != FocusConstants.AppShareStatus.Idle) {
            StatusInfo info = new StatusInfo();
            info.status = 1;

            String message = null;
            if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
                message = AppContextHolder.getInstance().getContext().getString(R.string.dt_focus_local_connecting);
            } else if (shareStatus == FocusConstants.AppShareStatus.Running) {
                message = AppContextHolder.getInstance().getContext().getString(R.string.dt_projection_projecting_title);
            }

            if (!TextUtils.isEmpty(message)) {
                info.message = message;
            }

            FloatingViewManager.getInstance().updateInfo(info);
            if (showNotification) {
                // The notification needs the activity for its application context and is skipped
                // without one.
                FloatingViewManager.getInstance().show();

                if (activity != null) {
                    FocusNotificationManager.getInstance(activity.getApplicationContext()).startNotification();
                }
            }
        }
    }

    /**
     * Receives the user's answer to the capture request made after the device accepted.
     */
    public final void setCaptureResult(Intent intent, boolean result) {
        logMessage("ProjectionEngine", "setCaptureResult");
        if (result) {
            CallbackProxyFactory.statistics().ctrlClicked("focus_start_click_success");

            // Online mode starts capture in the online manager, creating it if needed; locally the
            // intent goes to the native sender and is kept in ScreenShareManager.
            if (onlineMode) {
                if (onlineCapture == null) {
                    onlineCapture = new OnlineProjectionManager(AppContextHolder.getInstance().getContext(),
                            ((WindowManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
                }
                onlineCapture.startScreenCapture(intent, true);
                logMessage("ProjectionEngine", "startScreenCapture  online really end");
            } else {
                if (null != pwpClient) {
                    pwpClient.startScreenCapture(intent);
                    ScreenShareManager.getInstance().projectionIntent = intent;
                    logMessage("ProjectionEngine", "startScreenCapture local really end");
                }
            }

            // keep the screen on while projecting
            if (wakeLock == null) {
                logMessage("ProjectionEngine", "start screen on");
                try {
                    powerManager = (PowerManager) AppContextHolder.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
                    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ProjectionEngine");

                    if (!wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String castCode = null;
            if (device != null && !TextUtils.isEmpty(device.deviceCastCode)) {
                castCode = device.deviceCastCode;
            }

            if (!TextUtils.isEmpty(castCode)) {
                // The list is reloaded from preferences so the update starts from what is stored.
                loadRecentRecords();
                CodeWrapper codeWrapper = new CodeWrapper(castCode);

                // The code moves to the front, and a new code drops the last entry when three or
                // more are stored; [A, B, C] with D gives [D, A, B], and with B gives [B, A, C],
                // equality being CodeWrapper's.
                if (recentRecords == null || recentRecords.isEmpty()) {
                    if (recentRecords == null) {
                        recentRecords = new ArrayList<CodeWrapper>();
                    }
                    recentRecords.add(codeWrapper);
                } else {
                    int size = recentRecords.size();
                    if (recentRecords.contains(codeWrapper)) {
                        if (size > 1) {
                            recentRecords.remove(codeWrapper);
                            recentRecords.add(0, codeWrapper);
                        }
                    } else {
                        if (size >= 3) {
                            recentRecords.remove(size - 1);
                        }
                        recentRecords.add(0, codeWrapper);
                    }
                }

                // The list is saved back as codes joined by commas, for example D,A,B.
                DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                for (int i = 0; i < recentRecords.size(); i++) {
                    CodeWrapper tempObject = recentRecords.get(i);
                    if (tempObject != null) {
                        builder.append(tempObject.code);
                        if (i != recentRecords.size() - 1) {
                            builder.append(",");
                        }
                    }
                }

                PreferenceStore.putString("focus_key_projection_recents", builder.toString());
            }
        } else {
            // A refused grant ends the session like a stop, but without the disconnect toast and
            // dialog.
            stopProjection("request startScreenCapture really fail");
            terminateProjection(device);
            reset();
        }
    }

    /**
     * preparing state of a local projection
     */
    static enum AppSharePrepareState {
        /**
         * localTimeoutTask tests Prepare_ShareReq; startLocalProjection, onAcceptProjection and
         * reset set Prepare_ShareReq, Prepare_ShareComplete and Prepare_Idle.
         */
        Prepare_Idle, Prepare_RpcReq, Prepare_IpReq, Prepare_ShareReq, Prepare_ShareComplete, Prepare_ShareFail
    }

    // The names under which the split-out callbacks (ProjectionEngine$N), the transfer screen and
    // the module API reach the engine.
    public static void log(String tag, String msg) {
        logMessage(tag, msg);
    }

    public static void logStep(String step, String msg) {
        logWithTag(step, msg);
    }

    /**
     * Same as onStartProjectionFailed, under a name other classes in the package can call.
     */
    final void onProjectionFailed(String type) {
        onStartProjectionFailed(type);
    }

    /**
     * Static bridges from here down give other classes access to the engine's private steps
     * without changing their behaviour.
     */
    static void stopProjection(ProjectionEngine engine, boolean exceptionIfStop) {
        engine.onProjectionStopped(exceptionIfStop);
    }

    public static void startProjection(ProjectionEngine engine, FocusDeviceObject device) {
        engine.startProjection(device);
    }

    static void startLocalProjection(ProjectionEngine engine, FocusDeviceObject device) {
        engine.startLocalProjection(device);
    }

    static void setShareStatus(ProjectionEngine engine, FocusConstants.AppShareStatus status) {
        engine.updateShareStatus(status);
    }

    static void notifyShareResult(ProjectionEngine engine, boolean success, String errorReason, AsyncCallback<ShareIndicationResult> callback) {
        engine.uploadShareStatus(success, errorReason, callback);
    }

    /** Marks the next session request as pending (a share that waits for the device). */
    static void setShareFlag(ProjectionEngine engine, boolean pending) {
        engine.pendingSessionFlag = pending;
    }

    /**
     * Starts online capture with a share uid already known, skipping the lookups in
     * startOnlineProjection.
     */
    static void connectByShareUid(ProjectionEngine engine, long shareUid) {
        engine.startOnlineCapture(shareUid);
    }

    /** Updates the floating status window; with show, it is shown too. */
    static void showLoading(ProjectionEngine engine, boolean show) {
        engine.updateFloatingInfo(show);
    }
}
