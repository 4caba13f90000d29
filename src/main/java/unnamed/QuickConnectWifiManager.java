/*
 * Drives one Wi-Fi join to a requested SSID from runnables on the main handler. startQuickConnect
 * turns Wi-Fi on and may poll scan results until the SSID appears or a scan timeout fires. It may
 * then notify the access point before asking WifiUtil to connect, polling the connected SSID every
 * 100 ms while a 15 s timeout allows one retry. The singleton holds the shared state:
 * connectRequest, the retry count, progress, the wrong-password flag and the last error code. Each
 * posted runnable first checks connectRequest, so clearing it ends the chain. Every outcome goes
 * through connectCallback, which records statistics, forwards to the request's callback,
 * unregisters the supplicant receiver and clears connectRequest.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.common.VipAlarm;
import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.alphabase.callback.IQuickConnectWifi;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mutable fields are read and written by main-handler runnables, the broadcast receiver and public
 * callers without any locking.
 */
public class QuickConnectWifiManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile QuickConnectWifiManager instance;
    /**
     * Application context, captured at construction, so the receiver registration is not tied to
     * any activity.
     */
    private Context context = AppContextHolder.get().getContext().getApplicationContext();

    /**
     * Reset to 0 by each connectSsid attempt; connectTimeoutTask retries when it is 0 and gives up
     * once it is above 0.
     */
    private int connectRetryCount;
    /**
     * Result of the latest WifiUtil.connectWifi call, reported in error messages and alarms.
     */
    private boolean connectWifiValid = true;
    @NonNull
    private HashMap buildParams() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        HashMap params = new HashMap();
        params.put("from", this.connectRequest != null ? this.connectRequest.from : "");
        params.put("times", connectTimes);
        return params;
    }

    /**
     * Fires 15 s after the connect starts. With a retry count of 0, it calls connectWifi again and
     * reschedules itself, so the final timeout lands at 30 s. Status polling keeps running during
     * that window.
     */
    private Runnable connectTimeoutTask = new Runnable() {
        public final void run() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (connectRequest != null) {
				String bizName = connectRequest.corpId;
                String ssid = connectRequest.ssid;
                String psk = connectRequest.psk;
                if (connectRetryCount > 0) {
                    AlphaLogger.logMessage("QuickConnectWifiManager", "connect timeout finally");
					// Stops the 100 ms polling so it cannot report a second outcome after this
					// timeout.
					MainHandler.get().removeCallbacks(connectStatusCheckTask);
                    IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_CONNECT_TIMEOUT;
					IQuickConnectWifi.ErrorMessage errorMessage = new IQuickConnectWifi.ErrorMessage.ErrorMessageBuilder().setConnectWifiValid(connectWifiValid).errorMessage;
                    connectCallback.onConnectError(ssid, errorCode, errorMessage);
                    Map<String, String> params = new HashMap<String, String>(); // ALARM 参数
                    params.put("corpId", bizName);
                    params.put("ssid", ssid);
                    // Only the password length is sent, 0 for a null or empty password.
                    params.put("pskLen", String.valueOf(TextUtils.isEmpty(psk) ? 0 : psk.length()));
                    params.put("connectWifiValid", String.valueOf(connectWifiValid));
                    params.put("connectWifiFailDesc", "timeout");
                    VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_QUICK_CONNECT_FAIL, params);
                } else {
                    AlphaLogger.logMessage("QuickConnectWifiManager", "connect timeout firstly, retry");
                    connectWifiValid = WifiUtil.connectWifi(ssid, psk);
                    MainHandler.get().postDelayed(connectTimeoutTask, 15*1000);
                    connectRetryCount++;
                }
            }
        }
    };

    /**
     * Polls every 100 ms until Wi-Fi reports connected with a WifiInfo. It then ends the attempt
     * either way: success if the SSIDs match, failure otherwise.
     */
    private Runnable connectStatusCheckTask = new Runnable() {
        public final void run() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (connectRequest != null) {
                String bizName = connectRequest.corpId;
                String ssid = connectRequest.ssid;
                String psk = connectRequest.psk;
                // If Wi-Fi is switched off mid-attempt, the error is reported and both pending
                // tasks are cancelled.
                if (!WifiUtil.isWifiEnabled()) {
                    AlphaLogger.logMessage("QuickConnectWifiManager", "wifi disabled");
                    IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_WIFI_CHANGE_DISABLED;
                    connectCallback.onConnectError(ssid, errorCode, null);
					MainHandler.get().removeCallbacks(connectStatusCheckTask);
					MainHandler.get().removeCallbacks(connectTimeoutTask);
                    return;
                }
                WifiInfo wifiInfo = WifiUtil.getWifiInfo();
                if (wifiInfo != null && WifiUtil.isWifiConnected()) {
                    String ssidConnected = wifiInfo.getSSID();
                    AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join("ssidConnected = ", ssidConnected, ", ssid = ", ssid));
                    // Android reports "<unknown ssid>" when the app may not read the SSID, so a
                    // missing location service or permission is reported instead. With both
                    // present, it falls through and is treated as another network.
                    if ("<unknown ssid>".equals(ssidConnected)) {
                        MainHandler.get().removeCallbacks(connectTimeoutTask);
                        if (!WifiUtil.isLocationAvailable()) {
                            IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_LOCATION_SERVICE_DISABLED;
                            connectCallback.onConnectError(ssid, errorCode, null);
                            return;
                        } else if (!WifiUtil.hasLocationPermission()) {
                            IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_LOCATION_PERMISSION_DISABLED;
                            connectCallback.onConnectError(ssid, errorCode, null);
                            return;
                        }
                    }
                    // Being connected to any other network fails immediately rather than waiting
                    // for the timeout.
                    if (!TextUtils.isEmpty(ssidConnected) && WifiUtil.isSameSsid(ssid, ssidConnected)) {
                        AlphaLogger.logMessage("QuickConnectWifiManager", "connected");
						MainHandler.get().removeCallbacks(connectStatusCheckTask);
						MainHandler.get().removeCallbacks(connectTimeoutTask);
                        connectCallback.onConnectSuccess(ssid);
                    } else {
                        AlphaLogger.logMessage("QuickConnectWifiManager", "connected others");
						MainHandler.get().removeCallbacks(connectStatusCheckTask);
						MainHandler.get().removeCallbacks(connectTimeoutTask);
						IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_CONNECT_FAIL; 
						IQuickConnectWifi.ErrorMessage errorMessage = new IQuickConnectWifi.ErrorMessage.ErrorMessageBuilder().setConnectWifiValid(connectWifiValid).errorMessage;
                        connectCallback.onConnectError(ssid, errorCode, errorMessage);
						Map<String, String> params = new HashMap<String, String>(); // ALARM 参数
                        params.put("corpId", bizName);
						params.put("ssid", ssid);
						params.put("pskLen", String.valueOf(TextUtils.isEmpty(psk) ? 0 : psk.length()));
						params.put("connectWifiValid", String.valueOf(connectWifiValid));
						params.put("connectWifiFailDesc", "connected others");
						VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_QUICK_CONNECT_FAIL, params);
                    }
                } else {
                    // Not connected yet, so poll again; connectTimeoutTask bounds how long this
                    // can go on.
                    MainHandler.get().postDelayed(connectStatusCheckTask, 100L);
                }
            }
        }
    };

	/**
	 * Registered lazily by connectSsid; null whenever no receiver is registered.
	 */
	private BroadcastReceiver networkReceiver;
    /**
     * Connection stage: -1 initially, 0 once a connect starts, then 1 scanning, 2 associating, 4
     * obtaining an IP and 5 completed. Stages 1, 2 and 4 only ever raise it.
     */
    int connectProgress = -1;
    /**
     * Set when the supplicant reports an authentication error; reset for each connectSsid attempt;
     * picks the sub-error in onConnectError.
     */
    boolean pskWrong = false;
    /**
     * "-1" by default; the receiver replaces it with a finer code for password errors after a
     * handshake; sent as "errorCode" in tracking.
     */
    String lastErrorCode = "-1";

    /**
     * Internal hub for every outcome. Each method forwards to the active request's callback if
     * there is one. Success and error also end the attempt by unregistering the receiver and
     * nulling connectRequest, which turns pending runnables into no-ops.
     */
    private QuickConnectWifiCallback connectCallback = new QuickConnectWifiCallback() {
        public final void onScanning(String ssid) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            super.onScanning(ssid);
            QuickConnectWifiCallback callback = connectRequest != null ? connectRequest.callback : null;
            if (callback != null) {
                callback.onScanning(ssid);
            }
        }

        public final void onConnecting(String ssid) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            super.onConnecting(ssid);
            QuickConnectWifiCallback callback = QuickConnectWifiManager.this.connectRequest != null ? QuickConnectWifiManager.this.connectRequest.callback : null;
            if (callback != null) {
                callback.onConnecting(ssid);
            }
        }

        // The "timeout" flag is true when the scan had timed out and the connect went ahead
        // without a scan match.
        public final void onConnectSuccess(String ssid) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            super.onConnectSuccess(ssid);
            HashMap params = QuickConnectWifiManager.this.buildParams();
            params.put("timeout", connectTimeout);
            TrackUtil.track("QuickConnectWifiManager", "alpha_connect_wifi_success", params);
            // Sub-flow "1" covers scanning and "2" connecting; success closes "2" before
            // committing the whole flow.
            QuickConnectWifiStatistics.endSubFlow("2");
            QuickConnectWifiStatistics.commitSuccess();
            QuickConnectWifiCallback callback = QuickConnectWifiManager.this.connectRequest != null ? QuickConnectWifiManager.this.connectRequest.callback : null;
            if (callback != null) {
                callback.onConnectSuccess(ssid);
            }
            QuickConnectWifiManager.this.unregisterNetworkReceiver();
            QuickConnectWifiManager.this.connectRequest = null;
        }

        // The sub-error is picked in precedence order: an invalid Wi-Fi config, then a wrong
        // password, then a scan that timed out. For example, a wrong password after a scan timeout
        // yields ERROR_PSK_WRONG.
        public final void onConnectError(String ssid, IQuickConnectWifi.ErrorCode errorCode, IQuickConnectWifi.ErrorMessage errorMessage) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            super.onConnectError(ssid, errorCode, errorMessage);
            String error = errorCode != null ? errorCode.value() : "unknown";
            String subError = "";
            if (errorMessage != null && !errorMessage.mIsConnectWifiValid) {
                subError = IQuickConnectWifi.SubErrorCode.ERROR_CANNOT_UPDATE_WIFI_CONFIG.value();
            } else if (pskWrong) {
                subError = IQuickConnectWifi.SubErrorCode.ERROR_PSK_WRONG.value();
            } else if (connectTimeout) {
                subError = IQuickConnectWifi.ErrorCode.ERROR_CONNECT_TIMEOUT.value();
            }
            HashMap params = QuickConnectWifiManager.this.buildParams();
            params.put("error", error);
            params.put("subError", subError);
            params.put("errorCode", lastErrorCode);
            TrackUtil.track("QuickConnectWifiManager", "alpha_connect_wifi_error", params);
            // Scan timeouts are committed against sub-flow "1" without a sub-error; every other
            // failure is committed against "2".
            if (errorCode != null && errorCode == IQuickConnectWifi.ErrorCode.ERROR_SCAN_TIMEOUT) {
                QuickConnectWifiStatistics.commitFailure("1", error, null);
            } else {
                QuickConnectWifiStatistics.commitFailure("2", error, subError);
            }
            AlphaLogger.logMessage("QuickConnectWifiManager", CommonUtils.getAppendString(new Object[]{"onConnectError errorCode: ",
                    errorCode, ", errorMessage: ", errorMessage,
                    ", subError: ", subError}));
            // The request callback is read before connectRequest is nulled below, and it receives
            // the same arguments.
            QuickConnectWifiCallback callback = QuickConnectWifiManager.this.connectRequest != null ? QuickConnectWifiManager.this.connectRequest.callback : null;
            if (callback != null) {
                callback.onConnectError(ssid, errorCode, errorMessage);
            }
            QuickConnectWifiManager.this.unregisterNetworkReceiver();
            QuickConnectWifiManager.this.connectRequest = null;
        }
    };

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static final QuickConnectWifiManager getInstance() {
        if (instance == null) {
            synchronized (QuickConnectWifiManager.class) {
                if (instance == null) {
                    instance = new QuickConnectWifiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads scan results every 500 ms until one matches the requested SSID, then connects through
     * the first match. It does not start new scans itself, and scanTimeoutTask or connectSsid
     * removes it if no match ever appears.
     */
    Runnable scanResultTask = new Runnable() {
        public final void run() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (connectRequest != null) {
                List<ScanResult> scanResults = WifiUtil.getScanResults();
                if (scanResults == null) {
                    AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"scanResults is null"}));
                }
                // A null list is logged and then handled like an empty one, so polling continues.
                AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"scanResults size = ", String.valueOf(scanResults == null ? 0 : scanResults.size())}));
                String ssid = connectRequest.ssid;
                String psk = connectRequest.psk;
                boolean isFound = false;
                if (scanResults != null && !scanResults.isEmpty()) {
                    for (ScanResult scanResult : scanResults) {
                        if (scanResult != null && WifiUtil.isSameSsid(ssid, scanResult.SSID)) {
                            isFound = true;
                            QuickConnectWifiStatistics.endSubFlow("1");
                            connectWithBssid(scanResult, ssid, psk, 0L);
                            break;
                        }
                    }
                }
                if (!isFound) {
                    MainHandler.get().postDelayed(scanResultTask, 500L);
                }
            }
        }
    };
    /**
     * Ends scanning. With connectDirectly, the scan timeout is tracked and the connect goes ahead
     * without a BSSID; otherwise the attempt fails with ERROR_SCAN_TIMEOUT.
     */
    Runnable scanTimeoutTask = new Runnable() {
        public final void run() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (connectRequest != null) {
                MainHandler.get().removeCallbacks(scanResultTask);
                IQuickConnectWifi.ErrorCode errorCode;
                if (connectRequest.connectDirectly) {
                    HashMap params = QuickConnectWifiManager.this.buildParams();
                    params.put("error", IQuickConnectWifi.ErrorCode.ERROR_SCAN_TIMEOUT);
                    params.put("connectDirectly", "true");
                    TrackUtil.track("QuickConnectWifiManager", "alpha_connect_wifi_error", params);
                    // Set before connecting so later success or error tracking shows the scan had
                    // timed out.
                    connectTimeout = true;
                    connectWithBssid(null, connectRequest.ssid, connectRequest.psk, 0L);
                } else {
                    errorCode = IQuickConnectWifi.ErrorCode.ERROR_SCAN_TIMEOUT;
                    connectCallback.onConnectError(connectRequest.ssid, errorCode, null);
                }
            }
        }
    };
    /**
     * The active attempt, or null when idle. Delayed callbacks compare identity with it to detect
     * that the attempt was stopped or replaced.
     */
    QuickConnectConfig connectRequest;
    private boolean connectTimeout = false;
    /**
     * Caller-supplied attempt number, reported in every tracking event through buildParams.
     */
    public int connectTimes = 1;

    /**
     * Opens the connecting sub-flow and reports onConnecting before either path. The caller's
     * delay passes through unchanged to connectSsid.
     */
    private void connectWithBssid(ScanResult scanResult, final String ssid, final String psk, final long delay) {
        QuickConnectWifiStatistics.startSubFlow("2");
        connectCallback.onConnecting(ssid);
        // With STA auth the access point is notified first, using the matched BSSID or null when
        // no scan result exists. Success and exception both go on to connect; only a request
        // cleared or replaced in the meantime stops it.
        if (connectRequest != null && connectRequest.needStaAuth) {
            // Captured so the async result can tell whether this attempt is still the active one.
            final QuickConnectConfig request = connectRequest;
            AsyncCallback dataCallback3 = new AsyncCallback() {
                public final void onProgress(Object o, int i) {
                }

                public final void onDataReceived(Object o) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"noticeOneKeyConnect success"}));
                    if (connectRequest == null || connectRequest != request) {
                        AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"mRequest is null"}));
                        return;
                    }
                    connectSsid(ssid, psk, delay);
                }

                public final void onException(String code, String reason) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"noticeOneKeyConnect exp code = ", code, ", reason = ", reason}));
                    if (connectRequest == null || connectRequest != request) {
                        AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"mRequest is null"}));
                        return;
                    }
                    connectSsid(ssid, psk, delay);
                }
            };
            String apMac = null;
            if (scanResult != null) {
                apMac = scanResult.BSSID;
            }
            // The return means connectSsid runs only from the async callback when STA auth is
            // needed.
            ApDeviceManager.noticeOneKeyConnect(this.connectRequest.corpId, apMac, 1, 3000L, dataCallback3);
            return;
        }
        connectSsid(ssid, psk, delay);
    }

    /**
     * Schedules the real connect after the delay, which is 5000 ms when Wi-Fi was just turned on.
     * The runnable runs only if the captured request is still the active one.
     */
    private void connectSsid(final String ssid, final String psk, final long delay) {
        final QuickConnectConfig request = connectRequest;
        MainHandler.get().postDelayed(new Runnable() {
            public void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (connectRequest != null && connectRequest == request) {
                    if (!WifiUtil.isWifiEnabled()) {
                        AlphaLogger.logMessage("QuickConnectWifiManager", CommonUtils.getAppendString(new Object[]{"connectSsid stopped, wifi disabled"}));
                        IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_WIFI_CHANGE_DISABLED;
                        connectCallback.onConnectError(ssid, errorCode, null);
                        return;
                    }
                    // Per-attempt state is reset here so values from a previous attempt do not
                    // leak into this one's error reporting.
                    connectRetryCount = 0;
                    pskWrong = false;
                    lastErrorCode = "-1";
                    // Registered only if none is present. Success, error and stop unregister it
                    // and null it, so each new attempt registers a fresh receiver.
                    if (networkReceiver == null) {
                        networkReceiver = new BroadcastReceiver() {
                            // Set when the supplicant reaches the four-way or group handshake.
                            // Only then is a password error refined by stage, and it is cleared
                            // once used.
                            private boolean handshakeStarted;
                            public void onReceive(Context context, Intent intent) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                if (intent != null) {
                                    SupplicantState newState = null;
                                    try {
                                        // A malformed extra is logged, and newState stays null, so
                                        // no stage is raised.
                                        newState = (SupplicantState) intent.getParcelableExtra("newState");
                                    } catch (Throwable e) {
                                        AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"get new state error,", CommonUtils.getStackMsg(e)}));
                                    }

                                    if (newState == SupplicantState.ASSOCIATING) {
                                        if (2 > connectProgress) {
                                            connectProgress = 2;
                                        }
                                    } else if (newState == SupplicantState.SCANNING) {
                                        if (1 > connectProgress) {
                                            connectProgress = 1;
                                        }
                                    }

									NetworkInfo.DetailedState detailedState = WifiInfo.getDetailedStateOf(newState);
                                    // Used only for the log line; the classification below reads
                                    // the extra again with a default of 0.
                                    int e = intent.getIntExtra("supplicantError", -1);
                                    AlphaLogger.logMessage("QuickConnectWifiManager",
                                            AppStringUtils.join(new String[]{"supplicant state change, New state=" + newState,
                                                    "; error=" + e, "; detailState=" + detailedState}));
                                    if(detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR){
                                        if(4 > connectProgress){
                                            connectProgress = 4;
                                        }
                                    }

									// Error classification runs only for supplicant state-change
									// broadcasts.
									if ("android.net.wifi.supplicant.STATE_CHANGE".equals(intent.getAction())) {
										// An authentication error from the supplicant is treated
										// as a wrong password.
										if (intent.getIntExtra("supplicantError", 0) == 1) {
											AlphaLogger.logMessage("QuickConnectWifiManager", CommonUtils.getAppendString(new Object[]{"error occurred, psk wrong"}));
											pskWrong = true;
											if (handshakeStarted) {
                                                handshakeStarted = false;
												// The code depends on the stage reached. Stage 1
												// gives "-23", stage 3 gives "-24", and stage 4
												// without an IP gives "-25". Anything else, such as
												// stage 2 or stage 4 with an IP, stays "-2".
												lastErrorCode = "-2";
												if (connectProgress == 1) {
													lastErrorCode = "-23";
												} else if (connectProgress == 3) {
													lastErrorCode = "-24";
												} else if (connectProgress == 4) {
													if (!WifiUtil.isIpAssigned()) {
														lastErrorCode = "-25";
													}
												}
											}
										} else {
										    // COMPLETED sets stage 5 directly, not by raising.
										    if(newState == SupplicantState.COMPLETED){
											    connectProgress = 5;
                                            }else if (newState == SupplicantState.FOUR_WAY_HANDSHAKE || newState == SupplicantState.GROUP_HANDSHAKE){
                                                handshakeStarted = true;
                                            }
										}
									}
							    }
                            }
                        };
                        // A registration failure is only logged; the attempt continues, and status
                        // polling alone decides the outcome.
                        try {
							IntentFilter filter = new IntentFilter();
							filter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
                            context.registerReceiver(networkReceiver, filter);
                        } catch (Exception exp) {
                            AlphaLogger.logMessage("QuickConnectWifiManager", CommonUtils.getAppendString(new Object[]{"register network receiver exp = ", exp.toString()}));
                        }
                    }
                    // Stage 0 marks the connect as started, even if the receiver could not be
                    // registered.
                    connectProgress = 0;
                    // Starts polling immediately and arms the 15 s timeout that allows one retry.
                    connectWifiValid = WifiUtil.connectWifi(ssid, psk);
                    MainHandler.get().post(connectStatusCheckTask);
					MainHandler.get().postDelayed(connectTimeoutTask, 15 * 1000);
                }
            }
        }, delay);
        // Runs as soon as connectSsid is called, so scanning stops even while the connect itself
        // is still delayed.
        MainHandler.get().removeCallbacks(scanResultTask);
        MainHandler.get().removeCallbacks(scanTimeoutTask);
    }

    /**
     * Rejects a null config or an empty SSID, stops any running attempt, then installs the new
     * request. A previous attempt therefore reports ERROR_STOP_HALFWAY before the new one starts.
     */
    public final void startQuickConnect(QuickConnectConfig connectConfig, int connectTimes) {
        if (connectConfig == null) {
            AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"startQuickConnectWifi request is null"}));
            return;
        } else if (TextUtils.isEmpty(connectConfig.ssid)) {
            AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"startQuickConnectWifi ssid is null"}));
            return;
        }
        if (this.connectRequest != null) {
            AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"stop previous connecting to ssid = ", this.connectRequest.ssid}));
            stopConnect();
        }
        AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"tryToConnectSsid ssid = ", connectConfig.ssid}));
        this.connectTimes = connectTimes;
        this.connectRequest = connectConfig;
        connectTimeout = false;
        String ssid = this.connectRequest.ssid;
        final String psk = this.connectRequest.psk;
        boolean needScanWifi = this.connectRequest.needScanWifi;
        boolean connectDirectly = this.connectRequest.connectDirectly;
        QuickConnectWifiStatistics.startFlow(this.connectRequest.from, connectTimes);
        Map<String, String> params = buildParams();
        TrackUtil.track("QuickConnectWifiManager", "alpha_start_connect_wifi", params);
        // Checked before openWifi, so the 5000 ms settle delay applies only when Wi-Fi had to be
        // turned on.
        final boolean wifiDisabled = !WifiUtil.isWifiEnabled();
        long delay = 0L;
        long openWifiTime = System.currentTimeMillis();
        TrackUtil.track("QuickConnectWifiManager", "alpha_open_wifi_system_dialog_enter", null);
        if (WifiUtil.openWifi()) {
            if (wifiDisabled) {
                delay = 5000L;
            }
            long openWifiSuccessTime = System.currentTimeMillis();
            // A call lasting 200 ms or more is taken to mean a system dialog was shown; for
            // example, 350 ms counts as a dialog click.
            if (openWifiSuccessTime - openWifiTime >= 200L) {
                TrackUtil.track("QuickConnectWifiManager", "alpha_open_wifi_system_dialog_click", null);
            }

            if (needScanWifi) {
				connectTimeout = false;
                AlphaLogger.logMessage("QuickConnectWifiManager", AppStringUtils.join(new String[]{"scanSsid ssid = ", ssid}));
                if (!TextUtils.isEmpty(ssid)) {
                    QuickConnectWifiStatistics.startSubFlow("1");
                    // A direct connect reports connecting rather than scanning, since a scan
                    // timeout still leads to a connect.
                    if (connectDirectly) {
                        connectCallback.onConnecting(ssid);
                    } else {
                        connectCallback.onScanning(ssid);
                    }
                    // Location checks run before scanning because scan results need them; either
                    // failure ends the attempt.
                    if (!WifiUtil.isLocationAvailable()) {
                        IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_LOCATION_SERVICE_DISABLED;
                        connectCallback.onConnectError(ssid, errorCode, null);
                    } else if (!WifiUtil.hasLocationPermission()) {
						IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_LOCATION_PERMISSION_DISABLED;
						connectCallback.onConnectError(ssid, errorCode, null);
                    } else {
                        MainHandler.get().postDelayed(new Runnable() {
                            public final void run() {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                if (connectRequest != null) {
                                    // Starts a scan, reads results at once, and arms the scan
                                    // timeout that bounds the 500 ms polling.
                                    WifiUtil.startScan();
                                    MainHandler.get().post(scanResultTask);
                                    // scanTimeout is the scan timeout in
                                    // milliseconds. Zero or a negative value falls back to 5000
                                    // ms.
                                    int timeout = connectRequest.scanTimeout <= 0 ? 5000 : connectRequest.scanTimeout;
                                    MainHandler.get().postDelayed(scanTimeoutTask, timeout);
                                }
                            }
                        }, delay);
                    }
                }
            } else {
                // Without a scan, connectSsid is called directly. That skips the access-point
                // notice, the connecting sub-flow and the onConnecting report.
                connectSsid(ssid, psk, delay);
            }
        } else {
            long openWifiFailTime = System.currentTimeMillis();
            // A failure within 200 ms is taken as a system refusal with no dialog; a slower
            // failure, for example 1500 ms, counts as a user cancel.
            if (openWifiFailTime - openWifiTime < 200L) {
                IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_WIFI_PERMISSION_DISABLED;
                connectCallback.onConnectError(ssid, errorCode, null);
                // Runs after the error has already ended the attempt; the saved-config result is
                // only logged.
                boolean result = WifiUtil.addWifiConfig(ssid, psk);
                AlphaLogger.logMessage("QuickConnectWifiManager",
                        CommonUtils.getAppendString(new Object[]{"tryToConnectSsid ssid = ", ssid, ", open wifi canceled by system, auto set psk result = ", result}));
            } else {
                IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_WIFI_CANCELED;
                connectCallback.onConnectError(ssid, errorCode, null);
                AlphaLogger.logMessage("QuickConnectWifiManager",
                        CommonUtils.getAppendString(new Object[]{"tryToConnectSsid ssid = ", ssid, " open wifi canceled by user"}));
                TrackUtil.track("QuickConnectWifiManager", "alpha_open_wifi_system_dialog_cancel", null);
            }
        }
    }

    /**
     * All four tasks and the receiver are removed before the error is reported. The delayed
     * connect runnable is not removed, but it does nothing once connectRequest is null or
     * replaced.
     */
    public final void stopConnect() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
		MainHandler.get().removeCallbacks(connectStatusCheckTask);
		MainHandler.get().removeCallbacks(connectTimeoutTask);
        MainHandler.get().removeCallbacks(scanResultTask);
        MainHandler.get().removeCallbacks(scanTimeoutTask);
        unregisterNetworkReceiver();
        // When idle, stopConnect only cancels tasks and unregisters the receiver, and reports
        // nothing.
        if (this.connectRequest != null) {
            IQuickConnectWifi.ErrorCode errorCode = IQuickConnectWifi.ErrorCode.ERROR_STOP_HALFWAY;
            this.connectCallback.onConnectError(this.connectRequest.ssid, errorCode, null);
            this.connectRequest = null;
        }
    }

    /**
     * Failures are logged, and the field is always nulled, so the next connectSsid registers a
     * fresh receiver.
     */
    private void unregisterNetworkReceiver() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
            } catch (Exception exp) {
                AlphaLogger.logMessage("QuickConnectWifiManager", CommonUtils.getAppendString(new Object[]{"unregister network receiver exp = ", exp.toString()}));
            }
            networkReceiver = null;
        }
    }
}
