/*
 * Scans for nearby BLE beacons for a light-app page, picks one matching device, opens a GATT
 * client to it, and runs the page's device requests on worker threads. scanStart parses the query,
 * then after one second starts a custom scan and schedules a location prompt at 5 s and a timeout
 * at 15 s on the main-thread handler. Range callbacks fill scannedBeacons, and selectBeacon hands
 * the chosen beacon to handleBeaconFound, which stops the scan and either connects at once on a
 * ConnectTask thread or keeps the beacon for connectPendingDevice. Scan results, connection
 * status, adapter changes and org changes reach the page as events on one channel, built in the
 * shared eventData object. The receivers, handlers and the fields bluetoothHelper and eventChannel
 * are set up in onCreate, which the scan and connect paths rely on, and onDestroy tears them down.
 */
package com.alibaba.android.dingtalk.guard.lightapp;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BleBeaconScanListener;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.alibaba.doraemon.bluetooth.BluetoothStateListener;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.altbeacon.beacon.BleBeacon;
import org.altbeacon.beacon.Region;
import org.json.JSONException;

import unnamed.ActivityPermissionCallback;
import unnamed.AppUtils;
import unnamed.UserAccountManager;
import com.alibaba.android.rimet.R;
import unnamed.BeaconConfig;
import unnamed.BeaconFilterUtil;
import unnamed.BeaconScanManager;
import unnamed.BleEngine;
import unnamed.BleProvider;
import unnamed.BleSupportChecker;
import unnamed.Base64Codec;
import unnamed.CallbackProxyFactory;
import unnamed.ChannelEventHandler;
import unnamed.ChannelInterface;
import unnamed.ActiveDeviceRunnable;
import unnamed.ConnectWifiRunnable;
import unnamed.ConnectWireRunnable;
import unnamed.DeviceResetRunnable;
import unnamed.GetActiveInfoRunnable;
import unnamed.GetFeatureRunnable;
import unnamed.HandShakeRunnable;
import unnamed.HighScanController;
import unnamed.HashUtil;
import unnamed.JsonHelper;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;
import unnamed.PermissionUtils;
import unnamed.RequestWriteRunnable;
import unnamed.BleResultListener;
import unnamed.SendCmdRunnable;
import unnamed.SendDataRunnable;
import unnamed.AppStringUtils;
import unnamed.WifiListRunnable;

/**
 * Serves both provider interfaces from one object, so the scan state, the connection flags and the
 * single BLE client are shared by the page calls, the receivers and the Bluetooth callbacks, which
 * may arrive on different threads.
 */
public class BleEngineImpl implements BleProvider, BleEngine {

    /**
     * Dialogs, the permission request and the listener proxy are only used when this is an
     * Activity; with any other Context those steps are skipped.
     */
    Context context;
    private Dialog bluetoothDialog;
    private Dialog gpsDialog;
    /**
     * Assigned in onCreate from HighScanController.getInstance(); scanStart, scanStop, stopScan,
     * connectDevice and getBluetoothStatus dereference it, so they need onCreate to have run
     * first.
     */
    HighScanController bluetoothHelper;
    private BleInterface bleClient;
    /**
     * One payload object is reused for every published event: each publisher clears it and then
     * fills in only its own fields, so an event never carries keys left over from the one before.
     */
    private final JSONObject eventData = new JSONObject();
    /**
     * True from the moment scanStart claims the scan until stopScan; getAndSet on both sides makes
     * a repeated start or stop do nothing, and selectBeacon and the delayed start runnable check
     * it before acting.
     */
    private final AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Set by connectDevice's getAndSet and cleared on connect, on any failure callback and in
     * releaseClient; while it is true selectBeacon picks nothing.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Keyed by Bluetooth address for state 0 beacons and by service id and device id for the rest,
     * so a device seen again in a later callback replaces its earlier entry instead of adding one.
     */
    private final ConcurrentHashMap<String, BleBeacon> scannedBeacons = new ConcurrentHashMap<String, BleBeacon>(2);
    /**
     * The runnable handed to scanThread; a new one is made for each connection attempt started by
     * startConnectTask.
     */
    private ConnectTask connectTask;
    /**
     * Worker thread running the current ConnectTask; startConnectTask cancels the previous one
     * before replacing it, and onDestroy cancels it.
     */
    private com.alibaba.doraemon.threadpool.Thread scanThread;
    /**
     * Only assigned in handleBeaconFound, when the chosen beacon is not connected at once;
     * connectPendingDevice later connects to it, and it keeps its value until another beacon
     * replaces it.
     */
    private BleBeacon pendingBeacon;
    private ChannelInterface eventChannel;
    /**
     * Counts non-empty range callbacks since scanStart reset it to 0; a value of 0 marks the first
     * callback of a scan, which clears beacons kept from the previous one.
     */
    private int scanCount;
    /**
     * Time of the scanStart call; once more than 2500 ms have passed, any range callback triggers
     * a selection even when no state 0 beacon is in view.
     */
    private long scanStartTime;
    /**
     * Query from the latest scanStart, used to filter beacons, to pick a preferStatus and to
     * decide between connecting at once and waiting; after a successful parse it always holds an
     * actionType.
     */
    private org.json.JSONObject queryParams;
    /**
     * Set after the first connection failure, while the single retry runs; during that time
     * adapter state broadcasts are ignored. A successful connect, the final failure, a listener
     * failure and scanStart reset it.
     */
    private boolean connectFallback;
    /**
     * Tells a drop after a completed connection (status 4) apart from a failure to connect at all,
     * which goes to the retry path.
     */
    private boolean connected;
    /**
     * Main-looper handler for the two scan timers: message 100 is the location prompt posted 5 s
     * into a scan and 101 the scan timeout posted at 15 s; stopScan removes both.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // gpsDialog is built once and then only shown again after the location receiver
                // sets it back to null on location turning off; while it still holds the dismissed
                // dialog, later 100 messages show nothing.
                case 100: {
                    // location services are still off while scanning: ask the user to enable them
                    if (gpsDialog == null && context instanceof Activity) {
                        if (!AppUtils.isGpsEnabled()) {
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
                            builder.setMessage(context.getString(R.string.dt_gps_not_enabled));
                            DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int whichButton) {
                                    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // A failure to open location settings, for example when no
                                    // activity handles the intent, is dropped and the dialog
                                    // simply closes.
                                    try {
                                        context.startActivity(gpsIntent);
                                    } catch (Exception e) {

                                    }
                                }
                            };
                            builder.setPositiveButton(context.getString(R.string.dt_open_location_settings), confirm);
                            // With a null listener the cancel button only closes the dialog.
                            DialogInterface.OnClickListener cancel = null;
                            builder.setNegativeButton(R.string.cancel, cancel);
                            gpsDialog = builder.create();
                            gpsDialog.show();
                        }
                    }
                    break;
                }
                // Only reached when nothing was selected, because handleBeaconFound calls
                // stopScan, which removes message 101; the event carries an empty payload.
                case 101: {
                    // scan timed out
                    stopScan();
                    eventData.clear();
                    publishEvent("LAEAppEvent_SmartDeviceBleEngine_BleScanTimeout");
                    Logger4.log("door", "BleEngine", "scan ble time out");
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Registered on the LocalBroadcastManager in onCreate for the two privilege and employee
     * change actions; each one is passed on to the page as an OrgChanged event with an empty
     * payload.
     */
    private BroadcastReceiver orgChangeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            eventData.clear();
            publishEvent("LAEAppEvent_SmartDeviceBleEngine_OrgChanged");
        }
    };
    /**
     * Added to bluetoothHelper by the delayed start runnable in scanStart and removed by stopScan;
     * region enter and exit are ignored, and all work happens in the range callback.
     */
    BleBeaconScanListener beaconScanListener = new BleBeaconScanListener() {
        @Override
        public final void didEnterRegion(Region region) {
        }

        @Override
        public final void didExitRegion(Region region) {
        }

        // Collects matching beacons and decides when enough has been seen. For example, with
        // scanStart at t=0 and the scan running from t=1000, a callback at t=2000 holding only
        // state 1 beacons stores them but selects nothing, because 2000 is not above 2500; a
        // callback at t=2600 selects, and so does any earlier callback that holds a state 0
        // beacon.
        @Override
        public final void onBeaconRangeChange(List<BleBeacon> beaconList) {
            if (beaconList != null && beaconList.size() > 0) {
                Logger4.log("door", "BleEngine", "ble range changed");
                if (beaconList != null && !beaconList.isEmpty()) {
                    // scanStart does not clear the map, so the first callback of each scan drops
                    // beacons left from the previous scan.
                    if (scanCount == 0) {
                        scannedBeacons.clear();
                    }

                    for (BleBeacon foundBeacon : beaconList) {
                        // Only beacons accepted by BeaconFilterUtil against the current
                        // queryParams are stored; the rest still count in the state 0 check below.
                        if (foundBeacon != null && BeaconFilterUtil.matchesBeacon(queryParams, foundBeacon)) {
                            // State 0 beacons are keyed by address; others by service id and
                            // device id joined with an underscore. Two sightings of one device
                            // under the same state therefore share one entry.
                            scannedBeacons.put(foundBeacon == null ? null : (foundBeacon.mState == 0 ? foundBeacon.getBluetoothAddress() : CommonUtils.getAppendString(foundBeacon.mDeviceServiceId, "_", foundBeacon.mDeviceId)), foundBeacon);
                        }
                    }
                }

                // Scans the whole callback list, filtered or not, so a state 0 beacon that failed
                // the filter still triggers an early selection among the stored ones.
                boolean isConnectable = false;
                if (beaconList != null && !beaconList.isEmpty()) {
                    for (BleBeacon rangedBeacon : beaconList) {
                        if (rangedBeacon != null && rangedBeacon.mState == 0) {
                            isConnectable = true;
                            break;
                        }
                    }
                }

                if (isConnectable || System.currentTimeMillis() - scanStartTime > 2500L) {
                    selectBeacon();
                }

                // Incremented after a possible selection, so the clearing above happens only on
                // the first callback of a scan.
                scanCount++;
            }
        }


    };
    /**
     * Registered in onCreate for adapter state changes and location provider changes; adapter
     * changes become events for the page, location changes only drive the location prompt.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                // During the single connect retry, adapter broadcasts publish nothing and show no
                // dialog.
                if (!connectFallback) {
                    eventData.clear();
                    // The state comes from the helper, not from the intent extra; for any state
                    // other than on or off, such as turning on, the event still goes out with an
                    // empty payload.
                    int state = bluetoothHelper.getBluetoothState();
                    Logger4.log("door", "BleEngine", AppStringUtils.concat("bluetooth state updated: ", String.valueOf(state)));
                    if (state == BluetoothAdapter.STATE_ON) {
                        if (bluetoothDialog != null) {
                            bluetoothDialog.dismiss();
                        }

                        // 5 for on and 4 for off, the same codes getBluetoothStatus returns.
                        eventData.put("state", 5);
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        showBluetoothDialog();
                        eventData.put("state", 4);
                    }

                    publishEvent("LAEAppEvent_SmartDeviceBleEngine_BluetoothStatusChanged");
                    Logger4.log("door", "BleEngine", AppStringUtils.concat("publish bluetooth status changed event: ", eventData.toString()));
                }
            } else if ("android.location.PROVIDERS_CHANGED".equals(action)) {
                // Location on cancels a pending prompt and closes an open one; location off drops
                // the dialog reference so message 100 can build a fresh prompt.
                if (AppUtils.isGpsEnabled()) {
                    handler.removeMessages(100);
                    if (gpsDialog != null) {
                        gpsDialog.dismiss();
                    }
                } else {
                    gpsDialog = null;
                }
            }

        }
    };
    /**
     * Registered on the event channel in onCreate; only the JumpUrl payload type is handled, and a
     * missing or empty url, or a null context, is ignored.
     */
    private ChannelEventHandler jumpUrlHandler = new ChannelEventHandler() {
        @Override
        public final void handleEvent(String name, String payloadType, boolean enable, String appName, JSONObject params) {
            if (payloadType.equals("LAEAppEvent_SmartDeviceBleEngine_JumpUrl") && params != null) {
                String url = params.getString("jumpUrl");
                if (!TextUtils.isEmpty(url) && context != null) {
                    Logger4.log("door", "BleEngine", "jump to: " + url);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, bundle);
                }
            }
        }
    };

    /**
     * Only keeps the context; helper, channel, receivers and dialogs are set up in onCreate.
     */
    public BleEngineImpl(Context context) {
        this.context = context;
    }

    /**
     * Holds the same lock as connectDevice, so a selection and a connection start never
     * interleave. It does nothing while a connection is in progress, after the scan has stopped or
     * before any beacon is stored, which keeps a late range callback from picking a second device.
     */
    private void selectBeacon() {
        synchronized (this) {
            if (!connecting.get()) {
                if (scanning.get()) {
                    if (!scannedBeacons.isEmpty()) {
                        // A beacon is in hand, so the pending location prompt is no longer needed.
                        handler.removeMessages(100);
                        // Copies the values so sorting works on a private list and not on the live
                        // map that range callbacks keep writing.
                        List<BleBeacon> beaconList = new ArrayList<BleBeacon>(scannedBeacons.values());
                        if (beaconList.size() > 1) {
                            // strongest signal first
                            Collections.sort(beaconList, new Comparator<BleBeacon>() {
                                @Override
                                public final int compare(BleBeacon first, BleBeacon second) {
                                    // Sorts in descending running-average RSSI: for -50 and -70,
                                    // second minus first is -70 - (-50) = -20, so -50 comes first.
                                    // The null branches would place nulls ahead, but
                                    // ConcurrentHashMap never holds null values.
                                    return first == null && second == null ? 0 : (first != null && second == null ? 1 : (first == null && second != null ? -1 : second.getRunningAverageRssi() - first.getRunningAverageRssi()));
                                }
                            });
                        }

                        if (scanning.get()) {
                            org.json.JSONObject params = queryParams;
                            boolean remove = false;
                            // prefer a beacon in the requested state, otherwise take the first one
                            if (params != null && params.has("preferStatus")) {
                                // Takes the strongest beacon whose state equals preferStatus: with
                                // preferStatus 1 and a sorted list of A (state 0, -50) and B
                                // (state 1, -60), B is chosen. If none match or the value cannot
                                // be read as an int, the strongest beacon is used.
                                try {
                                    int prefer = params.getInt("preferStatus");
                                    Iterator<BleBeacon> iterator = beaconList.iterator();

                                    while (iterator.hasNext()) {
                                        BleBeacon candidate = iterator.next();
                                        if (candidate != null && candidate.mState == prefer) {
                                            Logger4.log("door", "BleEngine", "handle from prefer status=" + prefer);
                                            handleBeaconFound(candidate);
                                            remove = true;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger4.log("door", "BleEngine", "check perfer status error," + CommonUtils.getStackMsg(e));
                                }
                            }

                            if (!remove) {
                                handleBeaconFound(beaconList.get(0));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * stopScan runs first, so scanning turns false and later range callbacks can no longer select;
     * the found event then describes the beacon, including the actionType that decides the
     * connection path.
     */
    private void handleBeaconFound(BleBeacon beacon) {
        if (beacon != null) {
            stopScan();
            eventData.clear();
            eventData.put("devSerId", beacon.mDeviceServiceId);
            eventData.put("major", beacon.major);
            eventData.put("activeStatus", beacon.mState);
            // Falls back to 1 when no query was parsed; after a successful scanStart, optInt
            // always finds the actionType placed there.
            eventData.put("actionType", queryParams != null ? queryParams.optInt("actionType") : 1);
            eventData.put("deviceId", beacon.mDeviceId);
            eventData.put("deviceType", beacon.mDeviceType);
            eventData.put("minor", beacon.minor);
            eventData.put("attr", beacon.mDevAttr);
            eventData.put("deviceUuid", beacon.getServiceUuid());
            // The retained bytes are sent to the page as hexadecimal text.
            eventData.put("retainData", HashUtil.toHexString(beacon.mRetainData));
            publishEvent("LAEAppEvent_SmartDeviceBleEngine_BleScanFound");
            Logger4.log("door", "BleEngine", AppStringUtils.concat("publish ble scan found event: ", eventData.toString()));
            // connect right away for state 0 or action type 2, otherwise wait for connectPendingDevice
            if (beacon.mState != 0 && (queryParams == null || queryParams.optInt("actionType") != 2)) {
                // For example, a state 1 beacon with actionType 1 is stored here and waits for
                // connectPendingDevice, while the same beacon with actionType 2 is connected at
                // once.
                pendingBeacon = beacon;
            } else {
                startConnectTask(beacon);
            }
        }

    }

    /**
     * Status codes used in this class: 1 connecting, 2 connected, 4 dropped after a connection, 5
     * connection or listener failure.
     */
    private void notifyClientStatus(int status) {
        eventData.clear();
        eventData.put("DTBleClientStatusChangeStateKey", status);
        publishEvent("LAEAppEvent_SmartDeviceBleEngine_BleClientStatusChanged");
    }

    /**
     * Does nothing before onCreate has obtained the channel; otherwise it sends whatever eventData
     * holds at that moment.
     */
    private void publishEvent(String eventName) {
        if (eventChannel != null) {
            eventChannel.sendEvent(eventName, false, eventData);
        }

    }

    /**
     * Forwards a command name and payload to the page unchanged, without touching the shared
     * eventData.
     */
    @Override
    public final void invokeCommand(String name, JSONObject params) {
        if (eventChannel != null) {
            eventChannel.sendEvent(name, false, params);
        }

    }

    /**
     * Runs on the ConnectTask thread, and again from the failure callback for the single retry. A
     * beacon without an address is ignored, and the connecting flag lets only one attempt start at
     * a time.
     */
    private void connectDevice(final BleBeacon beacon) {
        synchronized (this) {
            if (beacon != null && !TextUtils.isEmpty(beacon.getBluetoothAddress())) {
                // The retry path clears connecting in onDeviceConnectionFailed before calling back
                // here, so the second attempt passes this check.
                if (!connecting.getAndSet(true)) {
                    final BluetoothDevice device = this.bluetoothHelper.getRemoteDevice(beacon.getBluetoothAddress());
                    if (device != null) {
                        notifyClientStatus(1);
                        Logger4.log("door", "BleEngine", AppStringUtils.concat("connecting bluetooth: ", beacon.getBluetoothAddress()));
                        // Only one client is kept: any earlier client is returned to the Bluetooth
                        // artifact before a new one is made.
                        if (this.bleClient != null) {
                            Logger4.log("door", "BleEngine", "has client connected!!!");
                            this.releaseClient();
                        }

                        // Sets the write and read characteristic UUIDs and continued notification
                        // on the shared artifact before the client is created for service fe3c
                        // below.
                        BluetoothMagician bluetoothMagician = (BluetoothMagician) Doraemon.getArtifact("BLUETOOTH");
                        bluetoothMagician.generateBleCharacteristic().buildWriteCharacteristicUUID("0000fe1c-0000-1000-8000-00805f9b34fb").buildReadCharacteristicUUID("0000fe1b-0000-1000-8000-00805f9b34fb").buildContinuedNotification(true);
                        // Cleared so that a failure before this attempt connects counts as a
                        // failed connect, not as a drop.
                        connected = false;
                        BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
                            // A completed connection also ends any retry, so a later failure is
                            // handled as a fresh attempt.
                            @Override
                            public final void onDeviceConnected(String devName, String devId) {
                                Logger4.log("door", "BleEngine", AppStringUtils.concat("bluetooth connected: ", devName));
                                BleEngineImpl.this.notifyClientStatus(2);
                                BleEngineImpl.this.connecting.set(false);
                                BleEngineImpl.this.connected = true;
                                BleEngineImpl.this.connectFallback = false;
                            }

                            @Override
                            public final void onDeviceDisconnected(String devName, String devId) {
                            }

                            // First failure before connecting: the helper connection is cancelled
                            // and released, and one retry starts. Second failure: status 5 and the
                            // retry flag is reset. A failure after connecting: status 4 with no
                            // retry.
                            @Override
                            public final void onDeviceConnectionFailed(String devName, String devId, String reason) {
                                connecting.set(false);
                                if (connected) {
                                    Logger4.log("door", "BleEngine", AppStringUtils.concat("bluetooth disconnected: ", devName));
                                    BleEngineImpl.this.notifyClientStatus(4);
                                } else if (!connectFallback) {
                                    // first failure: reset the connection and retry once
                                    if (bluetoothHelper != null) {
                                        bluetoothHelper.cancelConnect();
                                        bluetoothHelper.releaseConnection();
                                    }

                                    // Set before the retry call, so a failure during the retry
                                    // takes the final branch instead of retrying again.
                                    connectFallback = true;
                                    connectDevice(beacon);
                                } else {
                                    Logger4.log("door", "BleEngine", AppStringUtils.concat("connect bluetooth failed: ", devName, ",", reason));
                                    notifyClientStatus(5);
                                    connectFallback = false;
                                }

                            }

                            // Listener failure ends the attempt with no retry and resets all three
                            // connection flags.
                            @Override
                            public final void onDeviceListenerFailed(String devName, String devId) {
                                Logger4.log("door", "BleEngine", AppStringUtils.concat("device listener failed: ", devName));
                                BleEngineImpl.this.notifyClientStatus(5);
                                BleEngineImpl.this.connecting.set(false);
                                BleEngineImpl.this.connected = false;
                                BleEngineImpl.this.connectFallback = false;
                            }
                        };
                        BluetoothStateListener proxyBluetoothStateListener;
                        // With an Activity, the listener is wrapped by CallbackProxyFactory
                        // together with that activity before the client gets it; otherwise the
                        // listener is passed as is.
                        if (context instanceof Activity) {
                            proxyBluetoothStateListener = CallbackProxyFactory.getInstance().newCallback(bluetoothStateListener, BluetoothStateListener.class, (Activity) context);
                            bleClient = bluetoothMagician.createBleClient(device, "0000fe3c-0000-1000-8000-00805f9b34fb", BleInterface.class, proxyBluetoothStateListener);
                        } else {
                            bleClient = bluetoothMagician.createBleClient(device, "0000fe3c-0000-1000-8000-00805f9b34fb", BleInterface.class, bluetoothStateListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the client reference and both connection flags even when no client exists, so it can
     * be called as a plain reset from scanStart, scanStop and onDestroy.
     */
    private void releaseClient() {
        if (bleClient != null) {
            BluetoothMagician bluetoothMagician = (BluetoothMagician) Doraemon.getArtifact("BLUETOOTH");
            bluetoothMagician.releaseClient(bleClient);
            Logger4.log("door", "BleEngine", "release bluetooth device");
        }

        bleClient = null;
        connecting.set(false);
        connected = false;
    }

    /**
     * Returns the current client, which is null before any connection and after releaseClient; it
     * is handed out as is, without checking that the client is connected.
     */
    @Override
    public final BleInterface getBleInterface() {
        return bleClient;
    }

    /**
     * Each attempt gets a new worker thread; the previous one is cancelled first, so at most one
     * ConnectTask thread is kept.
     */
    private void startConnectTask(BleBeacon beacon) {
        if (scanThread != null) {
            scanThread.cancel(true);
        }

        connectTask = new ConnectTask(beacon);
        scanThread = AppUtils.newThread("BleEngine");
        scanThread.start(connectTask);
    }

    /**
     * Builds the dialog once and reuses it; the dialog cannot be dismissed by back or outside
     * touch, so the user has to open Bluetooth settings or cancel, and cancel finishes the
     * activity.
     */
    private void showBluetoothDialog() {
        if (!(context instanceof Activity)) {
            return;
        } else {
            if (bluetoothDialog == null) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.dt_device_bluetooth_settings_msg));
                DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                };
                builder.setPositiveButton(R.string.dt_device_bluetooth_settings_confirm, confirm);
                DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (context != null && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }

                    }
                };
                builder.setNegativeButton(R.string.cancel, cancel);
                builder.setCancelable(false);
                bluetoothDialog = builder.create();
            }

            // The state receiver may report off while the dialog is already open; this check keeps
            // it from being shown twice.
            if (!bluetoothDialog.isShowing()) {
                bluetoothDialog.show();
            }

        }
    }

    /**
     * Acts only when a scan was running: restores the helper's HIGH scan mode, removes the
     * listener and drops both timers. A delayed start runnable that has not run yet sees scanning
     * false and returns.
     */
    private void stopScan() {
        if (scanning.getAndSet(false)) {
            bluetoothHelper.setScanMode(BluetoothMagician.ScanPeriod.ScanMode.HIGH);
            bluetoothHelper.removeScanListener(beaconScanListener);
            handler.removeMessages(101);
            handler.removeMessages(100);
        }

    }

    /**
     * Has to run before the scan and connect calls: it enables beacon scanning, takes the helper
     * and event channel, registers both receivers, asks for location and Bluetooth permissions,
     * shows the Bluetooth dialog if the adapter is off and registers the JumpUrl handler.
     */
    @Override
    public final void onCreate() {
        Logger4.log("door", "BleEngine", "BleEngine created");
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(128);
        }

        BeaconScanManager.setEnabled(true);
        bluetoothHelper = HighScanController.getInstance();
        eventChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("LAEAppEventChannel_SmartDeviceBleEngine");

        // A failure to register either receiver is only logged; setup goes on without the
        // broadcasts.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction("android.location.PROVIDERS_CHANGED");
            context.registerReceiver(bluetoothStateReceiver, filter);
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("com.workapp.privilege_change");
            filter2.addAction("com.workapp.org_employee_change");
            LocalBroadcastManager.getInstance(context).registerReceiver(orgChangeReceiver, filter2);
        } catch (Exception e) {
            Logger4.log("door", "BleEngine", AppStringUtils.concat("register broad cast error:", e.getMessage()));
        }

        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};
            // Permissions are requested with request code 257, and the result is passed to an
            // ActivityPermissionCallback for this activity.
            PermissionUtils.requestPermissions(activity, 257, permissions, new ActivityPermissionCallback(activity, null));
        }

        if (!bluetoothHelper.isBluetoothEnabled()) {
            showBluetoothDialog();
        }

        eventChannel.registerHandler("LAEAppEvent_SmartDeviceBleEngine_JumpUrl", false, jumpUrlHandler);
    }

    /**
     * Removing every handler callback and message first also drops a delayed scan start that has
     * not run yet. After that it cancels the connect thread, stops the scan, unregisters the
     * receivers, releases the client, closes the dialogs and disables beacon scanning.
     */
    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages((Object) null);
        if (scanThread != null) {
            scanThread.cancel(true);
        }

        stopScan();

        try {
            context.unregisterReceiver(bluetoothStateReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(orgChangeReceiver);
        } catch (Exception e) {
            Logger4.log("door", "BleEngine", AppStringUtils.concat("unregister broad cast error:", e.getMessage()));
        }

        releaseClient();
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
        }

        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }

        eventChannel.unregisterHandler("LAEAppEvent_SmartDeviceBleEngine_JumpUrl", jumpUrlHandler);
        BeaconScanManager.setEnabled(false);
        Logger4.log("door", "BleEngine", "<=======BleEngine destroyed=======>");
    }

    /**
     * Reports a login when the current user id is above zero.
     */
    @Override
    public final org.json.JSONObject checkEnv() {
        Logger4.log("door", "BleEngine", "[JSAPI]: checkEnv");
        boolean isLogin = UserAccountManager.getInstance().getUserId() > 0L;
        org.json.JSONObject result = new org.json.JSONObject();

        try {
            result.put("checkEnv", isLogin);
        } catch (JSONException e) {
            Logger4.log("door", "BleEngine", AppStringUtils.concat("[checkEnv] error: ", e.getMessage()));
        }

        return result;
    }

    /**
     * Parses the query, then starts one scan if BLE is supported and the adapter is on. The reply
     * only says whether that check passed, so a call made while a scan already runs also returns
     * true, and it still replaces queryParams.
     */
    @Override
    public final org.json.JSONObject scanStart(org.json.JSONObject params) {
        Logger4.log("door", "BleEngine", "[JSAPI]: scanStart");

        try {
            // If parsing throws, the error is only logged and queryParams keeps the value it had
            // before.
            queryParams = new org.json.JSONObject(params.optString("queryParams"));
            if (!queryParams.has("actionType")) {
                int actionType = 1;
                // An existing actionType is kept. Otherwise action resetWifi gives 2, and any
                // other action or no action gives 1; for example {"action":"resetWifi"} becomes
                // actionType 2.
                if (queryParams.has("action")) {
                    String action = queryParams.optString("action");
                    switch (action) {
                        case "resetWifi": {
                            actionType = 2;
                            break;
                        }
                        default: {
                            actionType = 1;
                            break;
                        }
                    }
                }

                queryParams.put("actionType", actionType);
            }
        } catch (Exception e) {
            Logger4.log("door", "BleEngine", AppStringUtils.concat("[scanStart] error: ", e.getMessage()));
        }

        boolean status = BleSupportChecker.isBleSupported(context) && bluetoothHelper.isBluetoothEnabled();
        if (status) {
            // Unless a config flag says otherwise, beacon scanning is turned back on here, because
            // scanStop turns it off.
            if (!BeaconConfig.isStopScanReleaseDisabled()) {
                BeaconScanManager.setEnabled(true);
            }

            // Only the call that moves scanning from false to true resets the retry flag, the
            // callback counter and the start time and drops any earlier client.
            if (!scanning.getAndSet(true)) {
                connectFallback = false;
                scanCount = 0;
                scanStartTime = System.currentTimeMillis();
                releaseClient();
                // The scan itself starts one second later; if stopScan or onDestroy runs in
                // between, the runnable returns or is removed and no scan starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (!scanning.get()) {
                            return;
                        }

                        // Both timers count from the real scan start, so the timeout fires 16 s
                        // after the scanStart call and the location prompt at 6 s.
                        handler.sendEmptyMessageDelayed(101, 15000L);
                        handler.sendEmptyMessageDelayed(100, 5000L);
                        BluetoothMagician.ScanPeriod sp = new BluetoothMagician.ScanPeriod();
                        sp.setScanMode(BluetoothMagician.ScanPeriod.ScanMode.CUSTOM);
                        // From API 21 the foreground scan runs in 500 ms windows with no pause;
                        // older versions scan 1000 ms on and 1000 ms off, with longer background
                        // periods in both cases.
                        if (Build.VERSION.SDK_INT >= 21) {
                            sp.setCustomForegroundScanPeriod(500L);
                            sp.setCustomForegroundBetweenScanPeriod(0L);
                            sp.setCustomBackgroundBetweenScanPeriod(2000L);
                            sp.setCustomBackgroundScanPeriod(20000L);
                        } else {
                            sp.setCustomForegroundScanPeriod(1000L);
                            sp.setCustomForegroundBetweenScanPeriod(1000L);
                            sp.setCustomBackgroundBetweenScanPeriod(2000L);
                            sp.setCustomBackgroundScanPeriod(30000L);
                        }

                        bluetoothHelper.setScanPeriod(sp);
                        bluetoothHelper.addScanListener(beaconScanListener);
                        bluetoothHelper.startScan();
                    }
                }, 1000L);
            }
        }

        org.json.JSONObject result = new org.json.JSONObject();

        try {
            result.put("scanStart", status);
        } catch (JSONException e) {
            Logger4.log("door", "BleEngine", AppStringUtils.concat("[scanStart] error: ", e.getMessage()));
        }

        return result;
    }

    /**
     * The scan is stopped only when BLE is supported and the adapter is on, but unless a config
     * flag says otherwise the client is released and beacon scanning turned off in every case. The
     * reply carries the support check.
     */
    @Override
    public final org.json.JSONObject scanStop() {
        Logger4.log("door", "BleEngine", "[JSAPI]: scanStop");
        boolean status = BleSupportChecker.isBleSupported(context) && bluetoothHelper.isBluetoothEnabled();
        if (status) {
            stopScan();
        }

        if (!BeaconConfig.isStopScanReleaseDisabled()) {
            releaseClient();
            BeaconScanManager.setEnabled(false);
        }

        org.json.JSONObject result = new org.json.JSONObject();

        try {
            result.put("scanStop", status);
        } catch (JSONException e) {
            Logger4.log("door", "BleEngine", AppStringUtils.concat("[scanStop] error: ", e.getMessage()));
        }

        return result;
    }

    /**
     * Reads method and inModelContent, builds the request model for that method and runs the
     * matching runnable on a new worker thread with a wrapped listener. Any parse problem, missing
     * content or unknown method is answered on the unwrapped callback with code 2 and "json
     * error".
     */
    @Override
    public final void handleRequest(org.json.JSONObject params, BleResultListener callback) {
        Logger4.log("door", "BleEngine", "[JSAPI]: request");
        BeaconRequestHandler.getInstance();
        Context ctx = context;
        if (params != null && params.has("method")) {
            Logger4.log("door", "BeaconRequestHandler", AppStringUtils.concat("handle request: ", params.optString("method")));
            BeaconRequestHandler.Method method = BeaconRequestHandler.Method.fromName(params.optString("method"));
            String reason;
            BleResultListener resultListener2;
            org.json.JSONObject content;
            BleInterface.FeatureRequestModel req;
            BleInterface.HandshakeRequest req2;
            BleInterface.WireConfig req3;
            org.json.JSONObject wireIpObj;
            BleInterface.WifiConfig req4;
            org.json.JSONObject wifiIpObj;
            BleInterface.ActiveRequest req5;
            BleInterface.SendRequest req6;
            BleInterface.WriteRequest req7;
            switch (method) {
                case HANDSHAKE:
                    reason = "handshake";
                    // The listener is wrapped with the context before parsing, but only the worker
                    // gets the wrapped one; error replies go to the raw callback.
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                req2 = new BleInterface.HandshakeRequest();
                                req2.type = content.optInt("type");
                                req2.enableEncrypt = content.optBoolean("enableEncrypt");
                                req2.cipherType = content.optInt("cipherType");
                                // The ciphertext arrives as text and is decoded to bytes here; a
                                // decode failure lands in the catch and is reported as a json
                                // error.
                                req2.ciphertext = Base64Codec.decode(content.optString("ciphertext"), 2);
                                req2.version = content.optInt("version");
                                req2.timeZone = content.optString("timeZone");
                                req2.timeZoneId = content.optString("timeZoneId");
                                req2.time = content.optLong("time");
                                AppUtils.newThread("BeaconRequestHandler").start(new HandShakeRunnable(this, req2, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                case GET_DEVICE_FEATURE:
                    reason = "getDeviceFeature";
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                req = new BleInterface.FeatureRequestModel();
                                req.version = content.optInt("version");
                                req.reqWireStatus = content.optBoolean("reqWireStatus");
                                req.reqNetAvailable = content.optBoolean("reqNetAvailable");
                                req.reqWireMacAddress = content.optBoolean("reqWireMacAddress");
                                req.reqWifiMacAddress = content.optBoolean("reqWifiMacAddress");
                                AppUtils.newThread("BeaconRequestHandler").start(new GetFeatureRunnable(this, req, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                case CONNECT_WIRE:
                    reason = "connectWire";
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                req3 = new BleInterface.WireConfig();
                                req3.version = content.optInt("version");
                                wireIpObj = null;
                                // The static IP block is optional; without it staticIp is never
                                // assigned on the request.
                                if (content.has("staticIPModel")) {
                                    wireIpObj = JsonHelper.getJSONObject(content, "staticIPModel");
                                }

                                if (wireIpObj != null) {
                                    req3.staticIp = new BleInterface.StaticIpConfig();
                                    req3.staticIp.ipAddress = wireIpObj.optString("ipAddress");
                                    req3.staticIp.subnetMask = wireIpObj.optString("subnetMask");
                                    req3.staticIp.defaultGateway = wireIpObj.optString("defaultGateway");
                                    // The JSON keys use upper-case DNS while the model fields do
                                    // not.
                                    req3.staticIp.preferredDns = wireIpObj.optString("preferredDNS");
                                    req3.staticIp.alternativeDns = wireIpObj.optString("alternativeDNS");
                                }

                                AppUtils.newThread("BeaconRequestHandler").start(new ConnectWireRunnable(this, req3, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                case CONNECT_WIFI:
                    reason = "connectWifi";
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                req4 = new BleInterface.WifiConfig();
                                req4.ssid = content.optString("ssid");
                                // The password is read from the pwd key.
                                req4.password = content.optString("pwd");
                                req4.checkNetworkAvailable = content.optBoolean("checkNetworkAvailable");
                                wifiIpObj = null;
                                if (content.has("staticIPModel")) {
                                    wifiIpObj = JsonHelper.getJSONObject(content, "staticIPModel");
                                }

                                if (wifiIpObj != null) {
                                    req4.staticIp = new BleInterface.StaticIpConfig();
                                    req4.staticIp.ipAddress = wifiIpObj.optString("ipAddress");
                                    req4.staticIp.subnetMask = wifiIpObj.optString("subnetMask");
                                    req4.staticIp.defaultGateway = wifiIpObj.optString("defaultGateway");
                                    req4.staticIp.preferredDns = wifiIpObj.optString("preferredDNS");
                                    req4.staticIp.alternativeDns = wifiIpObj.optString("alternativeDNS");
                                }

                                AppUtils.newThread("BeaconRequestHandler").start(new ConnectWifiRunnable(this, req4, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                // Active info and Wi-Fi list requests carry no content and go straight to their
                // worker.
                case GET_ACTIVE_INFO:
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    AppUtils.newThread("BeaconRequestHandler").start(new GetActiveInfoRunnable(this, resultListener2));
                    break;
                case GET_WIFI_INFO:
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    AppUtils.newThread("BeaconRequestHandler").start(new WifiListRunnable(this, resultListener2));
                    break;
                case ACTIVE:
                    reason = "active";
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                req5 = new BleInterface.ActiveRequest();
                                req5.deviceId = content.optInt("devId");
                                req5.activeCode = content.optString("activeCode");
                                req5.deviceUid = content.optLong("devUid");
                                req5.timeZone = content.optString("timeZone");
                                req5.timeZoneId = content.optString("timeZoneId");
                                req5.time = content.optLong("time");
                                AppUtils.newThread("BeaconRequestHandler").start(new ActiveDeviceRunnable(this, req5, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                case RESET_DEVICE:
                    reason = "resetDevice";
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                // The reset request uses the same model and fields as the
                                // handshake; only the worker that receives it differs.
                                req2 = new BleInterface.HandshakeRequest();
                                req2.type = content.optInt("type");
                                req2.enableEncrypt = content.optBoolean("enableEncrypt");
                                req2.cipherType = content.optInt("cipherType");
                                req2.ciphertext = Base64Codec.decode(content.optString("ciphertext"), 2);
                                req2.version = content.optInt("version");
                                req2.timeZone = content.optString("timeZone");
                                req2.timeZoneId = content.optString("timeZoneId");
                                req2.time = content.optLong("time");
                                AppUtils.newThread("BeaconRequestHandler").start(new DeviceResetRunnable(this, req2, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                case SEND:
                    reason = "send";
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                req6 = new BleInterface.SendRequest();
                                req6.cmd = content.optInt("cmd");
                                req6.param = content.optString("param");
                                AppUtils.newThread("BeaconRequestHandler").start(new SendCmdRunnable(this, req6, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                case REQUEST_WRITE:
                    // Errors for write requests are logged under the name otaRequest.
                    reason = "otaRequest";
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                req7 = new BleInterface.WriteRequest();
                                req7.dataVersion = content.optInt("dataVersion");
                                req7.size = content.optInt("size");
                                req7.verifyType = content.optInt("verifyType");
                                req7.verifyCode = content.optString("verifyCode");
                                req7.dataType = content.optString("dataType");
                                AppUtils.newThread("BeaconRequestHandler").start(new RequestWriteRunnable(this, req7, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                case SEND_DATA:
                    reason = "sendData";
                    resultListener2 = BeaconRequestHandler.wrapListener(ctx, callback);
                    if (params.has("inModelContent")) {
                        try {
                            content = JsonHelper.getJSONObject(params, "inModelContent");
                            if (content == null) {
                                BeaconRequestHandler.logRequestError(reason, "inModelContent parse error");
                                BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                            } else {
                                // The send-data fields are passed to the worker as separate values
                                // rather than as a request model.
                                int size = content.optInt("size");
                                String token = content.optString("token");
                                String sourceType = content.optString("sourceType");
                                String pathKey = content.optString("source");
                                AppUtils.newThread("BeaconRequestHandler").start(new SendDataRunnable(this, sourceType, pathKey, size, token, resultListener2));
                            }
                        } catch (Exception e) {
                            BeaconRequestHandler.logRequestError(reason, e.getMessage());
                            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                        }
                    } else {
                        BeaconRequestHandler.logRequestError(reason, "inModelContent is null");
                        BeaconRequestHandler.callbackWithError(callback, 2, "json error");
                    }
                    break;
                // Any other method name is answered with the same error as a parse failure.
                default:
                    BeaconRequestHandler.callbackWithError(callback, 2, "json error");
            }
        } else {
            BeaconRequestHandler.callbackWithError(callback, 2, "json error");
        }

    }

    /**
     * Starts a connection to the beacon kept by handleBeaconFound, if there is one, and answers
     * the callback at once with null in every case. The connection result reaches the page later
     * through client status events.
     */
    @Override
    public final void connectPendingDevice(BleResultListener callback) {
        Logger4.log("door", "BleEngine", "[JSAPI]: connectDevice");
        if (pendingBeacon != null) {
            startConnectTask(pendingBeacon);
        }

        callback.onResult((org.json.JSONObject) null);
    }

    /**
     * Returns 2 when BLE is unsupported, otherwise 5 for an enabled adapter and 4 for a disabled
     * one, the same codes the adapter state events use.
     */
    @Override
    public final org.json.JSONObject getBluetoothStatus() {
        Logger4.log("door", "BleEngine", "[JSAPI]: bluetoothStatus");
        org.json.JSONObject result = new org.json.JSONObject();

        try {
            boolean isSupported = BleSupportChecker.isBleSupported(context);
            if (!isSupported) {
                result.put("bluetoothState", 2);
            } else {

                boolean isEnbaled = bluetoothHelper.isBluetoothEnabled();
                if (isEnbaled) {
                    result.put("bluetoothState", 5);
                } else {
                    result.put("bluetoothState", 4);
                }
            }
        } catch (JSONException e) {
            Logger4.log("door", "BleEngine", AppStringUtils.concat("[bluetoothStatus] error: ", e.getMessage()));
        }

        return result;
    }

    /**
     * Carries one beacon to the worker thread so that connectDevice, and the lock it takes, runs
     * off the main thread.
     */
    final class ConnectTask implements Runnable {
        private BleBeacon beacon;

        public ConnectTask(BleBeacon beacon) {
            this.beacon = beacon;
        }

        /**
         * A null beacon is skipped, so the thread ends without trying to connect.
         */
        @Override
        public final void run() {
            if (beacon != null) {
                connectDevice(beacon);
            }

        }
    }
}
