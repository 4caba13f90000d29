/*
 * Watches Wi-Fi scan results for an SSID listed for a corp and, on a match, fetches that corp's
 * PSK and opens FloatConnectWifiActivity to offer a connection. start() runs a chain of guard
 * checks, then replaces any old scheduler, triggers a scan, and schedules ScanTask every 500 ms
 * plus a TimeoutTask after 10 s. Each path that ends an attempt calls stop(), which shuts the
 * scheduler and clears started: timeout, empty map, match already connected, PSK result, or PSK
 * error. The volatile flags started and floatViewShowing are read from scheduler threads and the
 * PSK callback. A counter in AlphaPreferences caps how often the screen appears, and static
 * helpers keep a separate guide-view flag.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.guard.ui.activity.FloatConnectWifiActivity;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 悬浮窗自动连接wifi管理类
 */
public class FloatConnectWifiManager {
    private static final String TAG = "FloatConnectWifiManager";
    /**
     * Period of ScanTask runs; within the 10 s timeout this gives about twenty passes.
     */
    private static final long SCAN_INTERVAL_MILLISECONDS = 500L;
    private static final long TIMEOUT_MILLISECONDS = 10 * 1000L;
    private static final String KEY_HAS_SHOWED_FLOAT_GUIDE_VIEW = "hasShowedFloatGuideView";
    /**
     * Preference counting how many more times the float screen may open. start() requires it above
     * zero and each launch decrements it, so with the default of 1 the screen opens once.
     */
    private static final String KEY_SHOW_FLOAT_VIEW_MAX_COUNT = "showFloatViewMaxCount";
    private static final int DEFAULT_SHOW_FLOAT_VIEW_MAX_COUNT = 1;

    Context context;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private volatile static FloatConnectWifiManager instance;
    /**
     * Set at the end of start() and cleared by stop(). ScanTask and the PSK callback check it so
     * work arriving after stop() is dropped.
     */
    volatile boolean started = false;
    /**
     * Corp id to SSID list, taken from CorpWifiConfigManager at start and iterated by each
     * ScanTask pass.
     */
    private Map<String, List<String>> ssidsByCorp;
    /**
     * Read in the PSK callback so no second screen is launched while one is showing; this class
     * only reads it.
     */
    public volatile boolean floatViewShowing = false;
    /**
     * Guarded by the instance monitor, which both startScheduledTasks and shutdownScheduler hold
     * while touching it.
     */
    private ScheduledExecutorService scheduler;

    private FloatConnectWifiManager() {
        // Uses the application context so the long-lived singleton does not keep an Activity
        // alive.
        this.context = AppContextHolder.getInstance().getContext().getApplicationContext();
    }

    public static FloatConnectWifiManager getInstance() {
        if (instance == null) {
            synchronized (FloatConnectWifiManager.class) {
                // Second check inside the lock stops two threads that both saw null from creating
                // two instances.
                if (instance == null) {
                    instance = new FloatConnectWifiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始扫描附近的企业wifi，命中后展示悬浮连接wifi界面
     */
    public final void start() {
        boolean floatConnectWifiEnabled = ContactInterface.getInstance().getBooleanConfig("alpha_float_connect_wifi_enabled", false);
        if (!floatConnectWifiEnabled) {
            AlphaLog.log(TAG, "floatConnectWifiEnabled is false, return");
            return;
        }

        if (started) {
            // 正在扫描不能再触发
            AlphaLog.log(TAG, "already started, return");
            return;
        }

        // Reads the remaining show count; once launches have brought it to 0, every later start()
        // returns here.
        boolean canShowFloatView = AlphaPreferences.getInt(KEY_SHOW_FLOAT_VIEW_MAX_COUNT, DEFAULT_SHOW_FLOAT_VIEW_MAX_COUNT) > 0;
        if (!canShowFloatView) {
            AlphaLog.log(TAG, CommonUtils.getAppendString("float view has showed more than ", DEFAULT_SHOW_FLOAT_VIEW_MAX_COUNT));
            return;
        }

        boolean isHomeForeground = MainModuleInterface.getInstance().isHomeForeground();
        if (!isHomeForeground) {
            AlphaLog.log(TAG, "isHomeForeground is false, return");
            return;
        }

        // 1. 获得企业wifi信息
        final Map<String, List<String>> corpSsidsMap = CorpWifiConfigManager.getInstance().getCorpSsidsMap();
        if (corpSsidsMap == null || corpSsidsMap.isEmpty()) {
            AlphaLog.log(TAG, "corpSsidsMap is null, return");
            return;
        }
        // 2. 若wifi开关关闭或定位功能关闭，以及应用没有定位权限，则不做处理
        boolean wifiEnabled = WifiUtil.isWifiEnabled();
        if (!wifiEnabled) {
            AlphaLog.log(TAG, "wifi disabled, return");
            return;
        }

        final boolean checkLocationServiceOk = WifiUtil.isLocationServiceEnabled();
        if (!checkLocationServiceOk) {
            AlphaLog.log(TAG, "checkLocationServiceOk is false, return");
            return;
        }
        final boolean hasLocationPermission = PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (!hasLocationPermission) {
            AlphaLog.log(TAG, "location permission disabled, return");
            return;
        }

        // Clears any scheduler left from an earlier attempt so only one set of scan and timeout
        // tasks runs.
        shutdownScheduler();
        ssidsByCorp = corpSsidsMap;

        // Asks the system for a fresh scan before the periodic task starts reading results.
        WifiUtil.startScan();

        startScheduledTasks();
        started = true;
    }

    private void startScheduledTasks() {
        synchronized (FloatConnectWifiManager.this) {
            // Two threads let the timeout task fire even while a scan pass is running.
            scheduler = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
                @Override
                public final Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, TAG);
                }
            });

            // 3. 开始循环扫描wifi
            scheduler.scheduleAtFixedRate(new ScanTask(), 0, SCAN_INTERVAL_MILLISECONDS, TimeUnit.MILLISECONDS);

            // 开始超时任务
            scheduler.schedule(new TimeoutTask(), TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS);
        }
    }

    public final void stop() {
        AlphaLog.log(TAG, CommonUtils.getAppendString("stopTryToFloatConnectWifi"));

        // 停止扫描
        shutdownScheduler();

        started = false;
    }

    /**
     * Synchronized with startScheduledTasks so a shutdown cannot interleave with a new scheduler
     * being built.
     */
    private synchronized void shutdownScheduler() {
        if (scheduler != null) {
            // shutdownNow cancels the pending periodic and timeout tasks; nulling the field makes
            // a repeat call do nothing.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * One pass compares current scan results against every corp SSID and acts on the first match.
     */
    private final class ScanTask implements Runnable {
        @Override
        public final void run() {
            if (!started) {
                AlphaLog.log(TAG, "tryToFloatConnectWifi stopped when scan, return");
                return;
            }

            // The map is only set from a non-empty value in start(), but an empty map here ends
            // the attempt instead of scanning until timeout.
            if (ssidsByCorp == null || ssidsByCorp.isEmpty()) {
                AlphaLog.log(TAG, CommonUtils.getAppendString("mCorpSsidsMap is null, stop scan task"));
                stop();
                return;
            }

            final List<ScanResult> scanResults = WifiUtil.getScanResults();

            AlphaLog.log(TAG, CommonUtils.getAppendString("scanResults size = ", String.valueOf(scanResults == null ? 0 : scanResults.size())));
            // 4. 若扫描结果命中某条企业wifi，获取psk后展示悬浮连接wifi界面
            if (scanResults == null || scanResults.isEmpty()) {
                return;
            }
            // Scan results form the outer loop and corps the inner ones. If result A matches corp
            // X and result B matches corp Y, X wins whenever A comes first.
            for (ScanResult scanResult : scanResults) {
                for (Map.Entry<String, List<String>> entry : ssidsByCorp.entrySet()) {
                    final String corpId = entry.getKey();
                    final List<String> ssids = entry.getValue();
                    if (ssids == null || ssids.isEmpty()) {
                        continue;
                    }

                    for (String ssid : ssids) {
                        if (scanResult == null) {
                            continue;
                        }
                        if (WifiUtil.isSameSsid(ssid, scanResult.SSID)) {
                            AlphaLog.log(TAG, CommonUtils.getAppendString("find valid ssid: ", ssid, ", corpId: ", corpId));
                            // Already on that network means nothing to offer, so scanning stops
                            // without showing the screen.
                            if (WifiUtil.isConnected(ssid)) {
                                AlphaLog.log(TAG, CommonUtils.getAppendString("ssid: ", ssid, " is connected, stop"));
                                stop();
                                return;
                            }
                            final String connectSsid = ssid;
                            // 获取psk
                            ApDeviceManager.getPsk(corpId, new AsyncCallback() {
                                @Override
                                public final void onDataReceived(Object data) {
                                    final String psk = (String) data;
                                    // An empty PSK, a stopped attempt, or a screen already showing
                                    // each skip the launch but still fall through to stop().
                                    if (TextUtils.isEmpty(psk)) {
                                        AlphaLog.log(TAG, CommonUtils.getAppendString("psk is null in storage"));
                                    } else if (!started) {
                                        AlphaLog.log(TAG, "tryToFloatConnectWifi stopped when showFloatView, return");
                                    } else if (floatViewShowing) {
                                        AlphaLog.log(TAG, "quickConnectWifi is showing when showFloatView, return");
                                    } else {
                                        // 5. 启动悬浮连接wifi界面
                                        Intent intent = new Intent(context, FloatConnectWifiActivity.class);
                                        // NEW_TASK is required because the activity is started
                                        // from the application context, not an Activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("action", "floatConnectWifi");
                                        intent.putExtra("corpId", corpId);
                                        intent.putExtra("ssid", connectSsid);
                                        intent.putExtra("psk", psk);
                                        context.startActivity(intent);
                                        // Decrements the remaining count, for example 1 to 0,
                                        // which makes later start() calls return early.
                                        AlphaPreferences.putInt(KEY_SHOW_FLOAT_VIEW_MAX_COUNT,
                                                AlphaPreferences.getInt(KEY_SHOW_FLOAT_VIEW_MAX_COUNT, DEFAULT_SHOW_FLOAT_VIEW_MAX_COUNT)-1);
                                    }
                                    // 停止扫描
                                    stop();
                                }

                                @Override
                                public final void onProgress(Object data, int progress) {
                                    // do nothing
                                }

                                @Override
                                public final void onException(String code, String reason) {
                                    AlphaLog.log(TAG, CommonUtils.getAppendString("getPsk exp, code: ", code, ", reason: ", reason));
                                    // 停止扫描
                                    stop();
                                }
                            });
                            // Stops this pass after the first match so only one PSK request comes
                            // from it.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the attempt 10 s after scheduling if no callback has already stopped it.
     */
    private final class TimeoutTask implements Runnable {
        @Override
        public final void run() {
            AlphaLog.log(TAG, CommonUtils.getAppendString("scan timeout"));
            stop();
        }
    }

    // -------------- 本地存储操作方法开始 -------------------
    public static boolean hasShowedFloatGuideView() {
        return AlphaPreferences.getBoolean(KEY_HAS_SHOWED_FLOAT_GUIDE_VIEW, false);
    }

    public static void setShowedFloatGuideView() {
        AlphaPreferences.putBoolean(KEY_HAS_SHOWED_FLOAT_GUIDE_VIEW, true);
    }
    // -------------- 本地存储操作方法结束 -------------------
}
