/*
 * Implements the door-guard interface mostly by handing work to shared singletons. The
 * beacon-device registry answers the found-device queries. A beacon background service is started
 * or stopped depending on BLE support and the scan state, and a lifecycle listener restarts it on
 * every foreground or background switch. Bind and Wi-Fi reset flows launch the bind activity
 * through intents. A caller's bind listener is stored in a sparse array under an incrementing id
 * carried in the intent, and the success and failure callbacks look it up by that id. Login and
 * logout refresh scanning; login also resumes a bind url saved before the user logged in.
 */
package com.alibaba.android.dingtalk.guard;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.dingtalk.alpha.AlphaInterface;
import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.alpha.common.VipAlarm;
import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.alpha.rpc.push.AlphaPushManager;
import com.alibaba.android.dingtalk.coap.CoapManager;
import com.alibaba.android.dingtalk.guard.core.DeviceBeaconService;
import com.alibaba.android.dingtalk.guard.idl.services.DeviceIService;
import com.alibaba.android.dingtalk.guard.idl.services.MeetingOpenIService;
import com.alibaba.android.dingtalk.guard.idl.services.OpenDeviceIService;
import com.alibaba.android.dingtalk.guard.lightapp.BleBusinessImpl;
import com.alibaba.android.dingtalk.guard.lightapp.BleEngineImpl;
import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.dingtalk.guard.ui.activity.DiagnosticsActivity;
import com.alibaba.android.dingtalk.guard.utils.DeviceModelHelper;
import com.alibaba.android.dingtalk.guardinterface.DeviceBindParams;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.NetworkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.altbeacon.beacon.BeaconManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlphaLogger;
import unnamed.SystemInfoUtil;
import unnamed.AlphaHelper;
import unnamed.MacQueryCallback;
import unnamed.WdsCallback;
import unnamed.PskCallback;
import unnamed.FloatConnectWifiManager;
import unnamed.ClientNpcHolder;
import unnamed.MacQueryClientCallback;
import unnamed.ResultListener;
import unnamed.NameValueModel;
import unnamed.ApDeviceService;
import unnamed.AlphaStorage;
import unnamed.CoapSendListener;
import unnamed.ConnectStateListener;
import unnamed.BleService;
import unnamed.BeaconBroadcaster;
import unnamed.HighScanController;
import unnamed.BeaconDeviceManager;
import unnamed.DistanceComparator;
import unnamed.DeviceDetail;
import unnamed.DeviceOpenInfo;
import unnamed.QueryRoomOpenParam;
import unnamed.RoomOpenInfo;
import unnamed.RoomDeviceInfo;
import unnamed.LightAppUtil;
import unnamed.BindRouteListenerImpl;
import unnamed.DeviceQueryCallback;
import unnamed.DeviceServiceClient;
import unnamed.DeviceUnbindCallback;
import unnamed.IotDeviceBindCallback;
import unnamed.IotDeviceUnbindCallback;
import unnamed.ThingInvokeCallback;
import unnamed.RoomBindCallback;
import unnamed.RoomListCallback;
import unnamed.BleSupportChecker;
import unnamed.HardwareLogger;
import unnamed.BeaconLog;
import unnamed.BeaconListener;
import unnamed.DeviceBindParamParser;
import unnamed.BeaconConfig;
import unnamed.BeaconScanManager;
import unnamed.UriUtils;
import unnamed.DeviceBeaconReceiver;
import unnamed.BleBusiness;
import unnamed.BleEngine;
import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.CallbackProxyFactory;
import unnamed.PreferenceStore;
import unnamed.AppStringUtils;
import unnamed.ServiceLocator;

public class DoorGuardImpl extends DoorGuardInterface {
    /**
     * Shared by every instance. Because incrementAndGet runs on a start value of 0, the first
     * listener id is 1, so 0 never appears as a key in mDeviceBindListeners.
     */
    private static AtomicInteger listenerId = new AtomicInteger(0);
    private static final String TAG = "DoorGuardImpl";
    /**
     * Non-null only between registerAppState and unregisterAppState, so this object has at most
     * one lifecycle listener registered at a time.
     */
    private APPStateListener mAPPStateListener;
    private HashMap<String, String> mBleConditionProperties;
    /**
     * Maps a listener id to the caller's bind listener. An entry stays until onDeviceBindSuccess
     * or onDeviceBindFailed is called with its id.
     */
    private SparseArray<DoorGuardInterface.BindListener> mDeviceBindListeners = new SparseArray<>();

    @Override
    public void init(Application application) {
        // The base init runs first, then beacon scanning is refreshed so it matches the state at
        // startup.
        super.init(application);
        BeaconScanManager.refresh();
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        // The push manager and the Alpha manager are started right away. Only the Alpha server
        // start is deferred into the delayed runnable below.
        AlphaPushManager.getInstance().start();
        AlphaManager.getInstance().init();
        // A Handler made with no looper uses the current thread's looper. The runnable runs 5000
        // ms later and does nothing if the app is in the background by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                // A missing lifecycle monitor is treated as foreground, so the server start is
                // still attempted.
                if (lifecycleMonitor != null && lifecycleMonitor.isBackground()) {
                    AlphaLogger.logMessage("DoorGuardImpl", "app is background, return");
                } else {
                    // A failed start is caught and reported as an alarm carrying the reason,
                    // action and source. The running check below still runs after a failure.
                    try {
                        AlphaManager.getInstance().startAlphaServer();
                    } catch (Throwable throwable) {
                        AlphaLogger.logMessage("DoorGuardImpl", CommonUtils.getAppendString("startAlphaServer onApplicationCreate throwable = ", throwable));
                        HashMap hashMap = new HashMap();
                        hashMap.put("reason", throwable.getMessage());
                        hashMap.put("action", "startAlphaServer");
                        hashMap.put("source", "onApplicationCreate");
                        VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_BIND_FAIL, hashMap);
                    }
                    AlphaManager instance = AlphaManager.getInstance();
                    // The floating Wi-Fi connect manager starts only when the Alpha server is not
                    // running after the start attempt, whether that attempt failed or not.
                    if (!instance.isAlphaRunning()) {
                        FloatConnectWifiManager.getInstance().start();
                    }
                }
            }
        }, 5000);
    }

    @Override
    public boolean isSmartDeviceFound() {
        // Counts the inactive devices and returns true when that count is above zero. Example:
        // three devices with one inactive gives true; all active, or an empty registry, gives
        // false.
        int i = 0;
        for (BeaconDeviceManager.DeviceData deviceData : BeaconDeviceManager.getInstance().devices.values()) {
            i = !deviceData.isActive() ? i + 1 : i;
        }
        if (i > 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getFoundDeviceCount() {
        // Counts every registry entry, active or inactive.
        return BeaconDeviceManager.getInstance().devices.size();
    }

    @Override
    public DeviceModelBean getEnterRangeDevice() {
        // Keeps the closest of the active devices
        BeaconDeviceManager.DeviceData deviceData = null;
        DeviceModelBean deviceModelBean = null;
        // The best-so-far device starts as null. For each active candidate, if isCloserThan says
        // it is not closer than the current best, the candidate and its model are swapped back to
        // the current best, so the two assignments below keep the old best. Example: active A then
        // a closer B; after A the best is A, then B.isCloserThan(A) is true and B becomes the
        // result.
        for (BeaconDeviceManager.DeviceData candidate : BeaconDeviceManager.getInstance().devices.values()) {
            if (candidate.isActive()) {
                DeviceModelBean deviceModel = BeaconDeviceManager.toDeviceModel(candidate);
                // toDeviceModel is built for every active candidate, including those that are then
                // discarded.
                if (!candidate.isCloserThan(deviceData)) {
                    candidate = deviceData;
                    deviceModel = deviceModelBean;
                }
                deviceModelBean = deviceModel;
                deviceData = candidate;
            }
        }
        return deviceModelBean;
    }

    @Override
    public DeviceModelBean getUnactiveDevice() {
        // Keeps the closest of the inactive devices
        BeaconDeviceManager.DeviceData deviceData = null;
        DeviceModelBean deviceModelBean = null;
        // Same selection as getEnterRangeDevice with the activity test flipped. The result is null
        // when no inactive device exists.
        for (BeaconDeviceManager.DeviceData candidate : BeaconDeviceManager.getInstance().devices.values()) {
            if (!candidate.isActive()) {
                DeviceModelBean deviceModel = BeaconDeviceManager.toDeviceModel(candidate);
                if (!candidate.isCloserThan(deviceData)) {
                    candidate = deviceData;
                    deviceModel = deviceModelBean;
                }
                deviceModelBean = deviceModel;
                deviceData = candidate;
            }
        }
        return deviceModelBean;
    }

    @Override
    public DeviceModelBean getDeviceModelByDeviceId(int serviceId, long deviceId) {
        // Linear scan that returns the first device matching both the service id and the device
        // id, or null if none matches.
        for (BeaconDeviceManager.DeviceData deviceData : BeaconDeviceManager.getInstance().devices.values()) {
            if (deviceData.getServiceId() == serviceId && deviceData.getDeviceId() == deviceId) {
                return BeaconDeviceManager.toDeviceModel(deviceData);
            }
        }
        return null;
    }

    @Override
    public List<DeviceModelBean> findDevicesByCorpId(String corpId) {
        BeaconDeviceManager instance = BeaconDeviceManager.getInstance();
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(corpId)) {
            for (BeaconDeviceManager.DeviceData deviceData : instance.devices.values()) {
                if (deviceData.deviceModel != null && corpId.equals(deviceData.deviceModel.corpId)) {
                    arrayList.add(BeaconDeviceManager.toDeviceModel(deviceData));
                }
            }
            if (arrayList.size() > 0) {
                Collections.sort(arrayList, new DistanceComparator(instance));
            }
        }
        return arrayList;
    }

    @Override
    public void startBeaconService(Context context) {
        // The service starts only when BLE is supported and the scan state is not -1. A start
        // failure is logged, and the app-state listener is still registered afterwards.
        if (BleSupportChecker.isBleSupported(context) && BeaconScanManager.computeState() != -1) {
            try {
                context.startService(new Intent(context, DeviceBeaconService.class));
            } catch (Throwable e) {
                BeaconLog.logBeacon("DoorGuardImpl", AppStringUtils.concat(new String[]{"startBeaconService error,", CommonUtils.getStackMsg(e)}));
            }
            // Once registered, the listener calls the two-argument version on every foreground or
            // background switch. That version re-checks BLE support and the scan state each time.
            registerAppState();
        }
    }

    @Override
    public void startBeaconService(Context context, String action) {
        if (BleSupportChecker.isBleSupported(context) && BeaconScanManager.computeState() != -1) {
            try {
                // Same checks as the one-argument version, but the intent carries the given action
                // for the service.
                Intent intent = new Intent(context, DeviceBeaconService.class);
                intent.setAction(action);
                context.startService(intent);
            } catch (Throwable e) {
                BeaconLog.logBeacon("DoorGuardImpl", AppStringUtils.concat(new String[]{"startBeaconService with action error,", CommonUtils.getStackMsg(e)}));
            }
            registerAppState();
        }
    }

    @Override
    public void stopBeaconService(Context context) {
        // Uses the opposite state test from the start methods: it acts only when the scan state is
        // -1. The lifecycle listener is removed only when no receiver is registered, but the
        // service is stopped regardless of the receiver count.
        if (BleSupportChecker.isBleSupported(context) && BeaconScanManager.computeState() == -1) {
            if (BeaconDeviceManager.getInstance().getReceiverCount() == 0) {
                unregisterAppState();
            }
            try {
                context.stopService(new Intent(context, DeviceBeaconService.class));
            } catch (Throwable e) {
                BeaconLog.logBeacon("DoorGuardImpl", AppStringUtils.concat(new String[]{"stopBeaconService error,", CommonUtils.getStackMsg(e)}));
            }
        }
    }

    private void registerAppState() {
        // The null check prevents double registration; repeated starts reuse the existing
        // listener.
        if (this.mAPPStateListener == null) {
            this.mAPPStateListener = new APPStateListener() {
                @Override
                public final void onEnterForeground() {
                    // On entering the foreground, the quick-scan action is chosen when
                    // BeaconConfig enables quick scan, otherwise the plain foreground action.
                    // Entering the background always sends the background action.
                    if (BeaconConfig.isQuickScanEnabled()) {
                        DoorGuardImpl.this.startBeaconService(Doraemon.getContext(), "com.alibaba.android.dingtalk.ACTION_APP_STATE_FOREGROUND_QUICK_SCAN");
                    } else {
                        DoorGuardImpl.this.startBeaconService(Doraemon.getContext(), "com.alibaba.android.dingtalk.ACTION_APP_STATE_FOREGROUND");
                    }
                }

                @Override
                public final void onEnterBackground() {
                    DoorGuardImpl.this.startBeaconService(Doraemon.getContext(), "com.alibaba.android.dingtalk.ACTION_APP_STATE_BACKGROUND");
                }
            };
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.mAPPStateListener);
        }
    }

    public synchronized void checkUploadBleAttendCondition() {
    }

    private void unregisterAppState() {
        // Clearing the field lets a later registerAppState register a fresh listener.
        if (this.mAPPStateListener != null) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(this.mAPPStateListener);
            this.mAPPStateListener = null;
        }
    }

    @Override
    public void startBindDevice(Activity activity, String connType) {
        // Only the "ble" connection type does anything; any other type is ignored without a
        // callback or log.
        if ("ble".equals(connType)) {
            Intent intent = new Intent(activity, DeviceBindActivity.class);
            intent.putExtra("params_conn_type", connType);
            activity.startActivity(intent);
        }
    }

    @Override
    public void startBindDevice(Activity activity, String connType, DeviceBindParams deviceBindParams, DoorGuardInterface.BindListener bindListener) {
        // The listener is stored only when it is non-null. The id put into the intent is the key
        // that onDeviceBindSuccess and onDeviceBindFailed later look up.
        if ("ble".equals(connType)) {
            Intent intent = new Intent(activity, DeviceBindActivity.class);
            intent.putExtra("params_conn_type", connType);
            intent.putExtra("params_device_bind", deviceBindParams);
            if (bindListener != null) {
                int id = listenerId.incrementAndGet();
                this.mDeviceBindListeners.put(id, bindListener);
                intent.putExtra("params_device_bind_listener_id", id);
            }
            activity.startActivity(intent);
        }
    }

    @Override
    public void resetWifiConfig(Activity activity, String connType) {
        if ("ble".equals(connType)) {
            Intent intent = new Intent(activity, DeviceBindActivity.class);
            intent.putExtra("params_conn_type", connType);
            // Opens the same bind activity as startBindDevice; the "resetWifi" action is the only
            // difference in the intent.
            intent.setAction("resetWifi");
            activity.startActivity(intent);
        }
    }

    @Override
    public void resetWifiConfig(Activity activity, String connType, DeviceBindParams deviceBindParams, DoorGuardInterface.BindListener bindListener) {
        if ("ble".equals(connType)) {
            Intent intent = new Intent(activity, DeviceBindActivity.class);
            intent.putExtra("params_conn_type", connType);
            intent.setAction("resetWifi");
            intent.putExtra("params_device_bind", deviceBindParams);
            // Listener registration works as in startBindDevice: a fresh id, a map entry, and the
            // id carried as an intent extra.
            if (bindListener != null) {
                int id = listenerId.incrementAndGet();
                this.mDeviceBindListeners.put(id, bindListener);
                intent.putExtra("params_device_bind_listener_id", id);
            }
            activity.startActivity(intent);
        }
    }

    @Override
    public void parseDeviceBindUrl(Activity activity, Uri uri, String from) {
        DeviceBindParams deviceBindParams = null;
        boolean openInWebView = false;
        // Two routes. The classic route runs when the remote config flag is off or LightAppUtil
        // reports no BLE binding is needed. Otherwise the mini-app route in the else branch runs.
        if (!MainModuleInterface.getInterfaceImpl().getBooleanConfig("sdevice", "eapp_ble_engine_enable_android_v2", false) || !LightAppUtil.needsBleBinding(activity, uri)) {
            if (activity != null && uri != null) {
                // The uri path picks the parser: the old devicebind path or the smartdevice path.
                // Any other path leaves the params null.
                if ("/page/devicebind".equals(uri.getPath())) {
                    deviceBindParams = DeviceBindParamParser.parseFromOldUri(uri);
                } else if ("/page/smartdevice".equals(uri.getPath())) {
                    deviceBindParams = DeviceBindParamParser.parseFromUri(uri);
                }
                // The qr, softap and smartconfig connection types are opened in a common web view
                // instead of the bind activity.
                if (deviceBindParams != null && ("qr".equals(deviceBindParams.connType) || "softap".equals(deviceBindParams.connType) || "smartconfig".equals(deviceBindParams.connType))) {
                    openInWebView = true;
                }
            }
            if (openInWebView) {
                if (activity != null && uri != null) {
                    String url = uri.toString();
                    // Only the first occurrence of the host and path is rewritten before the url
                    // is handed to the web view.
                    if (url.contains("qr.vendor.example/page/smartdevice")) {
                        url = url.replaceFirst("qr.vendor.example/page/smartdevice", "pages.vendor.example/wow/vendor/act/smartdevice");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
                    return;
                }
                return;
            }
            // Any other case falls through to the four-argument version with no bind listener.
            parseDeviceBindUrl(activity, uri, from, null);
        } else if (activity != null && uri != null) {
            if ("/page/devicebind".equals(uri.getPath())) {
                deviceBindParams = DeviceBindParamParser.parseFromOldUri(uri);
            } else if ("/page/smartdevice".equals(uri.getPath())) {
                deviceBindParams = DeviceBindParamParser.parseFromUri(uri);
            }
            // On the mini-app route, the mini app is launched unless the params parsed, the device
            // type code is 7 and an embedded url is present.
            if (deviceBindParams == null || deviceBindParams.deviceTypeCode != 7 || deviceBindParams.url == null) {
                LightAppUtil.launchMiniApp((Context) activity, uri);
                return;
            }
            // The sn is read from the query of the embedded url, not from the outer uri. An empty
            // sn also falls back to launching the mini app.
            String sn = UriUtils.getQueryParam(Uri.parse(deviceBindParams.url), "sn");
            if (TextUtils.isEmpty(sn)) {
                LightAppUtil.launchMiniApp((Context) activity, uri);
                return;
            }
            int serviceId = deviceBindParams.serviceId;
            LightAppUtil.BindCheckCallback bindRouteListenerImpl = new BindRouteListenerImpl(activity, uri);
            if (activity == null) {
                bindRouteListenerImpl.onResult(false);
                return;
            }
            DeviceQueryCallback deviceQueryCallback = new DeviceQueryCallback(activity, bindRouteListenerImpl);
            // The bind-status query reuses DeviceDetail fields: nick holds the sn, count holds the
            // service id and type is 7. The result reaches BindRouteListenerImpl through
            // DeviceQueryCallback.
            DeviceDetail deviceDetail = new DeviceDetail();
            deviceDetail.nick = sn;
            deviceDetail.count = serviceId;
            deviceDetail.type = 7;
            DeviceServiceClient.getInstance().queryBindStatus(deviceDetail, deviceQueryCallback);
        }
    }

    @Override
    public void parseDeviceBindUrl(Activity activity, Uri uri, String from, DoorGuardInterface.BindListener bindListener) {
        // A null uri does nothing, and no scan statistic is recorded either.
        if (uri != null) {
            try {
                DeviceBindParams deviceBindParams = null;
                if ("/page/devicebind".equals(uri.getPath())) {
                    deviceBindParams = DeviceBindParamParser.parseFromOldUri(uri);
                } else if ("/page/smartdevice".equals(uri.getPath())) {
                    deviceBindParams = DeviceBindParamParser.parseFromUri(uri);
                } else {
                    // An unrecognised path gets a default DeviceBindParams, so the bind activity
                    // still opens with empty fields.
                    deviceBindParams = new DeviceBindParams();
                }
                if (deviceBindParams != null) {
                    // Service id 141 is redirected to a web page with the original query string
                    // appended. In that branch no bind activity starts and the bind listener is
                    // neither stored nor called.
                    if (deviceBindParams.serviceId == 141) {
                        String insUrl = "https://page.vendor.example/wow/vendor/act/ins-bind?" + uri.getQuery();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", insUrl);
                        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
                        AlphaLogger.logMessage("DoorGuardImpl", CommonUtils.getAppendString("ins redirect url = ", insUrl));
                    } else {
                        // Otherwise the intent carries the parsed params, their connection type
                        // and their action, plus a listener id when a listener was given.
                        Intent intent = new Intent(activity, DeviceBindActivity.class);
                        intent.putExtra("params_device_bind", deviceBindParams);
                        intent.putExtra("params_conn_type", deviceBindParams.connType);
                        intent.setAction(deviceBindParams.action);
                        if (bindListener != null) {
                            int id = listenerId.incrementAndGet();
                            this.mDeviceBindListeners.put(id, bindListener);
                            intent.putExtra("params_device_bind_listener_id", id);
                        }
                        activity.startActivity(intent);
                        // Not logged in yet: keep the url so it can be resumed after login
                        if (UserAccountManager.getInstance().getUid() <= 0 && ("lan".equals(deviceBindParams.connType) || "qrcode".equals(deviceBindParams.connType))) {
                            AlphaManager.getInstance().setRequestUrl(deviceBindParams != null ? deviceBindParams.url : null);
                            AlphaLogger.logMessage("DoorGuardImpl", "setRequestUrl when not login");
                        }
                        // Lan binds also record a click statistic that carries the bind action.
                        if ("lan".equals(deviceBindParams.connType)) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("action", deviceBindParams.action);
                            CallbackProxyFactory.getStatistics().ctrlClicked("DoorGuardImpl", "alpha_open_dd_from_portal", hashMap);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing or launching is logged and swallowed; the scan
                // statistic below is still recorded.
                HardwareLogger.logHardware("DoorGuardImpl", CommonUtils.getAppendString("parseDeviceBindUrl exp = ", e));
            }
            // Recorded for the "scan" source whether or not the bind launch succeeded.
            if ("scan".equals(from)) {
                HashMap props = new HashMap();
                props.put("type", "mainpage");
                CallbackProxyFactory.getStatistics().ctrlClicked("DoorGuard", "oa_bravo_attendance_scan_click", props);
            }
        }
    }

    @Override
    public void unBindDevice(String corpId, String deviceType, String sn, long deviceUid, AsyncCallback listener) {
        DeviceServiceClient instance = DeviceServiceClient.getInstance();
        // The device uid is boxed for the service call. The result reaches the caller's listener
        // through DeviceUnbindCallback, which also holds the client singleton.
        ServiceLocator.get(DeviceIService.class).unbindV2(corpId, deviceType, sn, Long.valueOf(deviceUid), new DeviceUnbindCallback(instance, listener));
    }

    @Override
    public void sendCoapMessage(String msg, CoapSendListener coapSendListener) {
        // Sending and reporting are left entirely to CoapManager and the given listener.
        CoapManager.getInstance().sendCoapData(msg, coapSendListener);
    }

    @Override
    public void iotDeviceBind(String bindMessage, AsyncCallback<String> listener) {
        DeviceServiceClient instance = DeviceServiceClient.getInstance();
        // The bind message string is passed to the service unchanged, and the result is routed
        // back through IotDeviceBindCallback.
        ServiceLocator.get(OpenDeviceIService.class).bind(bindMessage, new IotDeviceBindCallback(instance, listener));
    }

    @Override
    public void iotDevieUnbind(String unbindMessage, AsyncCallback<String> listener) {
        DeviceServiceClient instance = DeviceServiceClient.getInstance();
        // Mirrors iotDeviceBind, using the service's unbind call and IotDeviceUnbindCallback.
        ServiceLocator.get(OpenDeviceIService.class).unbind(unbindMessage, new IotDeviceUnbindCallback(instance, listener));
    }

    @Override
    public void invokeThingService(long deviceId, int devServerId, String params, AsyncCallback<String> listener) {
        // Packs the device id, device service id and raw params string into one RoomDeviceInfo for
        // the remote call.
        RoomDeviceInfo roomDeviceInfo = new RoomDeviceInfo();
        roomDeviceInfo.deviceId = deviceId;
        roomDeviceInfo.devServId = devServerId;
        roomDeviceInfo.params = params;
        DeviceServiceClient instance = DeviceServiceClient.getInstance();
        ServiceLocator.get(OpenDeviceIService.class).invokeThingService(roomDeviceInfo, new ThingInvokeCallback(instance, listener));
    }

    @Override
    public void bindDevToRoom(String appId, long devId, int devServId, String corpId, long roomId, AsyncCallback<Void> listener) {
        DeviceServiceClient instance = DeviceServiceClient.getInstance();
        // The primitive ids are boxed for the service interface; the result goes back through
        // RoomBindCallback.
        ServiceLocator.get(MeetingOpenIService.class).bindDevToRoom(appId, Long.valueOf(devId), Integer.valueOf(devServId), corpId, Long.valueOf(roomId), new RoomBindCallback(instance, listener));
    }

    @Override
    public void queryRoomList(String corpId, String appId, long devId, int devServId, final AsyncCallback<String> listener) {
        QueryRoomOpenParam queryRoomOpenParam = new QueryRoomOpenParam();
        // Only corpId and appId are set on the query parameter.
        queryRoomOpenParam.corpId = corpId;
        queryRoomOpenParam.appId = appId;
        HardwareLogger.logHardware("DoorGuardImpl", AppStringUtils.concat(new String[]{"iot QueryRoomOpenParam params :", queryRoomOpenParam.toString()}));
        DeviceServiceClient instance = DeviceServiceClient.getInstance();
        // The anonymous callback turns the room list into a JSON string before it reaches the
        // caller's listener.
        ServiceLocator.get(MeetingOpenIService.class).queryRoomList(queryRoomOpenParam, new RoomListCallback(instance, new AsyncCallback<Object>() {
            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                // Errors are forwarded unchanged; a null listener is tolerated.
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }

            @Override
            public final void onDataReceived(Object obj) {
                // Converts the room list into a JSON array string
                List<RoomOpenInfo> list = (List) obj;
                // Output shape: an array of objects with roomId, name and devices, where each
                // device holds deviceId, devServId and devName. A null or empty list gives "[]",
                // and a room with no devices gets an empty devices array.
                JSONArray jSONArray = new JSONArray();
                try {
                    if (list != null) {
                        if (list.size() > 0) {
                            for (RoomOpenInfo roomOpenInfo : list) {
                                JSONObject jSONObject = new JSONObject();
                                List<DeviceOpenInfo> devices = roomOpenInfo.devices;
                                JSONArray devicesJson = new JSONArray();
                                if (devices != null) {
                                    if (devices.size() > 0) {
                                        for (DeviceOpenInfo deviceOpenInfo : devices) {
                                            JSONObject deviceJson = new JSONObject();
                                            deviceJson.put("deviceId", deviceOpenInfo.deviceId);
                                            deviceJson.put("devServId", deviceOpenInfo.devServId);
                                            deviceJson.put("devName", deviceOpenInfo.devName);
                                            devicesJson.put(deviceJson);
                                        }
                                    }
                                }
                                jSONObject.put("roomId", roomOpenInfo.roomId);
                                jSONObject.put("name", roomOpenInfo.name);
                                jSONObject.put("devices", devicesJson);
                                jSONArray.put(jSONObject);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On a JSON error, rooms already added stay in the array and that partial
                    // array is still delivered below.
                    HardwareLogger.logHardware("DoorGuardImpl", AppStringUtils.concat(new String[]{"iot queryRoomList result parse json error,", CommonUtils.getStackMsg(e)}));
                }
                // The listener always receives a string here, even after a parse error.
                if (listener != null) {
                    listener.onDataReceived(jSONArray.toString());
                }
            }
        }));
    }

    public void addOnDoorBeaconListener(BeaconListener beaconListener) {
        // Beacon listeners are kept by the device registry, not by this object.
        BeaconDeviceManager.getInstance().addListener(beaconListener);
    }

    public void removeOnDoorBeaconListener(BeaconListener beaconListener) {
        BeaconDeviceManager.getInstance().removeListener(beaconListener);
    }

    @Override
    public void onLogin() {
        AlphaLogger.logMessage("DoorGuardImpl", "onLogin");
        // Scanning is refreshed first so it reflects the newly logged-in account.
        BeaconScanManager.refresh();
        // Fetches keys and SSIDs with an argument of 0. Success is ignored; a failure raises an
        // alarm with its code and reason.
        ApDeviceService.getInstance().getKeyAndSsids(0L, new AsyncCallback() {
            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onDataReceived(Object obj) {
            }

            @Override
            public final void onException(String code, String reason) {
                HashMap hashMap = new HashMap();
                hashMap.put("code", code);
                hashMap.put("reason", reason);
                hashMap.put("action", "getKeyAndSsids");
                hashMap.put("source", "login");
                VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_GET_SSID_OR_PSK_FAIL, hashMap);
            }
        });
        // Runs 2000 ms after login on the current thread's looper. It resumes any saved bind url
        // and then starts the Alpha server.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Resume a bind request that was started before login
                String requestUrl = AlphaManager.getInstance().getRequestUrl();
                if (!TextUtils.isEmpty(requestUrl)) {
                    AlphaLogger.logMessage("DoorGuardImpl", CommonUtils.getAppendString("requestUrl = ", requestUrl, " onLogin"));
                    try {
                        // The saved url is always parsed with parseFromUri, whatever its path.
                        final DeviceBindParams params = DeviceBindParamParser.parseFromUri(Uri.parse(requestUrl));
                        if (params != null) {
                            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AppContextHolder.getInstance().getContext()).to("https://qr.vendor.example/page/devicebindui", new IntentRewriter() {
                                @Override
                                public final Intent onIntentRewrite(Intent intent) {
                                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is needed
                                    // because the navigation starts from the application context,
                                    // not from an activity.
                                    intent.setFlags(268435456);
                                    intent.putExtra("params_device_bind", params);
                                    intent.putExtra("params_conn_type", params.connType);
                                    intent.setAction(params.action);
                                    return intent;
                                }
                            });
                        }
                    } catch (Exception e) {
                        AlphaLogger.logMessage("DoorGuardImpl", CommonUtils.getAppendString("requestUrl = ", requestUrl, ", exp = ", e));
                    }
                    // The saved url is cleared whether parsing succeeded or threw, so each saved
                    // url is tried only once.
                    AlphaManager.getInstance().setRequestUrl(null);
                }
                // Called after every login, even when no url was saved.
                AlphaManager.getInstance().startAlphaServer();
            }
        }, 2000);
    }

    @Override
    public void onLogout() {
        AlphaLogger.logMessage("DoorGuardImpl", "onLogout");
        BeaconScanManager.refresh();
        // After the manager reset, the cached corp SSIDs and PSK map are emptied, so nothing from
        // the previous account stays in AlphaStorage.
        AlphaManager.getInstance().reset();
        AlphaStorage instance = AlphaStorage.getInstance();
        instance.corpSsids.clear();
        instance.pskMap.clear();
    }

    @Override
    public void startDoorDiagnostics(Activity activity) {
        Intent intent = new Intent(activity, DiagnosticsActivity.class);
        activity.startActivity(intent);
    }

    public List<DeviceModelBean> getAllActivityDevice() {
        // Returns active devices only, in the registry's iteration order, with no sorting.
        BeaconDeviceManager instance = BeaconDeviceManager.getInstance();
        ArrayList arrayList = new ArrayList();
        for (BeaconDeviceManager.DeviceData deviceData : instance.devices.values()) {
            if (deviceData.isActive()) {
                arrayList.add(BeaconDeviceManager.toDeviceModel(deviceData));
            }
        }
        return arrayList;
    }

    @Override
    public List<DeviceModelBean> getAllFoundDevices() {
        // Returns every device, active or not, mapped in the same way and left unsorted.
        BeaconDeviceManager instance = BeaconDeviceManager.getInstance();
        ArrayList arrayList = new ArrayList();
        for (BeaconDeviceManager.DeviceData deviceData : instance.devices.values()) {
            arrayList.add(BeaconDeviceManager.toDeviceModel(deviceData));
        }
        return arrayList;
    }

    @Override
    public void onDeviceBindSuccess(int id) {
        // Removes the entry for this id and tells its listener. An unknown id does nothing.
        DoorGuardInterface.BindListener bindListener = this.mDeviceBindListeners.get(id);
        if (bindListener != null) {
            // Removing the entry before calling back means a second report for the same id finds
            // nothing.
            this.mDeviceBindListeners.remove(id);
            bindListener.onBindSuccess();
        }
    }

    @Override
    public void onDeviceBindFailed(int id, String code, String reason) {
        // Same as onDeviceBindSuccess: the entry is removed and its listener gets the code and
        // reason.
        DoorGuardInterface.BindListener bindListener = this.mDeviceBindListeners.get(id);
        if (bindListener != null) {
            this.mDeviceBindListeners.remove(id);
            bindListener.onBindFailed(code, reason);
        }
    }

    @Override
    public void registerDeviceBeaconReceiver(List<DeviceBeaconReceiver> list) {
        // A null list is ignored. For each receiver, the cached request time under its service id
        // and device id key is removed, then all receivers are added and scanning is refreshed.
        BeaconDeviceManager instance = BeaconDeviceManager.getInstance();
        if (list != null) {
            DeviceModelHelper deviceModelHelper = instance.deviceModelHelper;
            if (!(list == null || list.isEmpty())) {
                DeviceModelHelper.CacheManager cacheManager = deviceModelHelper.getCacheManager();
                if (cacheManager != null) {
                    for (DeviceBeaconReceiver beaconReceiver : list) {
                        // The service id is narrowed to int to build the cache key.
                        cacheManager.removeRequestTime(DeviceModelHelper.buildCacheKey((int) beaconReceiver.serviceId, beaconReceiver.deviceId));
                    }
                }
            }
            instance.receivers.addAll(list);
            BeaconScanManager.refresh();
            BeaconLog.logBeacon(BeaconDeviceManager.TAG, "registerDeviceBeaconReceiver -> " + list.size());
        }
    }

    @Override
    public void unregisterDeviceBeaconReceiver(List<DeviceBeaconReceiver> list) {
        BeaconDeviceManager instance = BeaconDeviceManager.getInstance();
        if (list != null) {
            // Removes the receivers and refreshes scanning; their cache entries are left
            // untouched.
            instance.receivers.removeAll(list);
            BeaconScanManager.refresh();
            BeaconLog.logBeacon(BeaconDeviceManager.TAG, "unregisterDeviceBeaconReceiver -> " + list.size());
        }
    }

    @Override
    public void addWdsDevice(Context context, String corpId, AsyncCallback listener) {
        // A null context or empty corpId gives the listener a "-1" "params is invalid" exception.
        // Without a listener, the only effect is a log line.
        if (context == null || TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat(new String[]{"startManualMesh context is null or corpId is null"}));
            if (listener != null) {
                listener.onException("-1", "params is invalid");
                return;
            }
            return;
        }
        AsyncCallback wdsCallback = new WdsCallback(listener, context, corpId);
        // With an Activity context, the WDS callback is wrapped in a proxy created with that
        // activity. Any other context passes the raw callback.
        AsyncCallback callback = context instanceof Activity ? (AsyncCallback) CallbackProxyFactory.getProxy().newCallback(wdsCallback, AsyncCallback.class, (Activity) context) : wdsCallback;
        ApDeviceService.getInstance().startWds(corpId, callback);
    }

    @Override
    public void getDevicePwd(Context context, String corpId, AsyncCallback listener) {
        // Needs a non-null Activity context and a non-empty corpId. Each failed check is only
        // logged, and the listener is never called.
        if (context == null) {
            AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat(new String[]{"getPsk context is null"}));
        } else if (!(context instanceof Activity)) {
            AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat(new String[]{"getPsk context is not activity"}));
        } else if (TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat(new String[]{"getPsk corpId is null"}));
        } else {
            AsyncCallback pskCallback = new PskCallback(context, listener);
            AsyncCallback callback = context instanceof Activity ? (AsyncCallback) CallbackProxyFactory.getProxy().newCallback(pskCallback, AsyncCallback.class, (Activity) context) : pskCallback;
            ApDeviceService.getInstance().getPsk(corpId, callback);
        }
    }

    @Override
    public void getClientMac(final AsyncCallback<String> listener) {
        // Adapts a ResultListener to the caller's AsyncCallback, turning the int error code into a
        // string.
        ResultListener<String> resultListener = new ResultListener() {
            @Override
            public final void onError(int code, String reason) {
                AlphaLogger.logMessage("alpha", CommonUtils.getAppendString("getClientMac exp code = ", code, ", reason = ", reason));
                if (listener != null) {
                    listener.onException(String.valueOf(code), reason);
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                String mac = (String) obj;
                AlphaLogger.logMessage("alpha", CommonUtils.getAppendString("getClientMac mac = ", mac));
                if (listener != null) {
                    listener.onDataReceived(mac);
                }
            }
        };
        if (resultListener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        Context applicationContext = AppContextHolder.getInstance().getContext().getApplicationContext();
        // Checks run in order: a cached mac in preferences, being on Wi-Fi, available WifiInfo, a
        // corp id from the SSID, the org feature switch, then the remote query. Each failed check
        // reports its own error code.
        String cachedMac = PreferenceStore.getString(applicationContext, "clientMacFromC1");
        if (!TextUtils.isEmpty(cachedMac)) {
            resultListener.onSuccess(cachedMac);
        } else if (!NetworkUtils.isWifi(applicationContext)) {
            resultListener.onError(AlphaInterface.ErrorCode.ERROR_CODE_NOT_WIFI.mCode, AlphaInterface.ErrorCode.ERROR_CODE_NOT_WIFI.mMsg);
        } else {
            WifiInfo wifiInfo = WifiUtil.getWifiInfo();
            if (wifiInfo == null) {
                resultListener.onError(AlphaInterface.ErrorCode.ERROR_CODE_WIFI_ERROR.mCode, AlphaInterface.ErrorCode.ERROR_CODE_WIFI_ERROR.mMsg);
                return;
            }
            // AlphaHelper maps the current SSID to a corp id; an empty result ends the call with
            // the invalid corp id error.
            final String corpId = AlphaHelper.findCorpIdBySsid(wifiInfo.getSSID());
            if (TextUtils.isEmpty(corpId)) {
                resultListener.onError(AlphaInterface.ErrorCode.ERROR_CODE_CORP_ID_INVALID.mCode, AlphaInterface.ErrorCode.ERROR_CODE_CORP_ID_INVALID.mMsg);
                return;
            }
            OrgMicroAPPObject orgObject = OAInterface.getInterfaceImpl().getOrgMicroAppObject(corpId);
            // When the corp has no org object, the feature check uses org id 0.
            if (!ContactInterface.getInterfaceImpl().isOrgFeatureEnabled("alpha_query_mac_by_c1_enabled", orgObject != null ? orgObject.orgId : 0L)) {
                resultListener.onError(AlphaInterface.ErrorCode.ERROR_CODE_QUERY_MAC_BY_C1_DISABLED.mCode, AlphaInterface.ErrorCode.ERROR_CODE_QUERY_MAC_BY_C1_DISABLED.mMsg);
                return;
            }
            // Converts the int IP address from WifiInfo into a string, which is sent as the name
            // of the query pair.
            String ipAddress = SystemInfoUtil.intToIpString(wifiInfo.getIpAddress());
            ClientNpcHolder instance = ClientNpcHolder.getInstance();
            MacQueryCallback macQueryCallback = new MacQueryCallback(resultListener, applicationContext);
            // If there is no client or the IP string is empty, the caller gets a Wi-Fi error.
            if (instance.clientNpc != null && !TextUtils.isEmpty(ipAddress)) {
                // The query pair carries the IP as its name and the corp id as its value; the
                // reply reaches resultListener through MacQueryCallback.
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.name = ipAddress;
                nameValueModel.value = corpId;
                instance.clientNpc.getMac(nameValueModel, new MacQueryClientCallback(instance, macQueryCallback));
            } else {
                resultListener.onError(AlphaInterface.ErrorCode.ERROR_CODE_WIFI_ERROR.mCode, AlphaInterface.ErrorCode.ERROR_CODE_WIFI_ERROR.mMsg);
            }
        }
    }

    @Override
    public BleBusiness getBleBusiness(Context context) {
        // Returns a new BleBusinessImpl for each call, bound to the given context.
        return new BleBusinessImpl(context);
    }

    @Override
    public BleEngine getBleEngine(Context context) {
        // Returns a new BleEngineImpl for each call; nothing is cached here.
        return new BleEngineImpl(context);
    }

    @Override
    public void broadcastBeacon(BleService bleService, long duration, long expired, ConnectStateListener connectStateListener) {
        BeaconBroadcaster broadcaster = BeaconBroadcaster.getInstance();
        // A null service is ignored without notifying the listener.
        if (bleService != null) {
            BeaconBroadcaster.BroadcastTask broadcastTask = new BeaconBroadcaster.BroadcastTask();
            // Task ids come from the broadcaster's own sequence, so they are unique within that
            // broadcaster.
            broadcastTask.id = broadcaster.idSequence.incrementAndGet();
            broadcastTask.startTime = SystemClock.elapsedRealtime();
            // An expiry of zero or less gives expireTime 0. Otherwise the expiry is measured from
            // the task's own start time. Example: startTime 100000 and expired 3000 give
            // expireTime 103000.
            broadcastTask.expireTime = expired <= 0 ? 0 : broadcastTask.startTime + expired;
            // A duration of zero or less falls back to 5000 ms of advertising.
            broadcastTask.advertiseDuration = duration <= 0 ? 5000L : duration;
            broadcastTask.service = bleService;
            broadcastTask.listener = connectStateListener;
            BeaconBroadcaster.log(CommonUtils.getAppendString("add task, id=", Integer.valueOf(broadcastTask.id), "; currentRunning=", Boolean.valueOf(broadcaster.running)));
            // The task is queued first, then scheduleNext lets the broadcaster decide whether to
            // start it now.
            broadcaster.taskQueue.offer(broadcastTask);
            broadcaster.scheduleNext();
        }
    }

    @Override
    public int getDeviceReceiverCount() {
        return BeaconDeviceManager.getInstance().getReceiverCount();
    }

    @Override
    public String getBeaconScanState() {
        // Collects the scan status into one JSON string: the service beacon state, the computed
        // scan state, the last BLE scan error message and the BLE scan flag.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("beaconState", DeviceBeaconService.getBeaconState());
            jSONObject.put("state", BeaconScanManager.computeState());
            jSONObject.put("bleScanErrorMsg", BeaconManager.getStartScanErrorMsg());
            jSONObject.put("bleStartScan", BeaconManager.isBleStartScanState());
            // Only on API level 26 and above, two hidden methods are read through reflection,
            // reaching isBleAppPresent via the adapter's bluetooth manager.
            if (Build.VERSION.SDK_INT >= 26) {
                // Hidden API, read through reflection
                try {
                    // Any reflection failure is swallowed and the isBleAppPresent key is simply
                    // left out.
                    Method getBluetoothManager = BluetoothAdapter.class.getDeclaredMethod("getBluetoothManager", new Class[0]);
                    getBluetoothManager.setAccessible(true);
                    Object bluetoothManager = getBluetoothManager.invoke(BluetoothAdapter.getDefaultAdapter(), new Object[0]);
                    Method isBleAppPresent = bluetoothManager.getClass().getDeclaredMethod("isBleAppPresent", new Class[0]);
                    isBleAppPresent.setAccessible(true);
                    jSONObject.put("isBleAppPresent", String.valueOf(isBleAppPresent.invoke(bluetoothManager, new Object[0])));
                } catch (Throwable ignored) {
                }
            }
        } catch (JSONException ignored) {
        }
        // A JSON error is swallowed too, so the returned string may hold only the keys added
        // before it.
        return jSONObject.toString();
    }

    @Override
    public void startHighScanPeriodScenes(String scenes) {
        HighScanController controller = HighScanController.getInstance();
        // Scenes are added only when the controller has a scanner; otherwise the call does
        // nothing.
        if (controller.scanner != null) {
            controller.scanner.addScene(scenes);
        }
    }

    @Override
    public void stopHighScanPeriodScenes(String scenes) {
        HighScanController controller = HighScanController.getInstance();
        // Mirrors startHighScanPeriodScenes: the scene is removed only when a scanner exists.
        if (controller.scanner != null) {
            controller.scanner.removeScene(scenes);
        }
    }
}
