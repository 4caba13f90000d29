/*
 * Runs the background service that turns beacon scanning on and off. On creation it configures the
 * scanning library from remote switches and BeaconConfig. It then keeps scanning in line with
 * BeaconScanManager.computeState, the app's foreground flag and Bluetooth power. Start intents and
 * delayed main-handler tasks feed refreshBeaconState, which calls startScan or stopScan. Both do
 * nothing unless beaconScanListener's registration with the shared HighScanController is in the
 * opposite state, so repeated calls are harmless. Sightings flow through the listener into
 * BeaconDeviceManager's device map with per-device timeout tasks. On stop, live devices are copied
 * into a cache that the next start replays if they are still fresh enough.
 */
package com.alibaba.android.dingtalk.guard.core;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BleBeaconScanListener;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BleBeacon;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.logging.LogManager;

import unnamed.BeaconConfig;
import unnamed.BeaconDeviceManager;
import unnamed.BeaconDistanceConfig;
import unnamed.BeaconListener;
import unnamed.BeaconLog;
import unnamed.BeaconScanManager;
import unnamed.CallbackProxyFactory;
import unnamed.DeviceBeaconReceiver;
import unnamed.DoorGuardLogger;
import unnamed.HighScanController;
import unnamed.JsonUtils;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.LocationState;
import unnamed.MainHandler;
import unnamed.PermissionUtils;

public class DeviceBeaconService extends Service {
    /**
     * Static copy of beaconState, written only in refreshBeaconState. It is volatile so
     * getBeaconState sees the latest value from any thread without a reference to the service
     * instance.
     */
    private static volatile int globalBeaconState = 0;

    public static int getBeaconState() {
        return globalBeaconState;
    }

    /**
     * Shared controller obtained in onCreate. Every start, stop, mode and quick-scan call goes
     * through it, so it must be set before refreshBeaconState first runs.
     */
    private HighScanController scanner;
    /**
     * After refreshBeaconState this is 0 (scanning stopped) or a nonzero state from computeState;
     * state 2 also triggers a quick scan.
     */
    private int beaconState = 0; // 当前Beacon服务状态
    /**
     * Atomic so applyForeground can flip it with compareAndSet and notify the scanner only on a
     * real change. The scan listener callbacks also read it.
     */
    private final AtomicBoolean foreground = new AtomicBoolean(false); // 当前App前台状态
    /**
     * Cached Bluetooth power flag. It is refreshed in refreshBeaconState and blueEnableTask and
     * cleared on STATE_OFF; isScanActive re-queries the scanner only while it is false.
     */
    private boolean bluetoothEnabled;
    /**
     * 1 between startScan and stopScan, 0 otherwise. Quick-scan requests and the post-power-on
     * quick scan are skipped while it is 0.
     */
    private int scanStarted = 0;
    /**
     * Posted 1.5 s after creation and after each background event to catch a missed foreground
     * transition. If the live check disagrees with the cached flag, it logs and counts the
     * mismatch (label 0 when the app really is on top, 1 otherwise). It corrects only the on-top
     * case, and only when the remote switch allows it; a cached foreground while the app is really
     * in background is just reported.
     */
    private final Runnable foregroundCheckTask = new Runnable() {
        @Override
        public void run() {
            boolean isTop = BeaconScanManager.isAppOnTop(DeviceBeaconService.this);
            if (isTop != foreground.get()) {
                BeaconLog.logBeacon("DevService",
                        CommonUtils.getAppendString("invalid foreground state, cache:",
                                foreground, "; current:", isTop));
                CallbackProxyFactory.getStatistics().commitCountEvent(
                        "sdevice", "beacon_foreground_error",
                        String.valueOf(isTop ? 0 : 1), 1.0d);

                if (isTop
                        && MainModuleInterface.getInstance().getBooleanConfig("sdevice",
                                "and_beacon_enable_invalid_fg_state_scan", false)) {
                    applyForeground(true);
                    refreshBeaconState();
                }
            }
        }
    };

    /**
     * Registered on the local broadcast manager in onCreate for the scanner's error action. A
     * missing errorCode extra reads as 0 and is ignored; any other code is logged and counted with
     * the code as the event label.
     */
    private final BroadcastReceiver scanErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int errorCode = intent.getIntExtra("errorCode", 0);
                if (errorCode == 0) {
                    return;
                }
                BeaconLog.logBeacon("DevService", "ble scan fail code=" + errorCode);
                CallbackProxyFactory.getStatistics().commitCountEvent("sdevice",
                        "beacon_start_scan_error", String.valueOf(errorCode), 1.0d);
            }
        }
    };

    public DeviceBeaconService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Library-wide logging and scanner options are set before HighScanController.getInstance
        // below. Verbose library logging is on only in debug running mode.
        LogManager.setVerboseLoggingEnabled(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG);
        LogManager.setLogger(DoorGuardLogger.instance);
        // beacon service
        BeaconManager.setEnableOreoScanner(MainModuleInterface.getInstance().getBooleanConfig("sdevice",
                "and_beacon_enable_oreo_scanner", true));
        BeaconManager.setScannerLegacy(MainModuleInterface.getInstance().getBooleanConfig("sdevice",
                "and_beacon_enable_scanner_legacy", true));
        BeaconManager.setEnableScanFilter(BeaconConfig.isScannerFilterEnabled(true));
        BeaconManager.setDisableDelayStopScan(MainModuleInterface.getInstance().getBooleanConfig("sdevice",
                "and_beacon_disable_delay_stop_scan", false));
        BeaconManager.setEnableReleaseScanClient(BeaconConfig.isReleaseScannerClient(true));
        BeaconManager.setMaxCycleScanModeTimes(BeaconConfig.getScanModeCycleTimes(50));
        BeaconManager.setRegistrationErrorCount(BeaconConfig.getMinRegistrationErrorCount(2),
                BeaconConfig.getMaxRegistrationErrorCount(5));

        // Only a positive configured cycle overrides the library's minimum scan cycle; 0 or a
        // negative value leaves the library value as is.
        long minCycleMillis = BeaconConfig.getScanCycleMillis(0);
        if (minCycleMillis > 0) {
            BeaconManager.setMinScanCycleMillis(minCycleMillis);
        }

        scanner = HighScanController.getInstance();

        BeaconDistanceConfig.register();

        BeaconLog.logBeacon("DevService", CommonUtils.getAppendString(
                "create, ver=", Build.VERSION.RELEASE, " id=", Build.ID,
                " mo=", Build.MODEL, " ma=", Build.MANUFACTURER));

        // A registration failure is swallowed so the service still starts; scan error codes then
        // simply go unreported.
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(scanErrorReceiver,
                    new IntentFilter("org.altbeacon.beacon.BleScanner"));
        } catch (Throwable e) {
        }

        // The cached flag starts false, so for fg false the compare-and-set fails and
        // applyForeground returns false. The else branch still tells the scanner the mode, so the
        // scanner is informed exactly once at startup either way.
        boolean fg = BeaconScanManager.isAppForeground(this);

        if (!applyForeground(fg)) {
            scanner.onBackgroundModeChanged(!fg);
        }

        // Must run after the foreground flag is set, because refreshBeaconState downgrades state 1
        // to 0 when not in foreground.
        refreshBeaconState();

        scheduleForegroundCheck();
    }

    /**
     * Removing before posting keeps at most one check pending, so repeated background events only
     * push the 1.5 s deadline forward. Nothing is scheduled when the remote switch is off.
     */
    private void scheduleForegroundCheck() {
        if (MainModuleInterface.getInstance().getBooleanConfig("sdevice",
                "and_beacon_enable_check_fg_state", true)) {
            MainHandler.getHandler().removeCallbacks(foregroundCheckTask);
            MainHandler.getHandler().postDelayed(foregroundCheckTask, 1500L);
        }
    }

    /**
     * Compare-and-set succeeds only when the flag actually changes, so the scanner's background
     * mode is notified once per transition. The return value reports whether a change happened.
     */
    private boolean applyForeground(boolean fg) {
        if (foreground.compareAndSet(!fg, fg)) {
            scanner.onBackgroundModeChanged(!fg);
            return true;
        }
        return false;
    }

    /**
     * The listener's registration doubles as the started flag: if it is already registered the
     * whole method does nothing. Otherwise it picks scan periods, registers the listener, calls
     * onStart on each receiver's listener and replays cached devices that are still fresh.
     */
    private void startScan() {
        if (!scanner.hasListener(beaconScanListener)) {
            scanStarted = 1;

            BluetoothMagician.ScanPeriod scanPeriod = parseScanPeriod(MainModuleInterface.getInstance()
                    .getStringConfig("sdevice", "beacon_custom_scan_period_json_v2", null));
            if (scanPeriod == null) {
                // default periods when no valid custom config is present
                scanPeriod = new BluetoothMagician.ScanPeriod();
                scanPeriod.setScanMode(BluetoothMagician.ScanPeriod.ScanMode.CUSTOM);
                // On API 21 and later, foreground scanning uses back-to-back 500 ms windows and
                // background uses 2 s every 20 s. Older APIs use 1 s on / 1 s off in foreground
                // and 2 s every 30 s in background.
                if (Build.VERSION.SDK_INT >= 21) {
                    scanPeriod.setCustomForegroundScanPeriod(500L);
                    scanPeriod.setCustomForegroundBetweenScanPeriod(0L);
                    scanPeriod.setCustomBackgroundScanPeriod(2000L);
                    scanPeriod.setCustomBackgroundBetweenScanPeriod(20000L);
                } else {
                    scanPeriod.setCustomForegroundScanPeriod(1000L);
                    scanPeriod.setCustomForegroundBetweenScanPeriod(1000L);
                    scanPeriod.setCustomBackgroundScanPeriod(2000L);
                    scanPeriod.setCustomBackgroundBetweenScanPeriod(30000L);
                }
            }
            scanner.setScanPeriod(scanPeriod);
            // Quick-scan periods are applied only when quick scan is enabled and the controller's
            // inner scanner exists. The defaults are 300 ms back-to-back on API 21 and later, or 1
            // s on / 1 s off below that.
            if (BeaconConfig.isQuickScanEnabled()) {
                BluetoothMagician.QuickScanPeriod quickScanPeriod = parseQuickScanPeriod(MainModuleInterface
                        .getInstance().getStringConfig("sdevice", "beacon_quick_scan_period_json_v2", null));
                if (quickScanPeriod == null) {
                    quickScanPeriod = new BluetoothMagician.QuickScanPeriod();
                    if (Build.VERSION.SDK_INT >= 21) {
                        quickScanPeriod.setForegroundScanPeriod(300L);
                        quickScanPeriod.setForegroundBetweenScanPeriod(0L);
                    } else {
                        quickScanPeriod.setForegroundScanPeriod(1000L);
                        quickScanPeriod.setForegroundBetweenScanPeriod(1000L);
                    }
                }
                if (scanner.scanner != null) {
                    scanner.scanner.setQuickScanPeriod(quickScanPeriod);
                }
            }
            scanner.addScanListener(beaconScanListener);
            // check cache
            BeaconDeviceManager mgr = BeaconDeviceManager.getInstance();

            for (DeviceBeaconReceiver params : mgr.receivers) {
                if (params.listener != null) {
                    params.listener.onStart();
                }
            }

            // Cache replay is skipped when the background cache is disabled. Otherwise every
            // cached entry is removed from deviceCache whether or not it is restored, so each
            // start drains the cache completely.
            if (!BeaconConfig.isBleBgCacheDisabled()) {
                // Locked on deviceCache because stopScan fills the same map under the same lock.
                synchronized (mgr.deviceCache) {
                    if (!mgr.deviceCache.isEmpty()) {
                        Iterator<String> iterator = mgr.deviceCache.keySet().iterator();
                        long scanTimeout = BeaconDeviceManager.getScanTimeout();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            BeaconDeviceManager.DeviceData data = mgr.deviceCache.get(key);
                            iterator.remove();
                            // Entries with no data or with lastSeen 0 or less are dropped without
                            // being restored.
                            if (data == null || data.lastSeen <= 0) {
                                continue;
                            }

                            // Remaining time is the scan timeout minus the entry's age, and an
                            // entry is restored only if at least half the timeout remains. With a
                            // 10 s timeout, an entry seen 3 s ago has 7 s left and is restored
                            // with its timeout posted for 7 s. One seen 6 s ago has 4 s left and
                            // is dropped.
                            long timeout = scanTimeout - (elapsedRealtime - data.lastSeen);
                            if (timeout >= scanTimeout / 2) {
                                BeaconLog.logBeacon(BeaconDeviceManager.TAG,
                                        StringUtils.getAppendString("cache:", key));

                                // A restored device goes back into devices with its original
                                // timeout task and is reported as new through handleDevice and
                                // every global listener, as a fresh sighting would be.
                                mgr.devices.put(key, data);
                                mgr.handler.postDelayed(data.timeoutTask, timeout);

                                mgr.handleDevice(true, data);
                                if (mgr.listeners != null) {
                                    for (BeaconListener listener : mgr.listeners) {
                                        if (listener != null) {
                                            listener.onBeacon(data.beacon);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            BeaconLog.logBeacon("DevService", "scanBleBeacon");
        }
    }

    /**
     * Does nothing unless the listener is registered. It resets the scan mode to HIGH before
     * unregistering, may snapshot live devices into deviceCache, empties the device map with its
     * pending timeouts, calls onStop on receivers and broadcasts the two update actions.
     */
    private void stopScan() {
        if (scanner.hasListener(beaconScanListener)) {
            scanStarted = 0;

            scanner.setScanMode(BluetoothMagician.ScanPeriod.ScanMode.HIGH);

            scanner.removeScanListener(beaconScanListener);

            // Cache current devices and clear them
            BeaconDeviceManager mgr = BeaconDeviceManager.getInstance();

            // Devices are cached only while Bluetooth is still on. When the stop comes from
            // Bluetooth turning off nothing is cached, so the next start replays no devices from
            // before the power loss.
            boolean bluetoothEnabled = scanner.isBluetoothEnabled();
            if (!BeaconConfig.isBleBgCacheDisabled() && bluetoothEnabled) {
                synchronized (mgr.deviceCache) {
                    mgr.deviceCache.putAll(mgr.devices);
                }
            }

            // Each device's timeout task is cancelled as it leaves the map, so no timeout stays
            // pending after a stop.
            for (String key : mgr.devices.keySet()) {
                BeaconDeviceManager.DeviceData data = mgr.devices.remove(key);
                if (data != null) {
                    mgr.handler.removeCallbacks(data.timeoutTask);
                }
            }

            for (DeviceBeaconReceiver params : mgr.receivers) {
                if (params.listener != null) {
                    params.listener.onStop();
                }
            }
            mgr.sendBroadcast("com.alibaba.dingtalk.ACTION_SMART_DEVICE_UPDATE");
            mgr.sendBroadcast("com.alibaba.dingtalk.ACTION_ENTER_DOOR_RANGE_UPDATE");
            BeaconLog.logBeacon("DevService", "stopScanBeacon");
        }
    }

    /**
     * Accepts 200 to 60000 ms inclusive. Null fails, so a missing JSON key rejects the whole
     * config.
     */
    private static boolean isValidScanPeriod(final Integer scanPeriod) {
        return scanPeriod != null
                && scanPeriod >= 200
                && scanPeriod <= 60000;
    }

    /**
     * Any non-negative gap is accepted, 0 meaning back-to-back windows; there is no upper bound.
     */
    private static boolean isValidBetweenPeriod(final Integer betweenScanPeriod) {
        return betweenScanPeriod != null && betweenScanPeriod >= 0;
    }

    /**
     * Accepts 0 to 60000 ms inclusive; null is rejected.
     */
    private static boolean isValidRecoveryTime(final Integer recoveryTime) {
        return recoveryTime != null && recoveryTime >= 0 && recoveryTime <= 60000;
    }

    /**
     * Returns null for empty input, unparseable JSON, any missing or invalid field, or any
     * exception; startScan then uses its built-in defaults. API 21 and later read the keys
     * suffixed _21, older APIs the plain ones, and both recovery times are required. For example,
     * a scan period of 300 with gap 0 and recovery times 5000 and 0 is accepted, but a scan period
     * of 100 rejects the whole object.
     */
    private BluetoothMagician.QuickScanPeriod parseQuickScanPeriod(String data) {
        BluetoothMagician.QuickScanPeriod period = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = JsonUtils.parseJsonObject(data);
                if (obj == null) {
                    BeaconLog.logBeacon("DevService", "parse quick scan period fail");
                    return null;
                }

                Integer scanPeriod;
                Integer betweenScanPeriod;
                if (Build.VERSION.SDK_INT >= 21) {
                    scanPeriod = obj.getInteger("foregroundScanPeriod_21");
                    betweenScanPeriod = obj.getInteger(
                            "foregroundBetweenScanPeriod_21");
                } else {
                    scanPeriod = obj.getInteger("foregroundScanPeriod");
                    betweenScanPeriod = obj.getInteger("foregroundBetweenScanPeriod");
                }
                Integer recoveryTime = obj.getInteger("recoveryTime");
                Integer screenOnRecoveryTime = obj.getInteger("screenOnRecoveryTime");

                if (isValidScanPeriod(scanPeriod)
                        && isValidBetweenPeriod(betweenScanPeriod)
                        && isValidRecoveryTime(recoveryTime)
                        && isValidRecoveryTime(screenOnRecoveryTime)) {
                    period = new BluetoothMagician.QuickScanPeriod();
                    period.setForegroundScanPeriod(scanPeriod.intValue());
                    period.setForegroundBetweenScanPeriod(betweenScanPeriod.intValue());
                    period.setRecoveryTime(recoveryTime);
                    period.setScreenOnRecoveryTime(screenOnRecoveryTime);
                    BeaconLog.logBeacon("DevService", CommonUtils.getAppendString(
                            "custom period, fp:", period.getForegroundScanPeriod(),
                            "; fbp:", period.getForegroundBetweenScanPeriod()));
                } else {
                    BeaconLog.logBeacon("DevService", CommonUtils.getAppendString(
                            "parse quick scan period fail,",
                            scanPeriod, ",", betweenScanPeriod, ",",
                            recoveryTime, ",", screenOnRecoveryTime));
                }
            } catch (Throwable e) {
                // Any exception, such as a value that cannot be read as an integer, also ends in
                // null.
                BeaconLog.logBeacon("DevService", CommonUtils.getAppendString(
                        "parse quick scan period error, ", CommonUtils.getStackMsg(e)));
                period = null;
            }
        }
        return period;
    }

    /**
     * Same contract as parseQuickScanPeriod: all four values for the running API level must be
     * present and valid, or the result is null. A background window of 2000 with gap 20000 passes,
     * while a window of 90000 fails the whole config.
     */
    private BluetoothMagician.ScanPeriod parseScanPeriod(String data) {
        BluetoothMagician.ScanPeriod period = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = JsonUtils.parseJsonObject(data);
                if (obj == null) {
                    BeaconLog.logBeacon("DevService", "parse scan period fail");
                    return null;
                }

                Integer fp;
                Integer fbp;
                Integer bp;
                Integer bbp;
                if (Build.VERSION.SDK_INT >= 21) {
                    fp = obj.getInteger("foregroundScanPeriod_21");
                    fbp = obj.getInteger("foregroundBetweenScanPeriod_21");
                    bp = obj.getInteger("backgroundScanPeriod_21");
                    bbp = obj.getInteger("backgroundBetweenScanPeriod_21");
                } else {
                    fp = obj.getInteger("foregroundScanPeriod");
                    fbp = obj.getInteger("foregroundBetweenScanPeriod");
                    bp = obj.getInteger("backgroundScanPeriod");
                    bbp = obj.getInteger("backgroundBetweenScanPeriod");
                }

                if (isValidScanPeriod(fp)
                        && isValidScanPeriod(bp)
                        && isValidBetweenPeriod(fbp)
                        && isValidBetweenPeriod(bbp)) {
                    period = new BluetoothMagician.ScanPeriod();
                    period.setScanMode(BluetoothMagician.ScanPeriod.ScanMode.CUSTOM);
                    period.setCustomForegroundScanPeriod(fp.intValue());
                    period.setCustomForegroundBetweenScanPeriod(fbp.intValue());
                    period.setCustomBackgroundScanPeriod(bp.intValue());
                    period.setCustomBackgroundBetweenScanPeriod(bbp.intValue());
                } else {
                    BeaconLog.logBeacon("DevService", CommonUtils.getAppendString(
                            "parse scan period fail,", fp, ",", fbp, ",", bp, ",", bbp));
                }
            } catch (Throwable e) {
                // Any exception during parsing yields null, so startScan falls back to its
                // defaults.
                BeaconLog.logBeacon("DevService", CommonUtils.getAppendString(
                        "parse scan period error, ", CommonUtils.getStackMsg(e)));
                period = null;
            }
        }
        return period;
    }

    /**
     * Normalizes computeState: 1 counts only in foreground, and -1 becomes 0. For example, state 1
     * in background gives 0 and stops scanning. State 2 in background stays 2, starts scanning and
     * requests a quick scan. The result is published to the static copy before scanning changes.
     */
    private void refreshBeaconState() {
        bluetoothEnabled = scanner.isBluetoothEnabled();
        int newState = BeaconScanManager.computeState();
        if (newState == 1 && !foreground.get()) {
            newState = 0; // 前台扫描, 当前非前台
        }
        if (newState == -1) {
            newState = 0;
        }

        beaconState = newState;
        globalBeaconState = beaconState;
        // The permission and GPS values only feed the log line and do not affect the chosen state.
        boolean isPermission = PermissionUtils.hasPermissions(
                Doraemon.getContext(),
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        BeaconLog.logBeacon("DevService", CommonUtils.getAppendString(
                "beacon state:", beaconState,
                "; blue:", scanner.isBluetoothEnabled(), "; foreground:", foreground,
                "; permission:", isPermission,
                "; gps:", LocationState.isGpsEnabled()));
        // startScan and stopScan ignore repeat calls, so calling this again with the same state
        // only repeats the quick scan for state 2.
        if (newState == 0) {
            stopScan();
        } else {
            startScan();
            if (newState == 2) {
                scanner.quickScan();
            }
        }
    }

    /**
     * Both pending main-handler tasks are cancelled first so neither can restart scanning after
     * stopScan. The inner scanner's beacon service is then released and the error receiver
     * unregistered, with unregister failures ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BeaconLog.logBeacon("DevService", "destroy");

        MainHandler.getHandler().removeCallbacks(foregroundCheckTask);
        MainHandler.getHandler().removeCallbacks(blueEnableTask);

        stopScan();

        if (scanner.scanner != null) {
            scanner.scanner.releaseBeaconService();
        }

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(scanErrorReceiver);
        } catch (Throwable e) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a plain Binder with no methods, so a bound client keeps the service alive but
        // gets no API.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent, as the system passes when restarting a sticky service, skips dispatch but
        // still reaches the return below.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.alibaba.android.dingtalk.ACTION_BLUETHOOTH_STATE_CHANGED".equals(action)) {
                // Power-off stops scanning at once if either the fresh or the current state is
                // nonzero. Power-on is debounced by reposting blueEnableTask after a configured
                // delay (1000 is passed as the argument), so rapid toggles leave at most one
                // deferred refresh. Transitional adapter states are ignored.
                int state = scanner.getBluetoothState();
                int oldState = BeaconScanManager.computeState();
                if (state == BluetoothAdapter.STATE_OFF) {
                    // Cancels a pending power-on task so it cannot refresh state after Bluetooth
                    // has gone off.
                    MainHandler.getHandler().removeCallbacks(blueEnableTask);
                    bluetoothEnabled = false;
                    if (oldState != 0 || beaconState != 0) {
                        stopScan();
                    }
                    BeaconLog.logBeacon("DevService", "blue disable");
                } else if (state == BluetoothAdapter.STATE_ON) {
                    MainHandler.getHandler().removeCallbacks(blueEnableTask);
                    MainHandler.getHandler().postDelayed(blueEnableTask,
                            BeaconConfig.getBlueOnDelayStartMs(1000));
                    BeaconLog.logBeacon("DevService", "blue enable");
                }
            } else if ("com.alibaba.android.dingtalk.ACTION_BEACON_STATE_CHANGED".equals(action)) {
                refreshBeaconState();
            } else if ("com.alibaba.android.dingtalk.ACTION_BLE_QUICK_SCAN".equals(action)) {
                if (scanStarted == 1) {
                    BeaconLog.logBeacon("DevService", "start quick scan event");
                    scanner.quickScan();
                } else {
                    BeaconLog.logBeacon("DevService", "start quick scan event fail, not start");
                }
            } else if ("com.alibaba.android.dingtalk.ACTION_APP_STATE_FOREGROUND".equals(action)) {
                BeaconLog.logBeacon("DevService", "fg mode");
                applyForeground(true);
                refreshBeaconState();
            } else if ("com.alibaba.android.dingtalk.ACTION_APP_STATE_BACKGROUND".equals(action)) {
                BeaconLog.logBeacon("DevService", "bg mode");
                // Clearing the flag lets refreshBeaconState turn state 1 into 0. The delayed check
                // then catches the case where the app is actually still on top.
                applyForeground(false);
                refreshBeaconState();
                scheduleForegroundCheck();
            } else if ("com.alibaba.android.dingtalk.ACTION_APP_STATE_FOREGROUND_QUICK_SCAN".equals(action)) {
                BeaconLog.logBeacon("DevService", "fg mode quick scan");
                applyForeground(true);
                refreshBeaconState();
                // The quick scan is requested whatever state the refresh produced.
                scanner.quickScan();
            }
        }

        // A fresh computeState of -1 returns START_NOT_STICKY, so the system will not recreate the
        // service after killing it; any other value keeps it sticky.
        int newState = BeaconScanManager.computeState();
        return (newState == -1) ? Service.START_NOT_STICKY : Service.START_STICKY;
    }

    /**
     * Runs after the power-on delay and gives up if Bluetooth is off again by then. Otherwise it
     * refreshes only when the fresh or current state is nonzero, since with both at 0 a refresh
     * would just repeat a stop. It then quick-scans only if scanning is running after that
     * refresh.
     */
    private final Runnable blueEnableTask = new Runnable() {
        @Override
        public void run() {
            bluetoothEnabled = scanner.isBluetoothEnabled();
            if (!bluetoothEnabled) {
                BeaconLog.logBeacon("DevService", "ignore post blue enable event");
                return;
            }

            int newState = BeaconScanManager.computeState();
            if (newState != 0 || beaconState != 0) {
                refreshBeaconState();
            }

            if (scanStarted == 1) {
                // 仅对已启动扫描进行通知
                BeaconLog.logBeacon("DevService", "post blue enable, quick scan");
                scanner.quickScan();
            } else {
                BeaconLog.logBeacon("DevService", "post blue enable, not start");
            }
        }
    };

    /**
     * Receives scanner callbacks and mirrors sightings into BeaconDeviceManager's devices map,
     * timeout tasks and listeners; every callback is ignored unless isScanActive holds.
     */
    private BleBeaconScanListener beaconScanListener = new BleBeaconScanListener() {

        // Requires foreground, a nonzero state and started scanning, so a background state 2 still
        // rejects callbacks. When those hold, Bluetooth must also be on. The cached flag is
        // re-queried only when false, so a true value is trusted without asking the scanner.
        private boolean isScanActive() {
            boolean result = foreground.get()
                    && (beaconState != 0)
                    && (scanStarted != 0);
            if (result) {
                if (!bluetoothEnabled) {
                    bluetoothEnabled = scanner.isBluetoothEnabled();
                }
                result = bluetoothEnabled;
            }

            return result;
        }

        @Override
        public void onBeaconRangeChange(List<BleBeacon> beacons) {
            if (!isScanActive()) {
                return;
            }

            // Null beacons and beacons without a Bluetooth address are skipped. A known key has
            // its timeout cancelled; an unknown key gets a new entry with its own timeout task.
            for (BleBeacon beacon : beacons) {
                BeaconDeviceManager mgr = BeaconDeviceManager.getInstance();
                if (beacon == null) {
                    continue;
                }
                String bluetoothAddress = beacon.getBluetoothAddress();
                if (TextUtils.isEmpty(bluetoothAddress)) {
                    continue;
                }
                String key = BeaconDeviceManager.getDeviceKey(beacon);
                BeaconDeviceManager.DeviceData data = mgr.devices.get(key);
                boolean isNew = data == null;
                if (data == null) {
                    // drop an older entry with the same address if its device was reset
                    Iterator<String> iterator = mgr.devices.keySet().iterator();
                    // Only the first older entry with the same MAC is examined, because of the
                    // break. It is removed through the iterator and reported lost only when either
                    // side has device id 0; otherwise both keys stay in the map.
                    while (iterator.hasNext()) {
                        BeaconDeviceManager.DeviceData old = mgr.devices.get(iterator.next());
                        if (old == null || !bluetoothAddress.equals(old.getMac())) {
                            continue;
                        }
                        if (old.getDeviceId() == 0 || beacon.mDeviceId == 0) {
                            BeaconLog.logBeacon(BeaconDeviceManager.TAG,
                                    StringUtils.getAppendString("remove reset device beacon, ", key));
                            mgr.handler.removeCallbacks(old.timeoutTask);
                            iterator.remove();
                            mgr.notifyDeviceLost(old);
                        }
                        break;
                    }
                    if (beacon.mState == 0) {
                        BeaconLog.logBeacon(BeaconDeviceManager.TAG,
                                StringUtils.getAppendString("found new beacon, ", key, "; serId=",
                                        String.valueOf(beacon.mDeviceServiceId)));
                    } else {
                        BeaconLog.logBeacon(BeaconDeviceManager.TAG,
                                StringUtils.getAppendString("found new beacon, ", key));
                    }
                    data = new BeaconDeviceManager.DeviceData(key);
                    // The timeout task is created once per key as an inner instance of the
                    // manager; later sightings cancel and repost this same object.
                    data.timeoutTask = mgr.new TimeoutRunnable(key);
                    mgr.devices.put(key, data);
                } else {
                    mgr.handler.removeCallbacks(data.timeoutTask);
                }
                data.beacon = beacon;
                // lastSeen uses elapsedRealtime, the clock startScan uses to age cached entries,
                // so ages stay correct across deep sleep and wall-clock changes.
                data.lastSeen = SystemClock.elapsedRealtime();
                // Reposted for the full scan timeout on every sighting, so a device stays listed
                // as long as it is seen again within that window.
                mgr.handler.postDelayed(data.timeoutTask, BeaconDeviceManager.getScanTimeout());
                // isNew is true whenever the key was absent before this sighting, including when
                // an older same-MAC entry was just dropped.
                mgr.handleDevice(isNew, data);
                if (mgr.listeners != null) {
                    for (BeaconListener listener : mgr.listeners) {
                        if (listener != null) {
                            listener.onBeacon(beacon);
                        }
                    }
                }
            }

            // Range logging is limited to once every 30 s by wall-clock time; the first callback
            // always logs because lastLogTime starts at 0.
            long now = System.currentTimeMillis();
            if (this.lastLogTime == 0 || now - this.lastLogTime > 30 * 1000) {
                BeaconLog.logBeacon("DevService", "range change");
                this.lastLogTime = now;
            }
        }

        @Override
        public void didEnterRegion(Region region) {
            // Resets the device manager only while isScanActive holds; otherwise region entry is
            // ignored.
            if (isScanActive()) {
                BeaconDeviceManager.getInstance();
                BeaconDeviceManager.reset();
            }
        }

        @Override
        public void didExitRegion(Region region) {
            // Each live device whose MAC matches the region's address has its timeout cancelled
            // before notifyDeviceLost; an empty region address skips the device loop.
            if (isScanActive()) {
                BeaconDeviceManager mgr = BeaconDeviceManager.getInstance();
                String bluetoothAddress = region.getBluetoothAddress();
                if (!TextUtils.isEmpty(bluetoothAddress)) {
                    for (BeaconDeviceManager.DeviceData data : mgr.devices.values()) {
                        if (bluetoothAddress.equals(data.getMac())) {
                            mgr.handler.removeCallbacks(data.timeoutTask);
                            mgr.notifyDeviceLost(data);
                        }
                    }
                }
                if (mgr.listeners != null) {
                    for (BeaconListener listener : mgr.listeners) {
                    }
                }
            }
        }

        // Wall-clock time of the last range log, read and written only by onBeaconRangeChange.
        private long lastLogTime = 0;
    };
}
