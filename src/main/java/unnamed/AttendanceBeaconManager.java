/*
 * Turns door-guard beacon scan callbacks into enter, exit and range events for registered
 * listeners, and submits beacon check-ins to the server. After init, the device list loaded by
 * AttendDeviceManager reaches BeaconModelObserver, which registers one DeviceBeaconReceiver per
 * known beacon, all sharing one BeaconScanCallback. That callback keeps inRangeKeys,
 * pendingExitTasks and checkTimeoutKeys, all keyed by "serviceId:deviceId" strings, and sends
 * events to a snapshot of the listeners. uploadBeacon filters auto check-ins by a silent window
 * after a cancel and by a per-corp minute limit, then dingAtmCheck2 sends the request and feeds
 * scanStats. handleAtmPush rebroadcasts a pushed record as a beacon.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.performance.CalendarProxy;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.lightapp.runtime.idl.ATManageIService;
import com.alibaba.lightapp.runtime.idl.AtmCheckIService;
import com.laiwang.protocol.android.LWP;
import com.taobao.dp.DeviceSecuritySDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AttendanceBeaconManager {
    /**
     * Default silent window of 300000 ms (five minutes), used by uploadBeacon when BleCheckCache
     * holds no silent time for the corp or the corpId is empty.
     */
    private static final long DEFAULT_SAME_MINUTE_TIME = 300000;
    /**
     * Guarded by synchronizing on the list itself; every dispatch copies it under the lock and
     * calls the listeners outside it, so a listener may add or remove listeners during a callback.
     */
    final List<AtmRangeListener> listeners = new ArrayList<AtmRangeListener>();
    /**
     * Keys whose last check ended with code 408; the next scan reading for such a key fires
     * onEnterRange again even if it is already in range. Entries are removed on a successful
     * check, on that re-fire, and when scanning stops.
     */
    public final HashSet<String> checkTimeoutKeys = new HashSet<String>();
    public DoorGuardInterface doorGuard;
    /**
     * elapsedRealtime at the start of the current scan session, set by BeaconScanCallback.onStart
     * and shown as the st and tt values in the logs.
     */
    long startTime;
    /**
     * elapsedRealtime of the last scan stat upload; 0 means none yet, and scanStatTask uploads
     * again only when more than 60000 ms have passed.
     */
    long lastUploadTime;
    final BeaconStatReporter scanStats = new BeaconStatReporter();
    public AttendDeviceManager deviceManager;
    /**
     * Null until the first device list arrives; afterwards it holds the receivers currently
     * registered with the door guard, so the next list can unregister them first.
     */
    List<DeviceBeaconReceiver> receivers;
    /**
     * Created lazily by BeaconModelObserver and reused for every receiver, so the started flag and
     * the range state it drives exist once per manager.
     */
    DeviceModelListener scanCallback;

    /**
     * Posted 3000 ms after a scan starts and removed when it stops. It uploads only if at least
     * one beacon is known, the config switch is on, and location is supported and enabled.
     */
    final Runnable scanStatTask = new Runnable() {
        @Override
        public final void run() {
            long current = SystemClock.elapsedRealtime();
            if ((lastUploadTime == 0 || current - lastUploadTime > 60000L) && getDeviceCount() > 0) {
                MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
                boolean isEnableStat = mainModuleInterface != null && mainModuleInterface.getBooleanConfig("swork", "beacon_enable_blue_scan_stat", true);
                if (isEnableStat && LocationState.isSupported() && LocationState.isEnabled()) {
                    lastUploadTime = current;
                    List<DeviceModelBean> list = getFoundDevices();
                    // size counts every found entry, null ones and those with deviceUid 0
                    // included, while the list string skips those two. For example uids 12, 0, 34
                    // give size 3 and list "-12-34-"; a null list leaves size 0 and an empty
                    // string.
                    int size = 0;
                    // 记录扫描到的设备
                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                    if (list != null) {
                        sb.append('-');
                        size = list.size();
                        for (DeviceModelBean model : list) {
                            if (model != null && model.deviceUid != 0) {
                                sb.append(model.deviceUid).append("-");
                            }
                        }
                    }
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("gps", LocationState.isGpsEnabled() ? "Y" : "N");
                    param.put("size", String.valueOf(size));
                    param.put("list", sb.toString());
                    CallbackProxyFactory.getInstance().ctrlClicked(null, "oa_cloud_attendance_enter_blue_scan", param);
                }
            }
        }
    };
    /**
     * Maps a key to its delayed exit task; a key is present only while an exit is pending. The
     * task removes its own entry when it runs, so a cancelled task whose entry is already gone
     * does nothing.
     */
    Map<String, Runnable> pendingExitTasks = new HashMap<String, Runnable>(3);
    /**
     * Keys of the beacons currently treated as in range; added on enter, removed on a delayed or
     * door-guard exit, and cleared when scanning stops.
     */
    public final HashSet<String> inRangeKeys = new HashSet<String>();

    /**
     * Private so the only instance is the one built in InstanceHolder.
     */
    private AttendanceBeaconManager() {
        this.doorGuard = DoorGuardInterface.getInterfaceImpl();
    }

    /**
     * Starts the beacon checks once, at the runtime module's start: the cached device list, then the
     * one fetched each time a signed-in user brings the app to the front, binds the door guard's
     * beacon receivers through BeaconModelObserver.
     */
    public final synchronized void init() {
        // doorGuard is read again on every call, while the device manager, its observer and the
        // app state listener are created only on the first call; synchronized so two callers
        // cannot build two managers.
        this.doorGuard = DoorGuardInterface.getInterfaceImpl();
        if (this.deviceManager == null) {
            this.deviceManager = new AttendDeviceManager();
            this.deviceManager.listener = new BeaconModelObserver();
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.deviceManager.appStateListener);
            this.deviceManager.loadFromCache();
        }
    }

    // 注册监听 || 取消监听
    public final void addListener(AtmRangeListener dingAtmListener) {
        // A null listener is ignored. The list does not reject duplicates, so a listener added
        // twice is called twice per event, and removeListener drops only one occurrence.
        if (dingAtmListener != null) {
            synchronized (this.listeners) {
                this.listeners.add(dingAtmListener);
            }
        }
    }

    public final void removeListener(AtmRangeListener dingAtmListener) {
        if (dingAtmListener != null) {
            synchronized (this.listeners) {
                this.listeners.remove(dingAtmListener);
            }
        }
    }

    /**
     * Does nothing before init; otherwise clears the manager's request state before asking it for
     * the device list again.
     */
    public final void reset() {
        if (this.deviceManager != null) {
            this.deviceManager.resetRequestState();
            this.deviceManager.requestDeviceList(false);
        }
    }

    // beacon数量
    public final int getDeviceCount() {
        // Counts the known beacon models from the device list, not the beacons found in the
        // current scan.
        return this.deviceManager != null ? this.deviceManager.devices.size() : 0;
    }

    /**
     * Iterates over a copy of the device list. TextUtils.equals treats two nulls as equal, so a
     * null corpId counts the models whose corpId is null.
     */
    public final int countDevicesByCorp(String corpId) {
        int count = 0;
        if (this.deviceManager != null) {
            AttendDeviceManager manager = this.deviceManager;
            ArrayList<BeaconInfoModel> newArrayList = new ArrayList<BeaconInfoModel>(manager.devices);
            int matches = 0;
            for (BeaconInfoModel model : newArrayList) {
                if (model != null) {
                    matches = TextUtils.equals(model.corpId, corpId) ? matches+1 : matches;
                }
            }
            count = matches;
        }
        return count;
    }

    /**
     * Stores the minute-truncated server time of the last check per corp under "beacon_time_" plus
     * the corpId; an empty corpId stores nothing, and writing 0 lifts the minute limit for that
     * corp.
     */
    static void saveCheckTime(String corpId, long serverTime) {
        if (!TextUtils.isEmpty(corpId)) {
            PreferenceStore.putLong("beacon_time_" + corpId, serverTime);
        }
    }

    /**
     * Same "serviceId:deviceId" format as modelKey, so a BeaconInfoModel and the DeviceModelBean
     * it matches give equal keys in inRangeKeys; service 3 and device 1001 give "3:1001".
     */
    private static String infoKey(BeaconInfoModel beaconInfoModel) {
        return DDStringBuilderProxy.getDDStringBuilder().append(beaconInfoModel.devServiceId).append(":").append(beaconInfoModel.devId).toString();
    }

    /**
     * Key for a scanned beacon, built from serviceId then deviceId, e.g. "3:1001"; used for
     * inRangeKeys, checkTimeoutKeys and pendingExitTasks.
     */
    static String modelKey(DeviceModelBean deviceModelBean) {
        return DDStringBuilderProxy.getDDStringBuilder().append(deviceModelBean.serviceId).append(":").append(deviceModelBean.deviceId).toString();
    }

    // 蓝牙打卡
    public final void uploadBeacon(final DeviceModelBean model, String checkWay, final AsyncCallback<Boolean> listener) {
        // A null model returns at once and the listener is never called.
        if (model == null) {
            Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] uploadBeacon fail, model null");
            return;
        }
        // 手动打卡总开关
        if ("manual".equals(checkWay) && !BeaconFeatureFlags.isManualCheckEnabled()) {
            Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] uploadBeacon fail, isEnableBlueToothManualCheck false");
            // With the manual switch off a manual check is sent as auto, so the silent window and
            // minute limit below apply to it too.
            checkWay = "auto";
        }
        // 自动打卡：确认取消后的静默期内不再打卡
        boolean isContinueCheck = true;
        BleCheckCache winMgr = BleCheckCache.getInstance();
        String corpId = model.corpId;
        // The last cancel is the largest time among all of the corp's per-service cancel times.
        // For example, with a 300000 ms window and a cancel at server time T, a check at T +
        // 120000 gives 120000 < 300000 and is dropped. Without a cancel record the 0 default makes
        // cancelDuration the whole server time, so the check goes on.
        if ("auto".equals(checkWay) && BeaconFeatureFlags.isCacheCancelTimeEnabled()) {
            Long lastCancelAt = null;
            Map<Long, Long> serviceCheckCancelTime;
            if (TextUtils.isEmpty(corpId) || (serviceCheckCancelTime = winMgr.cancelTimes.get(corpId)) == null) {
                serviceCheckCancelTime = null;
            } else {
                long cancelTime = 0;
                Collection<Long> cancelTimeAll = serviceCheckCancelTime.values();
                if (!cancelTimeAll.isEmpty()) {
                    for (Long aCancelTimeAll : cancelTimeAll) {
                        if (aCancelTimeAll != null) {
                            cancelTime = aCancelTimeAll > cancelTime ? aCancelTimeAll : cancelTime;
                        }
                    }
                }
                lastCancelAt = cancelTime;
            }
            long lastCancelTime = NumberUtils.toLong(lastCancelAt, 0L);
            long serverTime = AppUtils.getServerTime();
            long cancelDuration = serverTime - lastCancelTime;
            BleCheckCache cache = BleCheckCache.getInstance();
            long silentTime = TextUtils.isEmpty(corpId) ? DEFAULT_SAME_MINUTE_TIME : NumberUtils.toLong(cache.silentTimes.get(corpId), DEFAULT_SAME_MINUTE_TIME);
            if (cancelDuration < silentTime) {
                isContinueCheck = false;
            }
        }
        if (!isContinueCheck) {
            Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] uploadBeacon fail, confirm cancel time is not attach 5 minutes");
            return;
        }
        // 同一组织1分钟内只自动打卡一次，手动打卡例外
        final String key = modelKey(model);
        final boolean finalDisableBeaconSameMinuteLimit = MainModuleInterface.getInstance().getBooleanConfig("swork", "beacon_disable_same_minute_limit", false);
        // The server time is cut down to the start of its minute: 10:15:42.500 becomes
        // 10:15:00.000. An auto check is dropped when the corp's stored minute equals that value.
        // A manual check is still sent but also stores the minute, so an auto check in the same
        // minute is then dropped.
        if (!finalDisableBeaconSameMinuteLimit) {
            long serverCurrentTime = getServerTime();
            Calendar calendar = CalendarProxy.getCalendar();
            calendar.setTimeInMillis(serverCurrentTime);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long currentMinute = calendar.getTimeInMillis();
            String corpId2 = model.corpId;
            long lastMinute = TextUtils.isEmpty(corpId2) ? 0 : PreferenceStore.getLong("beacon_time_" + corpId2, 0L);
            if (lastMinute != 0 && lastMinute == currentMinute && "auto".equals(checkWay)) {
                Logger4.log("Beacon", "KaoQinManager", AppStringUtils.concat("[Beacon] [KM] uploadBeacon same minute ignore, ", key));
                return;
            }
            // Written before the request is sent; onException writes 0 back, so a failed check
            // does not block a retry within the same minute.
            saveCheckTime(model.corpId, currentMinute);// 仅自动打卡有限制
        }
        dingAtmCheck2(model, null, null, checkWay, null, null, new AsyncCallback<CheckResponse>() {
            @Override
            public final void onProgress(CheckResponse data, int progress) {
            }

            @Override
            public final void onDataReceived(CheckResponse data) {
                // A success clears any earlier timeout mark for this beacon.
                AttendanceBeaconManager.this.checkTimeoutKeys.remove(key);
                if (listener != null) {
                    // Passes on the Boolean success flag, which is null when there is no response.
                    listener.onDataReceived(data == null ? null : data.success);
                }
            }

            @Override
            public final void onException(String code, String reason) {
                // Only when the minute limit was applied does the failure reset the corp's stored
                // minute to 0.
                if (!finalDisableBeaconSameMinuteLimit) {
                    saveCheckTime(model.corpId, 0L);
                }
                // A 408 code marks the key, so the scan callback fires onEnterRange again at the
                // next reading of this beacon.
                if ("408".equals(code)) {
                    AttendanceBeaconManager.this.checkTimeoutKeys.add(key);
                }
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }

    // 蓝牙打卡2方法
    public final void dingAtmCheck2(DeviceModelBean deviceModelBean, Integer sourceType, Long planId, String checkWay, String zhunPai, Long targetCheckTime, final AsyncCallback<CheckResponse> resultCallback) {
        // Builds the request and sends it through AtmCheckIService.bluetoothCheck or
        // ATManageIService.dingAtmCheck, chosen by beacon_enable_bluetooth_check_api (default
        // off). Both paths share one callback that logs, records stats and forwards to resultCallback.
        // A null model returns without calling resultCallback.
        if (deviceModelBean == null) {
            Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] uploadBeacon fail, model is null");
            return;
        }
        Logger4.log("Beacon", "KaoQinManager", new StringBuilder().append("[Beacon] [KM] uploadBeacon source=")
                .append(sourceType).append("; devId=").append(deviceModelBean.deviceId)
                .append("; sevId=").append(deviceModelBean.serviceId)
                .append("; major=").append(deviceModelBean.major)
                .append("; minor=").append(deviceModelBean.minor)
                .append("; d1=").append(deviceModelBean.distance)
                .append("; d2=").append(deviceModelBean.momentDistance)
                .append("; rssi=").append(deviceModelBean.rssi)
                .append("; tx=").append(deviceModelBean.txPower)
                .append("; checkWay:").append(checkWay)
                .toString());

        final DingAtmRequest dingAtmRequest = new DingAtmRequest();
        dingAtmRequest.corpId = deviceModelBean.corpId;
        dingAtmRequest.deviceUid = deviceModelBean.deviceUid;
        dingAtmRequest.serviceId = deviceModelBean.serviceId;
        dingAtmRequest.deviceId = deviceModelBean.deviceId;
        dingAtmRequest.major = deviceModelBean.major;
        dingAtmRequest.minor = deviceModelBean.minor;
        dingAtmRequest.sourceType = sourceType;
        // The caller's targetCheckTime wins; otherwise the check is stamped with getServerTime().
        dingAtmRequest.checkTime = targetCheckTime != null ? targetCheckTime : getServerTime();
        dingAtmRequest.planId = planId;
        dingAtmRequest.checkInfo = CheckInfoProvider.getInstance().getInfo();
        dingAtmRequest.securityToken = DeviceSecuritySDK.getInstance(AppContextHolder.getInstance().getContext()).getSecurityToken();
        dingAtmRequest.checkWay = checkWay;
        dingAtmRequest.retainData = deviceModelBean.retainData;
        // zhunPai is sent unchanged in the request's data field.
        dingAtmRequest.data = zhunPai;

        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
        final boolean enable = mainModuleInterface.getBooleanConfig("swork", "beacon_enable_bluetooth_check_api", false);
        // Start time for the ut value logged on either outcome.
        final long invocationTime = SystemClock.elapsedRealtime();
        final long deviceId = deviceModelBean.deviceId;
        BeaconStatReporter reporter = this.scanStats;
        // Upload time is recorded once per scan session, only while stats are running, no upload
        // time has been set yet, and this device is the first one that entered range in the
        // session.
        if (reporter.startTime != 0 && reporter.uploadTime == 0 && deviceId == reporter.deviceId) {
            reporter.uploadTime = SystemClock.elapsedRealtime();
        }
        final AsyncCallback<CheckResponse> dataCallback = new AsyncCallback<CheckResponse>() {
            @Override
            public final void onProgress(CheckResponse data, int progress) {
                if (resultCallback != null) {
                    resultCallback.onProgress(data, progress);
                }
            }

            @Override
            public final void onDataReceived(CheckResponse data) {
                Logger4.log("Beacon", "KaoQinManager", new StringBuilder().append("[Beacon] [KM] dingAtmCheck")
                        .append(" success, new ").append(enable)
                        .append(", devId=").append(dingAtmRequest.deviceId)
                        .append(", serId=").append(dingAtmRequest.serviceId)
                        .append(", ut=").append(SystemClock.elapsedRealtime() - invocationTime)
                        .append(", tt=").append(SystemClock.elapsedRealtime() - startTime).toString());

                // Both outcomes mark the stats record finished for this deviceId and commit a
                // result tagged "1" or "0" for the API that was used.
                scanStats.markFinished(deviceId);
                BeaconStatReporter.commitCheckSuccess(enable ? "1" : "0");
                if (data != null) {
                    BeaconSyncInfo beaconInfo = data.syncInfo;
                    // Time sync needs a syncInfo, a needSyncTime of TRUE and the
                    // beacon_enable_sync_timestamp switch; then the header fields are parsed from
                    // strings with 0 as the default and the header is broadcast with timeSync set.
                    if (beaconInfo != null && data.needSyncTime != null && data.needSyncTime) {
                        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
                        boolean isEnableBleOpt = mainModuleInterface != null && mainModuleInterface.getBooleanConfig("swork",
                                "beacon_enable_sync_timestamp", false);
                        if (isEnableBleOpt) {
                            FileHeader fileHeader = new FileHeader();
                            fileHeader.setUuid("0000fe3c-0000-1000-8000-00805f9b34fb");
                            fileHeader.atmUserId = 0;
                            fileHeader.major = NumberUtils.toInt(beaconInfo.major, 0);
                            fileHeader.minor = NumberUtils.toInt(beaconInfo.minor, 0);
                            fileHeader.deviceId = NumberUtils.toInt(beaconInfo.deviceId, 0);
                            fileHeader.marker = 181;
                            fileHeader.expireSeconds = 0;
                            fileHeader.serviceId = NumberUtils.toInt(beaconInfo.serviceId, 0);
                            fileHeader.duty = 0;
                            // The timestamp string is parsed as a long and narrowed to int by the
                            // cast before toInt.
                            fileHeader.timestamp = NumberUtils.toInt(Integer.valueOf((int)NumberUtils.toLong(beaconInfo.timestamp, 0L)), 0);
                            fileHeader.timeSync = true;
                            // duration is in seconds and is multiplied by 1000 here, so "5" gives
                            // 5000; the server gap is 0 and there is no connect listener.
                            DoorGuardInterface.getInterfaceImpl().broadcastBeacon(fileHeader, NumberUtils.toInt(beaconInfo.duration, 0) * 1000, 0L, null);
                        }
                    }
                    // Failure messages are toasted only for non-auto checks. resultCallback gets the
                    // response either way, null included.
                    if (!"auto".equals(checkWay)) {
                        if (!data.success && !TextUtils.isEmpty(data.message)) {
                            DtToastTool.showToast(data.message, Toast.LENGTH_SHORT);
                        }
                    }
                }
                // Called after any toast or time sync, whether or not data is null.
                if (resultCallback != null) {
                    resultCallback.onDataReceived(data);
                }
            }

            @Override
            public final void onException(String code, String error) {
                StringBuilder sb = new StringBuilder();
                sb.append("[Beacon] [KM] dingAtmCheck fail, code=");
                sb.append(code).append("; msg=").append(error).append(", new ")
                        .append(enable).append(", devId=").append(dingAtmRequest.deviceId)
                        .append(", serId=").append(dingAtmRequest.serviceId)
                        .append(", ut=").append(SystemClock.elapsedRealtime() - invocationTime)
                        .append(", tt=").append(SystemClock.elapsedRealtime() - startTime);
                Logger4.log("Beacon", "KaoQinManager", sb.toString());

                scanStats.markFinished(deviceId);
                BeaconStatReporter.commitCheckFail(enable ? "1" : "0", code, error);
                if (resultCallback != null) {
                    resultCallback.onException(code, error);
                }
            }
        };
        // Identity conversion: the service result reaches dataCallback unchanged.
        CallbackAdapter<CheckResponse, CheckResponse> callback = new CallbackAdapter<CheckResponse, CheckResponse>(dataCallback) {
            @Override
            public final CheckResponse convert(CheckResponse data) {
                return data;
            }
        };
        if (enable) {
            ServiceLocator.get(AtmCheckIService.class).bluetoothCheck(dingAtmRequest, callback);
        } else {
            ATManageIService service = ServiceLocator.get(ATManageIService.class);
            service.dingAtmCheck(dingAtmRequest, callback);
        }
    }

     public final void bluetoothCheckConfirm2(final CheckConfirmRequest request, final AsyncCallback<CheckConfirmResponse> callback) {
         // A null request returns without calling the callback. Otherwise the confirm always goes
         // through AtmCheckIService, and both outcomes mark scanStats finished for the request's
         // deviceUid, using 0 when it is missing.
         if (request == null) {
             Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] bluetoothCheckConfirm fail, model is null");
             return;
         }
         Logger4.log("Beacon", "KaoQinManager", new StringBuilder().append("[Beacon] [KM] bluetoothCheckConfirm")
                 .append("; userId=").append(request.userId)
                 .append("; corpId=").append(request.corpId)
                 .append(", deviceUid=").append(String.valueOf(NumberUtils.toLong(request.deviceUid, 0L)))
                 .append(", checkTime=").append(String.valueOf(NumberUtils.toLong(request.checkTime, 0L))).toString());
         AsyncCallback<CheckConfirmResponse> dataCallback = new AsyncCallback<CheckConfirmResponse>() {
             @Override
             public final void onProgress(CheckConfirmResponse data, int progress) {
                 if (callback != null) {
                     callback.onProgress(data, progress);
                 }
             }

             @Override
             public final void onDataReceived(CheckConfirmResponse data) {
                 StringBuilder sb = new StringBuilder();
                 sb.append("[Beacon] [KM] bluetoothCheckConfirm").append(" success")
                         .append(", result=").append(data != null && NumberUtils.toBoolean(data.result, false));
                 Logger4.log("Beacon", "KaoQinManager", sb.toString());

                 scanStats.markFinished(NumberUtils.toLong(request.deviceUid, 0L));
                 if (callback != null) {
                     callback.onDataReceived(data);
                 }
             }

             @Override
             public final void onException(String code, String error) {
                 Logger4.log("Beacon", "KaoQinManager", new StringBuilder().append("[Beacon] [KM] bluetoothCheckConfirm")
                         .append(" fail, code=").append(code).append("; msg=").append(error).toString());

                 scanStats.markFinished(NumberUtils.toLong(request.deviceUid, 0L));
                 if (callback != null) {
                     callback.onException(code, error);
                 }
             }
         };
         CallbackAdapter<CheckConfirmResponse, CheckConfirmResponse> confirmCallback = new CallbackAdapter<CheckConfirmResponse, CheckConfirmResponse>(dataCallback) {
             @Override
             public final CheckConfirmResponse convert(CheckConfirmResponse data) {
                 return data;
             }
         };
         ServiceLocator.get(AtmCheckIService.class).bluetoothCheckConfirm(request, confirmCallback);
    }

    public final DeviceModelBean findDeviceByUid(long deviceUid) {
        List<DeviceModelBean> list;
        // Without a door guard there is nothing to search and null is returned.
        if (this.doorGuard != null) {
            list = this.doorGuard.getAllFoundDevices();
        } else {
            return null;
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Only the first found device with the given uid is considered: it is returned if its key
        // is in range, otherwise null is returned at once without looking at later entries.
        for (DeviceModelBean deviceModelBean : list) {
            if (deviceModelBean != null && deviceModelBean.deviceUid == deviceUid) {
                String key = modelKey(deviceModelBean);
                if (this.inRangeKeys.contains(key)) {
                    return deviceModelBean;
                }
                return null;
            }
        }
        return null;
    }

    public final List<BeaconInfoModel> toInfoModels(List<DeviceModelBean> list) {
        List<BeaconInfoModel> infoModels = null;
        // Returns null rather than an empty list when the input is null or empty or nothing is in
        // range; otherwise a list, possibly empty, of the known in-range models in input order.
        if (list != null && !list.isEmpty() && !this.inRangeKeys.isEmpty()) {
            ArrayList<BeaconInfoModel> arrayList = new ArrayList<BeaconInfoModel>();
            for (DeviceModelBean deviceModelBean : list) {
                BeaconInfoModel findInfoModel = findInfoModel(deviceModelBean);
                if (findInfoModel != null) {
                    arrayList.add(findInfoModel);
                }
            }
            infoModels = arrayList;
        }
        return infoModels;
    }

    public final BeaconInfoModel findInfoModel(DeviceModelBean deviceModelBean) {
        BeaconInfoModel findDevice = null;
        // The conditions short-circuit in order, so deviceManager is touched only once inRangeKeys
        // is non-empty, and a model counts only if it is in the device list and its key is in
        // range.
        if (deviceModelBean == null || this.inRangeKeys.isEmpty() || (findDevice = this.deviceManager.findDevice(deviceModelBean.serviceId, deviceModelBean.deviceId)) == null || !this.inRangeKeys.contains(infoKey(findDevice))) {
            return null;
        }
        return findDevice;
    }

    // 根据企业ID查找beacon
    public final BeaconInfoModel findInfoModelByCorp(String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            return null;
        }
        List<DeviceModelBean> deviceModelBeans = null;
        if (this.doorGuard != null) {
            deviceModelBeans = this.doorGuard.findDevicesByCorpId(corpId);
        }
        // Returns the first of the door guard's devices for this corp that is both in the device
        // list and in range.
        if (deviceModelBeans != null && !deviceModelBeans.isEmpty()) {
            for (DeviceModelBean deviceModelBean : deviceModelBeans) {
                BeaconInfoModel beaconInfoModel = null;
                if (deviceModelBean != null && (beaconInfoModel = this.deviceManager.findDevice(deviceModelBean.serviceId, deviceModelBean.deviceId)) != null && this.inRangeKeys.contains(infoKey(beaconInfoModel))) {
                    return beaconInfoModel;
                }
            }
        }
        return null;
    }

    /**
     * Looks only in the device list, with no range check; null before init.
     */
    public final BeaconInfoModel getInfoModel(int serviceId, long deviceId) {
        if (this.deviceManager != null) {
            return this.deviceManager.findDevice(serviceId, deviceId);
        }
        return null;
    }

    public final List<DeviceModelBean> getFoundDevices() {
        return this.doorGuard != null ? this.doorGuard.getAllFoundDevices() : null;
    }

    // 服务器现在时间
    public static long getServerTime() {
        long currentServerTime = LWP.currentServerTime();
        // A server time of 0 or below falls back to the device clock.
        return currentServerTime <= 0 ? System.currentTimeMillis() : currentServerTime;
    }

    // 处理atm推送广播
    public final void handleAtmPush(final AtmPushModel pushModel) {
        if (pushModel == null) {
            return;
        }
        // The push is handled only while the beacon_enable_broadcast_atm_v2 switch is on, which is
        // its default.
        if (!MainModuleInterface.getInstance().getBooleanConfig("swork", "beacon_enable_broadcast_atm_v2", true)) {
            Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] disable broadcast atm");
            return;
        }
        Logger4.log("Beacon", "KaoQinManager",
                "[Beacon] [KM] receive atm push, deviceId:" + pushModel.deviceId +
                        " atmUserId:" + pushModel.atmUserId +
                        " check:" + pushModel.checkTime +
                        " serId:" + pushModel.serviceId +
                        " duty:" + pushModel.duty +
                        " expire:" + pushModel.expireTime +
                        " duration:" + pushModel.duration);
        // These six fields are required; duty, expireTime and duration are not checked here.
        if (pushModel.atmUserId == null ||
                pushModel.deviceId == null ||
                pushModel.serviceId == null ||
                pushModel.checkTime == null ||
                pushModel.major == null ||
                pushModel.minor == null) {
            Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] broadcast fail, receive invalid data, atmUserId:" + pushModel.atmUserId);
            return;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("atmUid", String.valueOf(pushModel.atmUserId));
        param.put("devId", String.valueOf(pushModel.deviceId));
        param.put("serId", String.valueOf(pushModel.serviceId));
        param.put("duty", String.valueOf(pushModel.duty));
        param.put("checkTime", String.valueOf(pushModel.checkTime));
        // The receive event is reported before the expiry check, so expired pushes are counted
        // too.
        CallbackProxyFactory.getInstance().ctrlClicked("Page_Beacon", "oa_cloud_atm_ble_push", param);

        long serverTime = getServerTime();
        // A push whose expireTime is before the server time is dropped; a null expireTime never
        // expires.
        if (pushModel.expireTime != null && pushModel.expireTime < serverTime) {
            Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] broadcast fail, atmUserId:" + pushModel.atmUserId + " push time expired");
            return;
        }

        // Past the expiry check, serverTime is at most expireTime, so the gap is 0 or negative:
        // server time 1000000 and expiry 1030000 give -30000. A null expiry gives 0.
        int serverGap = pushModel.expireTime == null ? 0 : (int)(serverTime - pushModel.expireTime);
        // A null duration becomes 0 and is passed to broadcastBeacon unchanged.
        int duration = pushModel.duration == null ? 0 : pushModel.duration.intValue();
        // 以 2019-01-01 00:00 (UTC+8) 为基准
        long offset = 1546272000000L;
        long checkTime = pushModel.checkTime - offset;

        FileHeader beaconInfo = new FileHeader();
        beaconInfo.setUuid("0000fe3c-0000-1000-8000-00805f9b34fb");
        beaconInfo.atmUserId = pushModel.atmUserId;
        beaconInfo.major = pushModel.major;
        beaconInfo.minor = pushModel.minor;
        beaconInfo.deviceId = pushModel.deviceId.intValue();
        beaconInfo.marker = 181;
        // Whole seconds from check time to expiry with integer division, so 60500 ms gives 60; a
        // null expiry gives 0.
        beaconInfo.expireSeconds = pushModel.expireTime == null ? 0 : (int)((pushModel.expireTime - pushModel.checkTime) / 1000);
        beaconInfo.serviceId = pushModel.serviceId;
        beaconInfo.duty = pushModel.duty;
        // Seconds since the offset: a checkTime 90000 ms past it gives 90.
        beaconInfo.timestamp = (int)(checkTime / 1000);

        DoorGuardInterface doorGuardInterface = DoorGuardInterface.getInterfaceImpl();
        doorGuardInterface.broadcastBeacon(beaconInfo, duration, serverGap, new ConnectStateListener() {
            @Override
            public final void onConnected() {
                // On connect, the success event with the same params is reported and the broadcast
                // success stat is committed.
                Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] broadcast fail, atmUserId:" + pushModel.atmUserId + " broadcast success");

                Map<String, String> param = new HashMap<String, String>();
                param.put("atmUid", String.valueOf(pushModel.atmUserId));
                param.put("devId", String.valueOf(pushModel.deviceId));
                param.put("serId", String.valueOf(pushModel.serviceId));
                param.put("duty", String.valueOf(pushModel.duty));
                param.put("checkTime", String.valueOf(pushModel.checkTime));
                CallbackProxyFactory.getInstance().ctrlClicked("Page_Beacon", "oa_cloud_atm_ble_broadcast_succ", param);

                BeaconStatReporter.commitBroadcastSuccess();
            }

            @Override
            public final void onError(int code, String msg) {
                // A broadcast error is logged and committed as a fail stat with the numeric code
                // as a string.
                Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] broadcast fail, atmUserId:" + pushModel.atmUserId + " broadcast fail, code:" + code + " msg:" + msg);
                BeaconStatReporter.commitBroadcastFail(String.valueOf(code), msg);
            }
        });
    }

    // 蓝牙监听接口
    public interface AtmRangeListener {
        // beacon进入范围
        public void onEnterRange(DeviceModelBean deviceModelBean, BeaconInfoModel beaconInfoModel);

        // beacon离开范围
        public void onExitRange(DeviceModelBean deviceModelBean);

        // 范围改变
        public void onRangeChange(DeviceModelBean deviceModelBean, BeaconInfoModel beaconInfoModel);

        // 开始扫描
        public void onStartScan();

        // 停止扫描
        public void onStopScan();
    }

    /** The same instance, under the name the attendance plug-in and the beacon pop-up use. */
    public static final class Holder {
        public static final AttendanceBeaconManager INSTANCE = InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        /**
         * Built once when InstanceHolder is first loaded; the private constructor leaves this as
         * the only place an instance is made.
         */
        public static AttendanceBeaconManager INSTANCE = new AttendanceBeaconManager();

        private InstanceHolder() {
        }
    }

    // 扫描回调
    final class BeaconScanCallback implements DeviceModelListener {
        /**
         * Makes onStart and onStop run their work only on a real change of state, so repeated
         * calls of either do nothing.
         */
        private boolean started = false;

        private BeaconScanCallback() {
        }

        @Override
        public final void onResult(boolean changeadd, final DeviceModelBean model) {
            // Readings are ignored while no user is signed in, i.e. the current uid is 0 or below.
            if (UserAccountManager.getInstance().getCurrentUid() <= 0) {
                return;
            }
            if (model == null) {
                return;
            }
            // Only beacons found in the device list are handled; unknown ones leave all range
            // state unchanged.
            BeaconInfoModel infoModel = AttendanceBeaconManager.this.deviceManager.findDevice(model.serviceId, model.deviceId);
            if (infoModel == null) {
                return;
            }

            // 设备取重：设备id和serviceId一起连接
            // 判断是否在设备内的标准：beacon属于设备列表, 根据广播返回的serviceId和deviceId进行匹配
            final String key = modelKey(model);
            // Range state is read before any change below, so it reflects the previous reading.
            boolean hasCache = AttendanceBeaconManager.this.inRangeKeys.contains(key);
            if (changeadd) {
                Logger4.log("Beacon", "KaoQinManager", new StringBuilder().append("[Beacon] [KM] found new device").append(", key=").append(key)
                        .append("; st=").append(SystemClock.elapsedRealtime() - startTime)
                        .toString());
            }

            BeaconStatReporter reporter = AttendanceBeaconManager.this.scanStats;
            int serviceId = model.serviceId;
            long deviceId = model.deviceId;
            // The first beacon reported in a scan session becomes the device whose enter and
            // upload times the stats follow.
            if (reporter.startTime != 0 && reporter.enterTime == 0) {
                reporter.deviceId = deviceId;
                reporter.serviceId = serviceId;
                reporter.enterTime = SystemClock.elapsedRealtime();
            }
            // A distance of 0 or below in the model means no limit. For example, with a limit of
            // 5.0 a reading of 7.2 schedules an exit 3000 ms later, while a reading of 4.0 within
            // those 3 s cancels it. An out-of-range reading returns without any range-change
            // event, and a second one does not restart the timer.
            if (!(infoModel.distance <= 0) && model.distance > infoModel.distance) {
                // 超出距离阈值，延迟判定离开
                if (!AttendanceBeaconManager.this.pendingExitTasks.containsKey(key)) {
                    Runnable enterRangeRunnable = new Runnable() {
                        @Override
                        public final void run() {
                            // Removing the map entry first means a task that was cancelled or has
                            // already run returns at once.
                            Runnable runnable = AttendanceBeaconManager.this.pendingExitTasks.remove(key);
                            if (runnable == null) {
                                return;
                            }
                            Logger4.log("Beacon", "KaoQinManager", AppStringUtils.concat("[Beacon] [KM] beacon exist,", key));
                            // The key is dropped and onExitRange is sent even if the key was not
                            // in range before.
                            AttendanceBeaconManager.this.inRangeKeys.remove(key);

                            List<AtmRangeListener> atmListeners = null;
                            // Listeners are copied under the lock and called outside it; with no
                            // listeners the method returns.
                            synchronized (AttendanceBeaconManager.this.listeners) {
                                if (AttendanceBeaconManager.this.listeners.size() > 0) {
                                    atmListeners = new ArrayList<AtmRangeListener>(AttendanceBeaconManager.this.listeners.size());
                                    atmListeners.addAll(AttendanceBeaconManager.this.listeners);
                                }
                            }
                            if (atmListeners == null || atmListeners.size() <= 0) {
                                return;
                            }

                            for (AtmRangeListener atmListener : atmListeners) {
                                atmListener.onExitRange(model);
                            }
                        }
                    };
                    AttendanceBeaconManager.this.pendingExitTasks.put(key, enterRangeRunnable);
                    MainHandler.getInstance().postDelayed(enterRangeRunnable, 3000);// 3秒
                }
                return;
            }
            // 回到范围内，取消待执行的离开判定
            Runnable runnable = AttendanceBeaconManager.this.pendingExitTasks.remove(key);
            if (runnable != null) {
                MainHandler.getInstance().removeCallbacks(runnable);
            }

            // The reading counts as an enter unless it is a repeat (changeadd false) of a beacon
            // already in range; a beacon not yet in range is added to inRangeKeys here.
            boolean result = false;
            if (!changeadd && hasCache) {
                result = false;
            } else {
                if (!hasCache) {
                    Logger4.log("Beacon", "KaoQinManager", AppStringUtils.concat("[Beacon] [KM] beacon enter, key=", key));
                    AttendanceBeaconManager.this.inRangeKeys.add(key);
                }
                result = true;
            }

            // A repeat reading of a beacon whose last check timed out counts as an enter once, and
            // its mark is removed so it does not fire again.
            if (!result && AttendanceBeaconManager.this.checkTimeoutKeys.contains(key)) {
                AttendanceBeaconManager.this.checkTimeoutKeys.remove(key);
                Logger4.log("Beacon", "KaoQinManager", AppStringUtils.concat("[Beacon] [KM] beacon enter beacon atm check timeout, key=", key));
                result = true;
            }

            List<AtmRangeListener> atmListeners = null;
            synchronized (AttendanceBeaconManager.this.listeners) {
                if (AttendanceBeaconManager.this.listeners.size() > 0) {
                    atmListeners = new ArrayList<AtmRangeListener>(AttendanceBeaconManager.this.listeners.size());
                    atmListeners.addAll(AttendanceBeaconManager.this.listeners);
                }
            }
            if (atmListeners == null || atmListeners.size() <= 0) {
                return;
            }
            // onEnterRange goes out only for an enter, while onRangeChange goes out for every
            // reading that passed the distance check.
            if (result) {
                for (AtmRangeListener atmListener : atmListeners) {
                    atmListener.onEnterRange(model, infoModel);
                }
            }
            for (AtmRangeListener atmListener : atmListeners) {
                atmListener.onRangeChange(model, infoModel);
            }
        }

        @Override
        public final void onDeviceModel(DeviceModelBean deviceModelBean) {
            // Called for a beacon the door guard reports as gone.
            String key = modelKey(deviceModelBean);
            Logger4.log("Beacon", "KaoQinManager", AppStringUtils.concat("[Beacon] [KM] beacon onExitRange,", key));
            // Adding the key right before removing it makes remove return true, so the listeners
            // are notified whether or not the key was in range.
            AttendanceBeaconManager.this.inRangeKeys.add(key);
            boolean remove = AttendanceBeaconManager.this.inRangeKeys.remove(key);
            if (!remove) {
                return;
            }
            List<AtmRangeListener> atmListeners = null;
            synchronized (AttendanceBeaconManager.this.listeners) {
                if (AttendanceBeaconManager.this.listeners.size() > 0) {
                    atmListeners = new ArrayList<AtmRangeListener>(AttendanceBeaconManager.this.listeners.size());
                    atmListeners.addAll(AttendanceBeaconManager.this.listeners);
                }
            }
            if (atmListeners == null || atmListeners.size() <= 0) {
                return;
            }
            for (AtmRangeListener atmListener : atmListeners) {
                atmListener.onExitRange(deviceModelBean);
            }
        }

        @Override
        public final void onStart() {
            // Starts a scan session: records the start times, resets the stats, schedules one run
            // of scanStatTask 3000 ms later and sends onStartScan.
            if (!this.started) {
                this.started = true;
                AttendanceBeaconManager.this.startTime = SystemClock.elapsedRealtime();
                BeaconStatReporter reporter = AttendanceBeaconManager.this.scanStats;
                reporter.reset();
                reporter.startTime = SystemClock.elapsedRealtime();
                MainHandler.getInstance().postDelayed(AttendanceBeaconManager.this.scanStatTask, 3000);
                Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] beacon start scan");
                List<AtmRangeListener> atmListeners = null;
                synchronized (AttendanceBeaconManager.this.listeners) {
                    if (AttendanceBeaconManager.this.listeners.size() > 0) {
                        atmListeners = new ArrayList<AtmRangeListener>(AttendanceBeaconManager.this.listeners.size());
                        atmListeners.addAll(AttendanceBeaconManager.this.listeners);
                    }
                }
                if (atmListeners == null || atmListeners.size() <= 0) {
                    return;
                }
                for (AtmRangeListener atmListener : atmListeners) {
                    atmListener.onStartScan();
                }
            }
        }

        @Override
        public final void onStop() {
            // Ends the session: commits the stats before resetting them, cancels a scanStatTask
            // that has not run yet and clears the range and timeout keys, so the next session
            // starts with nothing in range.
            if (this.started) {
                this.started = false;
                BeaconStatReporter reporter = AttendanceBeaconManager.this.scanStats;
                reporter.commitStats();
                reporter.reset();
                MainHandler.getInstance().removeCallbacks(AttendanceBeaconManager.this.scanStatTask);
                Logger4.log("Beacon", "KaoQinManager", "[Beacon] [KM] beacon stop scan");
                AttendanceBeaconManager.this.inRangeKeys.clear();
                AttendanceBeaconManager.this.checkTimeoutKeys.clear();
                List<AtmRangeListener> atmListeners = null;
                synchronized (AttendanceBeaconManager.this.listeners) {
                    if (AttendanceBeaconManager.this.listeners.size() > 0) {
                        atmListeners = new ArrayList<AtmRangeListener>(AttendanceBeaconManager.this.listeners.size());
                        atmListeners.addAll(AttendanceBeaconManager.this.listeners);
                    }
                }
                if (atmListeners == null || atmListeners.size() <= 0) {
                    return;
                }
                for (AtmRangeListener atmListener : atmListeners) {
                    atmListener.onStopScan();
                }
            }
        }
    }

    // 设备监听变化
    public final class BeaconModelObserver implements AttendDeviceManager.DeviceListListener {
        private BeaconModelObserver() {
        }

        @Override
        public final void onDevicesLoaded(List<BeaconInfoModel> deviceList) {
            if (AttendanceBeaconManager.this.receivers == null) {
                AttendanceBeaconManager.this.receivers = new CopyOnWriteArrayList<DeviceBeaconReceiver>();
            } else {
                if (AttendanceBeaconManager.this.doorGuard != null) {
                    // The door guard gets a copy, taken before receivers is cleared on the next
                    // line.
                    AttendanceBeaconManager.this.doorGuard.unregisterDeviceBeaconReceiver(new ArrayList<DeviceBeaconReceiver>(AttendanceBeaconManager.this.receivers));
                }
                AttendanceBeaconManager.this.receivers.clear();
            }

            if (AttendanceBeaconManager.this.scanCallback == null) {
                AttendanceBeaconManager.this.scanCallback = new BeaconScanCallback();
            }

            if (!deviceList.isEmpty()) {
                List<DeviceBeaconReceiver> newReceivers = new ArrayList<DeviceBeaconReceiver>();
                // Each receiver is built from one model's devId and devServiceId and always gets
                // the shared scanCallback.
                for (BeaconInfoModel infoModel : deviceList) {
                    DeviceBeaconReceiver.Builder builder = new DeviceBeaconReceiver.Builder();
                    builder.serviceId = infoModel.devId;
                    builder.deviceId = infoModel.devServiceId;
                    builder.listener = AttendanceBeaconManager.this.scanCallback;
                    DeviceBeaconReceiver bindParams = new DeviceBeaconReceiver(builder.deviceId, builder.serviceId, builder.listener);
                    newReceivers.add(bindParams);
                }
                AttendanceBeaconManager.this.receivers.addAll(newReceivers);
                if (AttendanceBeaconManager.this.doorGuard != null) {
                    AttendanceBeaconManager.this.doorGuard.registerDeviceBeaconReceiver(newReceivers);
                }
            }

            LocalBroadcastManager.getInstance(Doraemon.getContext()).sendBroadcast(new Intent("action_beacon_update_alarm_state"));
        }
    }
}
