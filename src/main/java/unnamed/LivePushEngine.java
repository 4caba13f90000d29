/*
 * Wraps a live-streaming push engine for both the anchor and the viewer side, and adds a duration
 * timer, camera zoom, a network warning and link-mic signalling around it. The constructor builds
 * the engine config from the role, the link-mic state and session info, then initialises the
 * engine, creates the timer handler and registers a connectivity receiver; release undoes all
 * three. Three inner handlers are handed to the engine at creation. Stream-state events drive the
 * 500 ms tick loop in handleMessage and fan out to LiveStatusListener. Link-mic events are
 * re-posted for LinkCallListener, and link-mic commands become LiveApi requests whose returned
 * data is fed back through forwardLwpData. startPreview and pausePreview share the previewing and
 * pendingStartLive flags, so a paused push restarts with the saved room id and URL.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.rpc.model.ArtcResultObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.KickReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ReportReqObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.WKManager;
import com.taobao.artc.utils.ArtcLog;
import com.taobao.living.api.TBConstants;
import com.taobao.living.api.TBLSConfig;
import com.taobao.living.api.TBLiveStreamEngine;
import com.taobao.living.api.TBLiveStreamException;
import com.taobao.living.internal.TBLiveStreamEngineImpl;
import com.taobao.taolive.sdk.utils.IHandler;
import com.taobao.taolive.sdk.utils.WeakHandler;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * Passed as the IHandler of every WeakHandler it creates; message code 0 is the only code this
 * class sends, checks or removes.
 */
public final class LivePushEngine implements IHandler {

    // 直播推流SDK实例
    public TBLiveStreamEngine       engine;
    // 上下文
    private Context                 context;
    // 粉丝ID
    public String                   userId;
    // 是否主播
    private boolean                 isAnchor;
    // 是否连麦
    public boolean                  isLinkMicOn;
    // 直播间Id
    private String                  roomId;
    // 推流地址
    private String                  roomUrl;
    // 定时器Handler
    private WeakHandler             handler                = null;
    // 直播时长
    private long                    liveDuration           = 0L;
    // 上一次计时时间
    private long                    lastTickTime           = 0L;
    // 闪烁状态
    private boolean                 alternateTick          = true;
    // 本地View
    public RelativeLayout           localPreviewView;
    // 是否处于预览状态
    public boolean                  previewing;
    // 是否等待开启直播，用于暂停预览后重新预览时恢复直播
    private boolean                 pendingStartLive;
    // 当前是否是前置摄像头
    private boolean                 frontCameraInUse       = true;
    // 直播推流相关事件通知
    private ArrayList<LiveStatusListener> statusListeners      = new ArrayList();
    // 连麦相关事件通知
    private ArrayList<LinkCallListener>   linkCallListeners    = new ArrayList();
    // 网络监听器
    private BroadcastReceiver       networkReceiver        = new BroadcastReceiver() {
        // wifiWarningEnabled starts false, so the first callback after registration, and any
        // callback while offline, only arms the flag. Once armed, a non-WiFi network shows a
        // dialog on the foreground activity, and returning to WiFi dismisses it.
        @Override
        public final void onReceive(Context context, Intent intent) {

            // 有网络且已过首次回调时：非WIFI网络弹窗提醒，WIFI网络关闭提醒
            // 其它情况只做标记，不进行提醒
            if(AppUtils.isNetworkAvailable(LivePushEngine.this.context) && LivePushEngine.this.wifiWarningEnabled) {
                if(!AppUtils.isWifiConnected(LivePushEngine.this.context)) {
                    // 非WIFI网络
                    LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                    // The dialog is built on whatever activity the lifecycle monitor reports at
                    // the top of the foreground; if that activity is not alive, no warning is
                    // shown.
                    Activity activity = lifecycleMonitor.getForegroundTopActivity();

                    if(AppUtils.isActivityAlive(activity)) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setTitle(R.string.dt_lv_live_no_wifi);
                        builder.setPositiveButton(R.string.sure, null);
                        // Each non-WiFi event builds a new dialog and overwrites this field, so
                        // the field only refers to the latest one, and that is the one the WiFi
                        // branch dismisses.
                        LivePushEngine.this.networkDialog = builder.create();

                        // Failures of show, and of dismiss below, are logged and swallowed so that
                        // nothing is thrown out of onReceive.
                        try {
                            LivePushEngine.this.networkDialog.show();
                        } catch (Throwable throwable) {
                            LiveLogger.log("show network dialog failed");
                        }
                    }
                } else {
                    // WIFI网络
                    try {
                        if(LivePushEngine.this.networkDialog != null) {
                            LivePushEngine.this.networkDialog.dismiss();
                        }
                    } catch (Throwable throwable) {
                        LiveLogger.log("dismiss network dialog failed");
                    }
                }
            } else {
                LivePushEngine.this.wifiWarningEnabled = true;
            }

        }
    };

    /**
     * Set to true by the receiver and never reset to false anywhere in this class.
     */
    private boolean               wifiWarningEnabled;
    /**
     * Camera pulled out of the engine by findCamera and cached here. It is cleared when the
     * preview view changes or when getCamera fails on its first try.
     */
    private Camera                camera;
    /**
     * Latest network warning dialog; null until the first one is built.
     */
    private AlertDialog           networkDialog;
    /**
     * Upper zoom index, read once by getCamera and raised to at least 1, so 0 still means it has
     * not been read yet. setZoomProgress scales 0–100 onto it.
     */
    private int                   maxZoom;
    /**
     * Told whether the current camera supports zoom, 1 s after a preview rebind and when the
     * stream reaches the Started state; null skips both checks.
     */
    public ZoomSupportListener    checkListener;

    /**
     * Builds and initialises the engine at once. isEnableHwCode is only a request and is turned
     * off when the remote switch forces software encoding on the matching device family.
     * isLinkMicOn selects RTP push mode, and otherwise RTMP is used.
     */
    public LivePushEngine(boolean isEnableHwCode, boolean isAnchor, boolean isLinkMicOn) {
        // 是否是主播
        this.isAnchor = isAnchor;
        // 是否在连麦状态
        this.isLinkMicOn = isLinkMicOn;
        context = AppContextHolder.getInstance().getContext();
        // 硬编是否打开
        Context context = this.context;
        String model = Build.MODEL;
        boolean forceSoftwareEncode = DeviceInfoUtils.isHuawei() && SwitchConfigManager.getInstance().isEnabled("f_live_huawei_software_encode");
        if(forceSoftwareEncode) {
            isEnableHwCode = false;
        }
        LiveLogger.log(AppStringUtils.concat("isEnableHwCode=", String.valueOf(isEnableHwCode), ", model=", model));

        TBLSConfig.Builder configBuilder = new TBLSConfig.Builder();

        ArtcLog.setPrintLog(true);
        ArtcLog.setUseTlog(false);
        // build config
        configBuilder.setAppKey(AppKeyProvider.getAppKey()).setEnableHwcode(isEnableHwCode).setServiceName("dingding_live").setDeviceId(WKManager.getDeviceId(this.context)).setRole(isAnchor ? TBConstants.Role.ANCHOR : TBConstants.Role.FANS).setLocalUserId(Long.toString(UserAccountManager.getInstance().getCurrentUid())).setPushStreamMode(isLinkMicOn ? TBConstants.PushStreamMode.MODE_RTP : TBConstants.PushStreamMode.MODE_RTMP);
        // Both locals are assigned only when session info exists, so a missing liveInfo or
        // playObject leaves orientation (and, for anchors, definition) at the builder's defaults.
        boolean _isLandscape;
        TBConstants.VideoDefinition defi;

        // 是否横屏
        if(isAnchor) {
            // 主播端：由直播信息决定
            LiveInfoObject isLandscape1 = LiveSession.getInstance().liveInfo;
            if(isLandscape1 != null) {
                // Only isLandscape == 1 selects landscape, and only codeLevel == 3 selects high
                // definition; for example, codeLevel 2 gives standard.
                _isLandscape = isLandscape1.isLandscape == 1;
                defi = isLandscape1.codeLevel == 3?TBConstants.VideoDefinition.HighDefinition:TBConstants.VideoDefinition.StandardDefinition;
                configBuilder.setIsLandscape(_isLandscape).setVideoDefinition(defi);
            }
        } else {
            // 观众端：由播放信息决定
            LivePlayObject liveSession1 = LiveSessionInfo.getInstance().playObject;
            if(liveSession1 != null) {
                _isLandscape = liveSession1.liveRotation == 1?true:false;
                configBuilder.setIsLandscape(_isLandscape);
            }
            // Viewers always push at standard definition, whatever the play object holds.
            configBuilder.setVideoDefinition(TBConstants.VideoDefinition.StandardDefinition);
        }

        // The three handlers are inner classes, so whatever reaches them updates this instance's
        // listener lists, timer and session-derived requests.
        this.engine = TBLiveStreamEngine.create(
                context,
                configBuilder.build(),
                new LivePushEngine.NetworkStatusHandler(),
                new LivePushEngine.LiveStreamStateHandler(),
                new LivePushEngine.LinkMicCommandHandler());
        // 初始化直播推流SDK
        this.engine.init();
        // 创建定时器Handler
        if(this.handler == null) {
            // Created here so the Connected state can post ticks at once; later code re-creates it
            // whenever release has set it to null.
            this.handler = new WeakHandler(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registration is skipped without a context, and release then also skips unregistering, so
        // both stay paired.
        if(this.context != null) {
            this.context.registerReceiver(networkReceiver, filter);
        }

    }

    /**
     * Tick loop started by the Connected state. Each run adds the wall-clock time since the
     * previous tick to liveDuration, then re-posts itself 500 ms later, so it keeps going until
     * pausePreview, the retry state or release removes message 0.
     */
    @Override
    public final void handleMessage(Message msg) {
        long now = System.currentTimeMillis();
        // Adding the real gap instead of a fixed 500 keeps the total right when delivery is late;
        // for example, lastTickTime 10000 and now 10520 add 520 ms.
        this.liveDuration = this.liveDuration + now - this.lastTickTime;
        // 显示直播推流时长
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Formatting in GMT turns the millisecond count into elapsed time, so 3725000 ms prints as
        // 01:02:05. Only hours of the day are shown, so 25 hours prints as 01:00:00.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String pushTimeStr = formatter.format(Long.valueOf(this.liveDuration));
        if(this.statusListeners != null && this.statusListeners.size() > 0) {
            // alternateTick flips only while at least one listener exists, so listeners get
            // onTickPaused and onTickUpdated in turn and the time text changes once a second. It
            // starts true, so the first tick after construction is a pause.
            if(this.alternateTick) {
                // 每隔一次刷新时间
                for(int i = 0; i < this.statusListeners.size(); ++i) {
                    this.statusListeners.get(i).onTickPaused();
                }
            } else {
                for(int i = 0; i < this.statusListeners.size(); ++i) {
                    this.statusListeners.get(i).onTickUpdated(pushTimeStr);
                }
            }

            this.alternateTick = !this.alternateTick;
        }

        // lastTickTime moves to now even with no listeners, otherwise the next tick would count
        // the same interval twice.
        this.lastTickTime = now;
        if(this.handler == null) {
            this.handler = new WeakHandler(this);
        }

        // Only one message 0 is ever kept pending, because the Connected state removes any earlier
        // one before starting the loop.
        this.handler.sendEmptyMessageDelayed(0, 500L);
    }

    /**
     * Null and duplicates are ignored, so a listener gets each event at most once. The callbacks
     * iterate this list by index in registration order.
     */
    public final void addStatusListener(LiveStatusListener listener) {
        if(listener != null && !this.statusListeners.contains(listener)) {
            this.statusListeners.add(listener);
        }

    }

    /**
     * Removal is by equality; a null or unknown listener does nothing.
     */
    public final void removeStatusListener(LiveStatusListener listener) {
        if(listener != null && this.statusListeners.contains(listener)) {
            this.statusListeners.remove(listener);
        }

    }

    /**
     * Same null and duplicate rules as the status list; LinkLiveEventTask walks this list with an
     * Iterator.
     */
    public final void addLinkCallListener(LinkCallListener listener) {
        if(listener != null && !this.linkCallListeners.contains(listener)) {
            this.linkCallListeners.add(listener);
        }

    }

    public final void removeLinkCallListener(LinkCallListener listener) {
        if(listener != null && this.linkCallListeners.contains(listener)) {
            this.linkCallListeners.remove(listener);
        }

    }

    /**
     * Returns the engine's camera and records its maximum zoom on the first success. If reading
     * the parameters throws on the first pass, the cache is cleared and the loop fetches the
     * camera again; a second failure returns that camera anyway. A null from findCamera ends the
     * loop with null, and isRetry only decides whether the first failure gets a retry.
     */
    public Camera getCamera(boolean isRetry) {
        while(true) {
            Camera camera = this.findCamera();
            if(camera == null) {
                return null;
            }

            try {
                Camera.Parameters parameters = camera.getParameters();
                // maxZoom is read only once per instance; a reported value of 0 or less becomes 1.
                if(this.maxZoom == 0) {
                    this.maxZoom = parameters.getMaxZoom();
                    if(this.maxZoom <= 0) {
                        this.maxZoom = 1;
                    }
                }

                return camera;
            } catch (Throwable t) {
                LiveLogger.log("[initCamera] isRetry = ", isRetry, ", error: ", Log.getStackTraceString(t));
                if(!isRetry) {
                    // Clearing the cache makes the next findCamera walk the engine fields again
                    // instead of handing back the same camera.
                    this.camera = null;
                    isRetry = true;
                } else {
                    return camera;
                }
            }
        }

    }

    /**
     * Maps a 0–100 slider value onto the camera's zoom index and applies it; any camera error is
     * logged, not thrown.
     */
    public final void setZoomProgress(int zoomProgress) {
        try {
            Camera camera = this.getCamera(false);
            if(camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                float tmp = (float)zoomProgress;
                // Out-of-range input is clamped, so -5 becomes 0 and 150 becomes 100.
                if(tmp < 0.0F) {
                    tmp = 0.0F;
                }

                if(tmp > 100.0F) {
                    tmp = 100.0F;
                }

                // 缩放数值
                int zoomValue = (int)(tmp * (float)this.maxZoom / 100.0F);
                // 设置缩放参数
                parameters.setZoom(zoomValue);

                // Camera.Parameters is a copy, so the zoom only takes effect once it is set back
                // on the camera. With maxZoom 30 and progress 50, the index is 50*30/100 = 15; the
                // float is truncated, so progress 51 gives 15.3, which also becomes 15.
                camera.setParameters(parameters);

                // 上报缩放值
                HashMap props = new HashMap();
                // The applied zoom index is reported as a click statistic, not the slider value.
                props.put("value", String.valueOf(zoomValue));
                CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("zoom", props);
            }
        } catch (Throwable t) {
            LiveLogger.log("[live-camera] setProgress error: ", Log.getStackTraceString(t));
        }

    }

    /**
     * Inverse of setZoomProgress. It reads zoom and max zoom from the live parameters rather than
     * the cached maxZoom, and a missing camera, missing parameters or any exception gives 0.
     */
    public final int getZoomProgress() {
        int progress;
        try {
            Camera camera = this.getCamera(false);
            if(camera == null) {
                progress = 0;
                return progress;
            }

            Camera.Parameters parameters = camera.getParameters();
            // 如果无法获取到缩放参数，直接返回0
            if(parameters == null) {
                progress = 0;
                return progress;
            }

            int zoom = parameters.getZoom();
            int maxZoom = parameters.getMaxZoom();
            // Clamping to 1 avoids division by zero. For example, zoom 15 of 30 gives 15/30*100 =
            // 50, and a round trip can lose a point: 51 sets 15, which reads back as 50.
            if(maxZoom <= 1) {
                maxZoom = 1;
            }

            progress = (int)((double)zoom * 1.0D / (double)maxZoom * 100.0D);
        } catch (Throwable t) {
            LiveLogger.log("[live-camera] getProgress error: ", Log.getStackTraceString(t));
            progress = 0;
        }

        return progress;
    }

    /**
     * Reports support only when the camera's max zoom is above 1, and any exception counts as
     * unsupported. It calls findCamera directly, so it neither retries nor fills the cached
     * maxZoom.
     */
    private boolean isZoomSupported() {
        boolean isSupported = false;

        try {
            Camera camera = this.findCamera();
            if(camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if(parameters == null) {
                    LiveLogger.log("[check] camera parameters = null");
                } else {
                    int maxZoom = parameters.getMaxZoom();
                    if(maxZoom <= 1) {
                        LiveLogger.log("[check] maxZoom invalid, maxZoom = ", maxZoom);
                    } else {
                        parameters.setZoom(1);
                        isSupported = true;
                    }
                }
            }
        } catch (Throwable t) {
            LiveLogger.log("[check] error: ", Log.getStackTraceString(t));
        }

        return isSupported;
    }

    // 通过反射从推流引擎中取出Camera实例
    private Camera findCamera() {
        // Walks the engine's private fields rtmpEngine, then mCameraPreview, then mCamera, and
        // caches the result in this.camera; the walk runs again only after the cache is cleared. A
        // missing field is caught, logged and returned as null.
        Camera camera = null;
        if(this.camera != null) {
            camera = this.camera;
        } else {
            try {
                Field engineField = this.engine.getClass().getDeclaredField("rtmpEngine");
                if(engineField != null) {
                    engineField.setAccessible(true);
                    Object rtmpEngine = engineField.get(this.engine);
                    Field cameraPreviewField = rtmpEngine.getClass().getDeclaredField("mCameraPreview");
                    if(cameraPreviewField != null) {
                        cameraPreviewField.setAccessible(true);
                        Object mCameraPreview = cameraPreviewField.get(rtmpEngine);
                        if(mCameraPreview != null) {
                            Class<?> cameraPreviewClass = mCameraPreview.getClass();
                            if(cameraPreviewClass != null) {
                                Field cameraField = cameraPreviewClass.getDeclaredField("mCamera");
                                cameraField.setAccessible(true);
                                Object mCamera = cameraField.get(mCameraPreview);
                                // Only a real Camera instance is cached; a null or other value
                                // returns null and leaves the cache empty, so the next call looks
                                // again.
                                if(mCamera instanceof Camera) {
                                    camera = (Camera)mCamera;
                                    this.camera = camera;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                LiveLogger.log("[getCamera] error: ", Log.getStackTraceString(t));
                return null;
            }
        }

        return camera;
    }

    public final void setNsAgcEnabled(boolean isNsAgcEnable) {
        // Applied only when the remote switch allows it, with true given as the switch's default,
        // and only when an engine exists.
        if(SwitchConfigManager.getInstance().isEnabledOrDefault("f_live_enable_nsagc", true) && this.engine != null) {
            this.engine.setNSAGCEnable(isNsAgcEnable);
        }
    }

    public final void setBeautyEnabled(boolean isBeautyEnable) {
        if(this.engine != null) {
            this.engine.setFacebeautyEnable(isBeautyEnable);
        }
    }

    /**
     * Reads the engine's current flag. Other methods call setBeautyEnabled(isBeautyEnabled()) to
     * re-apply the same value after a camera or view change.
     */
    public final boolean isBeautyEnabled() {
        return this.engine != null && this.engine.isFacebeautyEnable();
    }

    /**
     * Sink for link-mic response data: the shared success callback in the command handler routes
     * each non-empty ArtcResultObject payload here.
     */
    public final void forwardLwpData(byte[] data) {
        if(this.engine != null) {
            this.engine.onReceiveLWPData(data);
        }
    }

    /**
     * Acts only while previewing, and when not previewing the view is not stored either. It swaps
     * the preview container, drops the cached camera so findCamera reads it again, and re-applies
     * the beauty setting.
     */
    public final void setLocalPreviewView(RelativeLayout localView) {
        if(this.engine != null && this.previewing) {
            this.localPreviewView = localView;
            this.engine.changeLocalVideoPreview(this.localPreviewView);
            this.camera = null;
            this.setBeautyEnabled(this.isBeautyEnabled());
        }

    }

    public final void startPreview() {
        if(this.previewing) {
            // When already previewing, this only rebinds the current view and schedules a
            // zoom-support check.
            this.setLocalPreviewView(this.localPreviewView);
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
            final Activity activity = lifecycleMonitor.getForegroundTopActivity();
            if(!AppUtils.isActivityAlive(activity)) {
                return;
            }

            // The check is bound to the activity, posted with a 1000 ms delay, and re-checks that
            // the activity is alive before calling checkListener.
            Runnable runnable = CallbackProxyFactory.bindToActivity(new Runnable() {
                @Override
                public final void run() {
                    if(AppUtils.isActivityAlive(activity) && LivePushEngine.this.checkListener != null) {
                        LivePushEngine.this.checkListener.onZoomSupportChecked(LivePushEngine.this.isZoomSupported());
                    }

                }
            }, Runnable.class, activity);
            MainHandler.getInstance().postDelayed(runnable, 1000L);
        } else {
            if(this.engine != null) {
                try {
                    // 执行开启预览
                    this.engine.startPreview(this.localPreviewView);
                    // previewing becomes true only when engine.startPreview did not throw.
                    this.previewing = true;
                } catch (TBLiveStreamException e) {
                    Logger4.error("live", null, AppStringUtils.concat(new String[]{"startPreview failed, error", e.getMessage()}));
                }
            }

            // Resumes a push that pausePreview stopped, using the roomId and roomUrl saved by the
            // last valid startLive; the flag is cleared first so the resume runs once.
            if(this.pendingStartLive) {
                this.pendingStartLive = false;
                if(this.engine != null) {
                    this.startLive(this.roomId, this.roomUrl);
                }
            }
        }

        // 如果之前切到了后置摄像头而当前为前置，重新切换
        if(this.engine != null && !this.frontCameraInUse && this.engine.isFrontCameraInUse()) {
            // frontCameraInUse is only updated by switchCamera, so this switches back to the side
            // last chosen there.
            this.switchCamera();
        }

        // Beauty is re-applied on every path, after any camera switch.
        this.setBeautyEnabled(this.isBeautyEnabled());
    }

    /**
     * Stopping the preview also stops the push and sets pendingStartLive, which the next
     * startPreview consumes. The tick timer is cleared even when not previewing.
     */
    public final void pausePreview() {
        if(this.engine != null && this.previewing) {
            this.previewing = false;
            this.engine.stopPreview();
            this.stopLive();
            this.pendingStartLive = true;
        }

        if(this.handler != null && this.handler.hasMessages(0)) {
            this.handler.removeMessages(0);
        }

    }

    public final void startLive(String roomId, String roomUrl) {
        // roomId and roomUrl are stored for a later resume only when both are non-empty. Otherwise
        // only whether each was empty is logged and nothing starts; engine failures are logged,
        // not thrown.
        if(!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomUrl)) {
            this.roomId = roomId;
            this.roomUrl = roomUrl;
            if(this.engine != null) {
                try {
                    // 执行开启直播
                    this.engine.startLive(this.roomId, this.roomUrl);
                } catch (TBLiveStreamException e) {
                    Logger4.error("live", null, AppStringUtils.concat(new String[]{"startLive failed, error", e.getMessage()}));
                }
            }
        } else {
            LiveLogger.log("[PushInstance] startLive roomId = ", TextUtils.isEmpty(roomId), ", roomUrl = ", TextUtils.isEmpty(roomUrl));
        }

    }

    private void stopLive() {
        // Shared by pausePreview and release; engine errors are logged and swallowed.
        if(this.engine != null) {
            try {
                this.engine.stopLive();
            } catch (TBLiveStreamException e) {
                Logger4.error("live", null, AppStringUtils.concat(new String[]{"stopLive failed, error", e.getMessage()}));
            }
        }

    }

    // 开始本地预览
    public final void startLocalPreview(RelativeLayout localView) {
        // Unlike startPreview, this drives the engine directly and leaves previewing,
        // pendingStartLive and localPreviewView untouched.
        if(this.engine != null) {
            this.engine.startPreview(localView);
        }

    }

    // 结束本地预览
    public final void stopLocalPreview() {
        // Also bypasses the previewing flag, and does not stop the push or the tick timer.
        if(this.engine != null) {
            this.engine.stopPreview();
        }

    }

    // 设置远端渲染容器
    public final void setRemoteRenderView(RelativeLayout remoteView) {
        // The container is passed straight to the engine and not kept by this class.
        if(this.engine != null) {
            this.engine.setRemoteRenderView(remoteView);
        }

    }

    // 结束连麦
    public final void hangUpLinkLive(String userID, String extraInfo) {
        if(this.engine != null) {
            this.engine.endLinkLiveWithPeer(userID, extraInfo);
        }
    }

    // 连麦回调应答
    public final void respondToLinkCall(String userID, boolean isAccept, String extraInfo) {
        if(this.engine != null) {
            this.engine.respondToLinkLiveCall(userID, isAccept, extraInfo);
        }

    }

    // 切换摄像头
    public final void switchCamera() {
        // Switches only when both cameras exist, then reads back which one is active instead of
        // toggling, so frontCameraInUse matches the engine.
        if(this.engine != null && this.engine.isFrontCameraAvaliable() && this.engine.isBackCameraAvaliable()) {
            this.engine.switchCamera();
            this.frontCameraInUse = this.engine.isFrontCameraInUse();
            this.setBeautyEnabled(this.isBeautyEnabled());
        }

    }

    // 当前摄像头是否是前置
    public final boolean isFrontCameraInUse() {
        return this.engine != null && this.engine.isFrontCameraInUse();
    }

    // 释放资源
    public final void release() {
        // Order: stop the push, deinitialise the engine, cancel ticks and drop the handler, then
        // unregister the receiver.
        if(this.engine != null) {
            this.stopLive();
            this.engine.deInit();
        }

        if(this.handler != null) {
            if(this.handler.hasMessages(0)) {
                this.handler.removeMessages(0);
            }

            // The handler is dropped here, but a later Connected state or running tick creates a
            // new one.
            this.handler = null;
        }

        if(this.context != null) {
            try {
                this.context.unregisterReceiver(this.networkReceiver);
            } catch (Exception e) {
                // 忽略重复注销等异常
            }
        }

    }

    /**
     * Picks one of two fixed encoder bitrates, 1500000 when high and 700000 otherwise; without an
     * engine this does nothing.
     */
    public final void setHighBitrate(boolean isHighBitrate) {
        if(this.engine != null) {
            if(isHighBitrate) {
                this.engine.setVideoEncoderBitrate(1500000L);
            } else {
                this.engine.setVideoEncoderBitrate(700000L);
            }
        }

    }

    /**
     * Called from the Runnables posted by startPreview and by the Started stream state.
     */
    public interface ZoomSupportListener {
        void onZoomSupportChecked(boolean supported);
    }

    /**
     * Handed to the engine at creation. One method turns link-mic events into listener callbacks,
     * the other turns named commands into LiveApi requests.
     */
    final class LinkMicCommandHandler implements TBLiveStreamEngineImpl.a_2 {
        private LinkMicCommandHandler() {
        }

        @Override
        public final void a(TBConstants.VCLinkLiveEvent event, Map map) {
            // Events whose map has no String peerId are dropped; the rest are copied into a task
            // posted with runOnUiThread.
            if(event != null) {
                Object peerIdObj = map.get("peerId");
                if(peerIdObj instanceof String) {
                    CallbackUtils.runOnUiThread(
                            new LivePushEngine.LinkMicCommandHandler.LinkLiveEventTask(
                                    event, (String)peerIdObj, map));
                }
            }

        }

        // 在UI线程分发连麦事件
        final class LinkLiveEventTask implements Runnable {
            /**
             * Event, peer id and raw map captured for the posted task; the map is read later only
             * for the end reason.
             */
            final TBConstants.VCLinkLiveEvent event;
            final String userId;
            final Map params;

            LinkLiveEventTask(TBConstants.VCLinkLiveEvent event, String userId, Map params) {
                this.event = event;
                this.userId = userId;
                this.params = params;
            }

            @Override
            public final void run() {
                // Only four events are handled and any other event does nothing. The listeners are
                // walked with an ArrayList Iterator, so adding or removing one inside a callback
                // would throw ConcurrentModificationException.
                switch(this.event) {
                    case VCLinkLiveLocalCalled:
                        Iterator calledIterator = LivePushEngine.this.linkCallListeners.iterator();

                        while(calledIterator.hasNext()) {
                            LivePushEngine.LinkCallListener listener = (LivePushEngine.LinkCallListener)calledIterator.next();
                            if(listener != null) {
                                listener.onLocalCalled();
                            }
                        }
                        break;
                    case VCLinkLiveRemoteAccept:
                        Iterator acceptIterator = LivePushEngine.this.linkCallListeners.iterator();

                        while(acceptIterator.hasNext()) {
                            LivePushEngine.LinkCallListener listener = (LivePushEngine.LinkCallListener)acceptIterator.next();
                            if(listener != null) {
                                listener.onRemoteAccepted(this.userId);
                            }
                        }
                        break;
                    case VCLinkLiveRemoteReject:
                        Iterator rejectIterator = LivePushEngine.this.linkCallListeners.iterator();

                        while(rejectIterator.hasNext()) {
                            LivePushEngine.LinkCallListener listener = (LivePushEngine.LinkCallListener)rejectIterator.next();
                            if(listener != null) {
                                listener.onRemoteRejected(this.userId);
                            }
                        }
                        break;
                    case VCLinkLiveRemoteEnd:
                        // isSelf is true only when the reason value prints as exactly "1"; a
                        // missing reason becomes the string "null" and gives false.
                        boolean isSelf = TextUtils.equals(String.valueOf(this.params.get("reason")), "1");
                        Iterator endIterator = LivePushEngine.this.linkCallListeners.iterator();

                        while(endIterator.hasNext()) {
                            LivePushEngine.LinkCallListener listener = (LivePushEngine.LinkCallListener)endIterator.next();
                            if(listener != null) {
                                listener.onRemoteEnded(this.userId, isSelf);
                            }
                        }
                }

            }
        }

        /**
         * Maps engine link-mic commands onto LiveApi requests. cid and uuid come from the anchor
         * session or the viewer session depending on isAnchor, while anchorId is always read from
         * the anchor-side LiveSession.
         */
        @Override
        public final void a(String cmd, String channelId, String reqId, byte[] data) {
            // 根据是主播还是粉丝拿到cid 和 uuid
            String cid;
            String uuid;

            if(LivePushEngine.this.isAnchor) {
                cid = LiveSession.getInstance().cid;
                uuid = LiveSession.getInstance().getUuid();
            } else {
                cid = LiveSessionInfo.getInstance().conversationId;
                uuid = LiveSessionInfo.getInstance().getUuid();
            }

            // The public userId field is parsed with 0 as the fallback, so an unset or non-numeric
            // id sends fansId 0.
            long userId = NumberUtils.parseLong(LivePushEngine.this.userId, 0L);
            LiveSession liveSession = LiveSession.getInstance();
            long anchorId;
            // With no live info, anchorId is 0, and that is what answer sends.
            if(liveSession.liveInfo == null) {
                anchorId = 0L;
            } else {
                anchorId = liveSession.liveInfo.anchorId;
            }

            // Shared by most commands: a successful result carrying data is pushed back into the
            // engine, and failures are only logged. call and applyForWheat use their own callbacks
            // and never reach this one.
            Callback callback = new Callback() {
                @Override
                public final void onProgress(Object o, int i) {
                }

                @Override
                public final void onSuccess(final Object o) {
                    ArtcResultObject artResultObj = (ArtcResultObject)o;
                    if(artResultObj != null && artResultObj.success && artResultObj.data != null) {
                        LivePushEngine.this.forwardLwpData(artResultObj.data);
                    }

                }

                @Override
                public final void onException(String code, String reason) {
                    LiveLogger.log(AppStringUtils.concat("LinkMicUtils.cmd failed, code=", code, ", reason", reason));
                }
            };
            // 根据cmd执行连麦相关操作
            if(TextUtils.isEmpty(cmd)) {
                Logger4.error("live", null, "Link mic cmd can not be empty!");
            } else {
                // Every request below carries the same channelId, requestId, data, cid and uuid.
                // Only call, cancelCall and kick add fansId, and only answer adds anchorId.
                switch(cmd) {
                    case "joinChannel":
                        JoinChannelReqObject joinChannelReq = new JoinChannelReqObject();
                        joinChannelReq.channelId = channelId;
                        joinChannelReq.requestId = reqId;
                        joinChannelReq.data = data;
                        joinChannelReq.cid = cid;
                        joinChannelReq.uuid = uuid;
                        LiveApi.getInstance().joinChannel(joinChannelReq, new LiveWheatHelper.JoinChannelCallBack(callback));
                        break;
                    case "leaveChannel":
                        LeaveChannelReqObject leaveChannelReq = new LeaveChannelReqObject();
                        leaveChannelReq.channelId = channelId;
                        leaveChannelReq.requestId = reqId;
                        leaveChannelReq.data = data;
                        leaveChannelReq.cid = cid;
                        leaveChannelReq.uuid = uuid;
                        LiveApi.getInstance().leaveChannel(leaveChannelReq, new LiveWheatHelper.LeaveChannelCallBack(callback));
                        break;
                    case "call":
                        CallReqObject callReqObject = new CallReqObject();
                        callReqObject.channelId = channelId;
                        callReqObject.requestId = reqId;
                        callReqObject.data = data;
                        callReqObject.cid = cid;
                        callReqObject.uuid = uuid;
                        // The (int) cast keeps only the low 32 bits, so an id above
                        // Integer.MAX_VALUE changes value; for example, 4294967297 becomes 1.
                        callReqObject.fansId = (int)userId;
                        LiveApi.getInstance().call(callReqObject, new LiveWheatHelper.CallRequestCallBack());
                        break;
                    case "cancelCall":
                        CancelCallReqObject cancelCallReq = new CancelCallReqObject();
                        cancelCallReq.channelId = channelId;
                        cancelCallReq.requestId = reqId;
                        cancelCallReq.data = data;
                        cancelCallReq.cid = cid;
                        cancelCallReq.uuid = uuid;
                        cancelCallReq.fansId = (int)userId;
                        LiveApi.getInstance().cancelCall(cancelCallReq, new LiveWheatHelper.CancelCallCallBack(callback));
                        break;
                    case "answer":
                        CallAnswerReqObject answerReq = new CallAnswerReqObject();
                        answerReq.channelId = channelId;
                        answerReq.requestId = reqId;
                        answerReq.data = data;
                        answerReq.cid = cid;
                        answerReq.uuid = uuid;
                        // anchorId goes through the same 32-bit truncation as fansId.
                        answerReq.anchorId = (int)anchorId;
                        LiveApi.getInstance().answer(answerReq, new LiveWheatHelper.AnswerCallBack(callback));
                        break;
                    case "kick":
                        KickReqObject kickReq = new KickReqObject();
                        kickReq.channelId = channelId;
                        kickReq.requestId = reqId;
                        kickReq.data = data;
                        kickReq.cid = cid;
                        kickReq.uuid = uuid;
                        kickReq.fansId = (int)userId;
                        LiveApi.getInstance().kick(kickReq, new LiveWheatHelper.KickCallBack(callback));
                        break;
                    case "reportStatus":
                        ReportReqObject reportReq = new ReportReqObject();
                        reportReq.channelId = channelId;
                        reportReq.requestId = reqId;
                        reportReq.data = data;
                        reportReq.cid = cid;
                        reportReq.uuid = uuid;
                        LiveApi.getInstance().reportStatus(reportReq, new LiveWheatHelper.ReportStatusCallBack(callback));
                        break;
                    case "applyForWheat":
                        // Sends only cid and uuid, with cid as value and uuid as key; channelId,
                        // reqId and data are not sent.
                        StringPairMessage stringPairMsg = new StringPairMessage();
                        stringPairMsg.value = cid;
                        stringPairMsg.key = uuid;
                        LiveApi.getInstance().applyForWheat(stringPairMsg, new LiveWheatHelper.ApplyForWheatCallBack());
                        break;
                    case "cancelApplyForWheat":
                        // Cancelling goes through the helper directly and gets no result callback
                        // here.
                        LiveWheatHelper.cancelWheat(cid, uuid);
                        break;
                    default:
                        // An unknown command is logged and no request is sent.
                        Logger4.error("live", null, AppStringUtils.concat(new String[]{"Link mic cmd can not recognized，cmd=", cmd}));
                }

            }
        }
    }
    // 直播推流状态变化回调
    final class LiveStreamStateHandler implements TBLiveStreamEngineImpl.c {
        private LiveStreamStateHandler() {
        }

        // 播放状态变化
        @Override
        public final void a(TBConstants.TBLiveStreamState tbLiveStreamState) {
            // Only Started, Error, Connected and ConnectionRetry change behaviour; any other state
            // is just logged.
            LiveLogger.log(AppStringUtils.concat(new String[]{"onTBLiveStreamState, tbLiveStreamState=", String.valueOf(tbLiveStreamState)}));
            switch(tbLiveStreamState) {
                case TBLiveStreamStateStarted:
                    // Once the stream starts, the zoom check runs through runOnUiThread, in
                    // addition to the delayed check in startPreview.
                    if(LivePushEngine.this.checkListener != null) {
                        com.alibaba.doraemon.utils.CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                LivePushEngine.this.checkListener.onZoomSupportChecked(LivePushEngine.this.isZoomSupported());
                            }
                        });
                    }
                    break;
                case TBLiveStreamStateError:
                    // 直播错误通知
                    if(LivePushEngine.this.statusListeners != null && LivePushEngine.this.statusListeners.size() > 0) {
                        for(int i = 0; i < LivePushEngine.this.statusListeners.size(); ++i) {
                            LivePushEngine.this.statusListeners.get(i).onStreamError();
                        }
                    }
                    break;
                case TBLiveStreamStateConnected:
                    // 推流链接成功
                    LivePushEngine.this.lastTickTime = System.currentTimeMillis();
                    // lastTickTime was reset just above, so time before connecting or during a
                    // retry is not counted. Any pending tick is removed so only one loop runs.
                    if(LivePushEngine.this.handler == null) {
                        LivePushEngine.this.handler = new WeakHandler(LivePushEngine.this);
                    }

                    if(LivePushEngine.this.handler.hasMessages(0)) {
                        LivePushEngine.this.handler.removeMessages(0);
                    }
                    // 启动定时器
                    LivePushEngine.this.handler.sendEmptyMessageDelayed(0, 500L);
                    // 直播状态变化通知
                    if(LivePushEngine.this.statusListeners != null && LivePushEngine.this.statusListeners.size() > 0) {
                        for(int i = 0; i < LivePushEngine.this.statusListeners.size(); ++i) {
                            LivePushEngine.this.statusListeners.get(i).onStreamConnected();
                            // Connecting also reports the network as Excellent to each listener,
                            // whatever quality was last reported.
                            LivePushEngine.this.statusListeners.get(i).onNetworkStatusChanged(TBConstants.TBLiveStreamNetworkStauts.TBLiveStreamNetworkExcellent);
                        }
                    }
                    break;
                case TBLiveStreamStateConnectionRetry:
                    // 重连
                    if(LivePushEngine.this.handler == null) {
                        LivePushEngine.this.handler = new WeakHandler(LivePushEngine.this);
                    }

                    // Retry stops the tick loop; it restarts from Connected with a fresh
                    // lastTickTime, so the reconnect gap stays out of liveDuration.
                    if(LivePushEngine.this.handler.hasMessages(0)) {
                        LivePushEngine.this.handler.removeMessages(0);
                    }

                    if(LivePushEngine.this.statusListeners != null && LivePushEngine.this.statusListeners.size() > 0) {
                        for(int i = 0; i < LivePushEngine.this.statusListeners.size(); ++i) {
                            LivePushEngine.this.statusListeners.get(i).onStreamRetry();
                            // Each listener gets onStreamRetry followed by a Worse quality report.
                            LivePushEngine.this.statusListeners.get(i).onNetworkStatusChanged(TBConstants.TBLiveStreamNetworkStauts.TBLiveStreamNetworkWorse);
                        }
                    }
                    break;
            }

        }

        // 切换编码方式
        @Override
        public final void a(boolean isSoftware) {
            // An encoder switch is only logged and does not reach listeners.
            LiveLogger.log(AppStringUtils.concat(new String[]{"onTBLiveEncoderSoftware, b=", String.valueOf(isSoftware)}));
        }

        // FPS太慢
        @Override
        public final void a() {
            // Logged, then forwarded to each status listener in registration order.
            LiveLogger.log("onVideoFpsTooSlow");
            if(LivePushEngine.this.statusListeners != null && LivePushEngine.this.statusListeners.size() > 0) {
                for(int i = 0; i < LivePushEngine.this.statusListeners.size(); ++i) {
                    LivePushEngine.this.statusListeners.get(i).onFpsTooSlow();
                }
            }

        }
    }

    // 直播推流过程中，网络质量变化
    final class NetworkStatusHandler implements TBLiveStreamEngineImpl.b {
        private NetworkStatusHandler() {
        }

        /**
         * Forwards every quality value it receives unchanged to each status listener in
         * registration order.
         */
        @Override
        public final void a(TBConstants.TBLiveStreamNetworkStauts networkStauts) {
            if(LivePushEngine.this.statusListeners != null && LivePushEngine.this.statusListeners.size() > 0) {
                for(int i = 0; i < LivePushEngine.this.statusListeners.size(); ++i) {
                    LivePushEngine.this.statusListeners.get(i).onNetworkStatusChanged(networkStauts);
                }
            }

        }
    }


    /**
     * Called from LinkLiveEventTask, which is posted with runOnUiThread, with one method per
     * handled event; onRemoteEnded gets isSelf from a reason of "1".
     */
    public interface LinkCallListener {
        void onLocalCalled();

        void onRemoteAccepted(String userID);

        void onRemoteEnded(String userID, boolean isSelf);

        void onRemoteRejected(String userID);
    }

    /**
     * onTickUpdated and onTickPaused alternate every 500 ms from handleMessage, while the stream
     * and network callbacks come from the state and network handlers.
     */
    public interface LiveStatusListener {
        void onTickUpdated(String time);

        void onNetworkStatusChanged(TBConstants.TBLiveStreamNetworkStauts quality);

        void onFpsTooSlow();

        void onStreamError();

        void onStreamRetry();

        void onStreamConnected();

        void onTickPaused();
    }
}
