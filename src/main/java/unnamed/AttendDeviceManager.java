/*
 * Keeps one user's attendance beacon list and manual-check settings, loaded from PreferenceStore
 * on demand and replaced by server replies. requestDeviceList and the Bluetooth-config callback
 * both take the requestingUid guard through beginRequest, apply a reply only if it still matches,
 * then persist it with saveManualCheckCache. Each change ends in scheduleNotify, which hands the
 * listener a copy of the list on the main thread. Coming to the foreground triggers a fresh
 * request when none has succeeded yet or the last one is over a day old. requested and the stored
 * request time decide that refresh; prepare and resetRequestState adjust them.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.lightapp.runtime.idl.ATManageIService;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the attendance beacon device list, per-corp check ways and manual-check settings, kept in
 * memory and mirrored to PreferenceStore. Copy-on-write and concurrent collections let readers
 * iterate or look up while a response replaces the contents.
 */
public final class AttendDeviceManager {
    public final List<BeaconInfoModel> devices = new CopyOnWriteArrayList();
    public final Map<String, String> checkWays = new ConcurrentHashMap();
    public boolean manualCheckEnabled;
    /**
     * uid of the request in flight, or null when none; set by beginRequest and released by the
     * callbacks.
     */
    Long requestingUid;
    /**
     * True once a server reply has been applied in this instance; it suppresses the cache load in
     * prepare and the non-daily refresh on foreground.
     */
    public boolean requested;
    public DeviceListListener listener;
    public LinkLabel valuePageModel;
    public APPStateListener appStateListener = new APPStateListener() {
        public final void onEnterForeground() {
            if (UserAccountManager.getInstance().getCurrentUid() > 0) {
                long lastRequestTime = PreferenceStore.getLong("device_last_request_time_key");
                long now = System.currentTimeMillis();
                // 86400000 ms is 24 hours. A request goes out if none succeeded yet in this
                // instance or the stored time is older than that.
                if (!requested || now - lastRequestTime > 86400000) {
                    if (requested) {
                        Logger2.log("Beacon", "DeviceList", "[Beacon] [DL] last request time over 24h, update device list");
                    }
                    // fromDaily is true only for a stale earlier request. With no stored time (0),
                    // for example after resetRequestState, the call is a plain first request
                    // without the sync-rate comparison.
                    requestDeviceList(lastRequestTime > 0 && now - lastRequestTime > 86400000);
                }
            }
        }

        public final void onEnterBackground() {
        }
    };
    private final Runnable notifyTask = new Runnable() {
        public final void run() {
            if (listener != null) {
                // The listener gets a snapshot ArrayList, so later replacements of devices do not
                // change what it holds.
                listener.onDevicesLoaded(new ArrayList(devices));
            }
        }
    };

    public interface DeviceListListener {
        void onDevicesLoaded(List<BeaconInfoModel> list);
    }

    public final boolean isManualCheckEnabled() {
        // Requires both the server's enableManualCheck and the local feature flag.
        return this.manualCheckEnabled && BeaconFeatureFlags.isManualCheckEnabled();
    }

    public void loadFromCache() {
        JSONArray jsonArray;
        // The list is cleared first, so a missing or unreadable cache leaves it empty rather than
        // stale.
        this.devices.clear();
        String devicesJson = PreferenceStore.getString("device_list_kaoqin");
        if (!TextUtils.isEmpty(devicesJson)) {
            try {
                List<BeaconInfoModel> list = new ArrayList<>();
                jsonArray = new JSONArray(devicesJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String deviceStr = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(deviceStr)) {
                        // jsonToDevice returns null for a bad entry, which is skipped. Only a
                        // failure of the array itself or of getString aborts, and then nothing is
                        // added.
                        BeaconInfoModel device = jsonToDevice(deviceStr);
                        if (device != null) {
                            list.add(device);
                        }
                    }
                }
                this.devices.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener is notified even when the cache was empty.
        loadManualCheckConfig();
        scheduleNotify();
    }

    private void loadManualCheckConfig() {
        // With the feature flag off, manualCheckEnabled, checkWays and valuePageModel keep
        // whatever they held before.
        if (BeaconFeatureFlags.isManualCheckEnabled()) {
            this.manualCheckEnabled = PreferenceStore.getBoolean("device_enable_manual_check", false);
            this.checkWays.clear();
            String map = PreferenceStore.getString("device_bluetooth_way_check_corp");
            if (!TextUtils.isEmpty(map)) {
                Map<?, ?> checkWayMap = JsonUtils.fromJson(map, Map.class);
                if (checkWayMap != null) {
                    for (Object obj : checkWayMap.entrySet()) {
                        if (obj instanceof Map.Entry) {
                            Map.Entry entry = (Map.Entry) obj;
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            // Entries whose key or value is not a String are dropped rather than
                            // converted.
                            if ((key instanceof String) && (value instanceof String)) {
                                this.checkWays.put((String) key, (String) value);
                            }
                        }
                    }
                }
            }
            String checkValuePageModelStr = PreferenceStore.getString("ble_check_value_page_model");
            if (!TextUtils.isEmpty(checkValuePageModelStr)) {
                // When the stored model string is empty, the previous valuePageModel stays.
                this.valuePageModel = JsonUtils.fromJson(checkValuePageModelStr, LinkLabel.class);
            }
        }
    }

    public void saveManualCheckCache(List<BeaconInfoModel> deviceList, Map<String, String> checkWays, boolean enable, LinkLabel model) {
        if (deviceList != null) {
            JSONArray jsonArray = new JSONArray();
            for (BeaconInfoModel deviceInfo : deviceList) {
                String json = deviceToJson(deviceInfo);
                if (!TextUtils.isEmpty(json)) {
                    jsonArray.put(json);
                }
            }
            // Each device is stored as a JSON string inside the array, not as a nested object,
            // which is why loadFromCache reads entries with getString.
            PreferenceStore.putString("device_list_kaoqin", jsonArray.toString());
        } else {
            PreferenceStore.remove("device_list_kaoqin");
        }
        MainModuleInterface mainModule = MainModuleInterface.getInstance();
        // The device list above is always written. The manual-check settings are written only when
        // this switch is on, and a null MainModuleInterface counts as off.
        if (mainModule == null || !mainModule.getBoolean("swork", "attend_bluetooth_manual_check_save_data", true)) {
            Logger2.log("Beacon", "DeviceList", "[Beacon] [DL] saveManualCheckCache isNotEnableBluetoothManualCheckSaveData");
            return;
        }
        PreferenceStore.putBoolean("device_enable_manual_check", enable);
        if (checkWays != null) {
            String checkWaysCache = JsonUtils.toJson(checkWays);
            // If toJson returns null, the previously stored check ways are left in place rather
            // than removed.
            if (checkWaysCache != null) {
                PreferenceStore.putString("device_bluetooth_way_check_corp", checkWaysCache);
            }
        } else {
            PreferenceStore.remove("device_bluetooth_way_check_corp");
        }
        if (model != null) {
            PreferenceStore.putString("ble_check_value_page_model", JsonUtils.toJson(model));
        } else {
            PreferenceStore.remove("ble_check_value_page_model");
        }
    }

    private static String deviceToJson(BeaconInfoModel beaconInfoModel) {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the fields written so far are still returned as a partial object.
        try {
            jsonObject.put("corpId", beaconInfoModel.corpId);
            jsonObject.put("deviceUid", beaconInfoModel.deviceUid);
            jsonObject.put("devId", beaconInfoModel.devId);
            jsonObject.put("devServiceId", beaconInfoModel.devServiceId);
            jsonObject.put("deviceName", beaconInfoModel.deviceName);
            jsonObject.put("isAtmAdmin", beaconInfoModel.isAtmAdmin);
            jsonObject.put("distance", beaconInfoModel.distance);
            jsonObject.put("needCheckFace", beaconInfoModel.needCheckFace);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("Beacon", "DeviceList", AppStringUtils.concat("[Beacon] [DL] dingAtmInfoModel2Json error,", CommonUtils.getStackMsg(e)));
        }
        return jsonObject.toString();
    }

    private static BeaconInfoModel jsonToDevice(String beaconInfoModelJson) {
        BeaconInfoModel result = null;
        try {
            result = new BeaconInfoModel();
            JSONObject jsonObject = new JSONObject(beaconInfoModelJson);
            // Every field is required except needCheckFace. A missing key throws, and the whole
            // device is dropped as null.
            result.corpId = jsonObject.getString("corpId");
            result.deviceUid = jsonObject.getLong("deviceUid");
            result.devId = jsonObject.getLong("devId");
            result.devServiceId = jsonObject.getInt("devServiceId");
            result.deviceName = jsonObject.getString("deviceName");
            result.isAtmAdmin = jsonObject.getBoolean("isAtmAdmin");
            result.distance = jsonObject.getInt("distance");
            // optBoolean gives false when needCheckFace is absent.
            result.needCheckFace = jsonObject.optBoolean("needCheckFace");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("Beacon", "DeviceList", AppStringUtils.concat("[Beacon] [DL] json2DingAtmInfoModel error,", CommonUtils.getStackMsg(e)));
            result = null;
        }
        return result;
    }

    /** Before a change of the settings: a manager that holds no list yet reads the cached one first. */
    public void prepare() {
        // Only when no server reply has been applied and nothing is loaded, so a reply already in
        // memory is never overwritten by older cached data.
        if (!this.requested && this.devices.isEmpty()) {
            loadFromCache();
        }
    }

    public void resetRequestState() {
        this.requested = false;
        // Setting the stored time to 0 makes the next foreground entry request again, with
        // fromDaily false.
        PreferenceStore.putLong("device_last_request_time_key", 0L);
    }

    public void requestDeviceList(final boolean fromDaily) {
        // beginRequest is given no callback here, so a refusal is only logged.
        if (beginRequest(null)) {
            // Captured so the callbacks can tell whether the guard still belongs to this request
            // when the reply arrives.
            final Long startUid = requestingUid;
            Logger2.log("Beacon", "DeviceList", "[Beacon] [DL] start requestDeviceList");
            ServiceLocator.get(ATManageIService.class).getDingAtmList(new RpcCallbackWrapper(new AsyncCallback() {
                public final void onProgress(Object obj, int progress) {
                }

                public final void onException(String code, String reason) {
                    Logger2.log("Beacon", "DeviceList", AppStringUtils.concat("[Beacon] [DL] requestDeviceList fail, code=", code, "; msg=", reason));
                    if (requestingUid != null && requestingUid.equals(startUid)) {
                        requestingUid = null;
                    }
                    BeaconStatReporter.commitListFail(code, reason);
                }

                public final void onDataReceived(Object result) {
                    DeviceListResponse deviceListResponse = (DeviceListResponse) result;
                    if (deviceListResponse == null || deviceListResponse.devices == null) {
                        Logger2.log("Beacon", "DeviceList", "[Beacon] [DL] requestDeviceList success, no devices");
                    } else {
                        Logger2.log("Beacon", "DeviceList", AppStringUtils.concat("[Beacon] [DL] requestDeviceList success, devices:", AttendDeviceManager.joinDeviceIds(deviceListResponse.devices)));
                    }
                    long uid = UserAccountManager.getInstance().getCurrentUid();
                    // A result is applied only if the same user is still logged in and a request
                    // is still marked in flight for that user. Otherwise it is dropped, and the
                    // guard is cleared only if it still belongs to this request's user.
                    if (requestingUid != null && requestingUid.longValue() == uid && requestingUid.equals(startUid)) {
                        if (fromDaily) {
                            try {
                                // report whether the cached device uids match the server's
                                List<BeaconInfoModel> cachedList = devices;
                                List<BeaconInfoModel> remoteList = deviceListResponse == null ? null : deviceListResponse.devices;
                                List<Long> cachedUids = new ArrayList<>();
                                List<Long> remoteUids = new ArrayList<>();
                                if (cachedList != null) {
                                    for (BeaconInfoModel device : cachedList) {
                                        cachedUids.add(Long.valueOf(device.deviceUid));
                                    }
                                }
                                if (remoteList != null) {
                                    for (BeaconInfoModel device : remoteList) {
                                        remoteUids.add(Long.valueOf(device.deviceUid));
                                    }
                                }
                                boolean synced;
                                // Compares device uids as collections. For example, cached [5, 7]
                                // and remote [7, 5] leave nothing after removeAll and count as
                                // synced, while remote [5, 8] leaves [7] and does not.
                                if (cachedUids.size() != remoteUids.size()) {
                                    synced = false;
                                } else {
                                    cachedUids.removeAll(remoteUids);
                                    synced = cachedUids.isEmpty();
                                }
                                BeaconStatReporter.commitSyncRate(synced);
                            } catch (Throwable th) {
                            }
                        }
                        devices.clear();
                        checkWays.clear();
                        if (deviceListResponse != null) {
                            if (deviceListResponse.devices != null) {
                                devices.addAll(deviceListResponse.devices);
                            }
                            if (deviceListResponse.checkWays != null) {
                                checkWays.putAll(deviceListResponse.checkWays);
                            }
                            manualCheckEnabled = deviceListResponse.enableManualCheck == null ? false : deviceListResponse.enableManualCheck.booleanValue();
                            valuePageModel = new LinkLabel();
                            valuePageModel.linkUrl = deviceListResponse.linkUrl;
                            valuePageModel.valueLabel = deviceListResponse.valueLabel;
                        }
                        requested = true;
                        PreferenceStore.putBoolean("device_request_key", true);
                        PreferenceStore.putLong("device_last_request_time_key", System.currentTimeMillis());
                        saveManualCheckCache(devices, checkWays, manualCheckEnabled, valuePageModel);
                        scheduleNotify();
                    }
                    // Released only if the guard still holds this request's uid, leaving a newer
                    // request's guard alone.
                    if (requestingUid != null && requestingUid.equals(startUid)) {
                        requestingUid = null;
                    }
                    // Committed after every reply, whether it was applied or dropped.
                    BeaconStatReporter.commitListSuccess(devices.isEmpty() ? "0" : "1");
                }
            }) {
                @Override
                public final Object convert(Object obj) {
                    return (DeviceListResponse) obj;
                }
            });
        }
    }

    public boolean beginRequest(Callback<Void> callback) {
        long uid = UserAccountManager.getInstance().getCurrentUid();
        if (uid <= 0) {
            CallbackUtils.onException(callback, "-3", "not login");
            Logger2.log("Beacon", "DeviceList", "[Beacon] [DL] updateBluetoothConfig ignore, not login");
            return false;
        } else if (this.requestingUid == null || this.requestingUid.longValue() != uid) {
            this.requestingUid = Long.valueOf(uid);
            return true;
        } else {
            // The same user already has a request in flight, so the caller gets code -4 and
            // nothing is sent.
            CallbackUtils.onException(callback, "-4", "requesting");
            Logger2.log("Beacon", "DeviceList", "[Beacon] [DL] updateBluetoothConfig ignore, requesting");
            return false;
        }
    }

    public static String joinDeviceIds(List<BeaconInfoModel> devices) {
        if (devices == null) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        for (BeaconInfoModel beaconInfoModel : devices) {
            if (beaconInfoModel != null) {
                // Each id is followed by a comma; devIds 3 and 9 give "3,9,". A null list gives ""
                // and null entries are skipped.
                ids.append(beaconInfoModel.devId).append(",");
            }
        }
        return ids.toString();
    }

    public final BeaconInfoModel findDevice(long deviceServiceId, long deviceId) {
        for (BeaconInfoModel beaconInfoModel : this.devices) {
            // Returns the first device whose service id and device id both match, or null.
            if (beaconInfoModel.devServiceId == deviceServiceId && beaconInfoModel.devId == deviceId) {
                return beaconInfoModel;
            }
        }
        return null;
    }

    public final String getCheckWay(String corp) {
        // Returns null for an empty corp or with the feature flag off, even when checkWays holds
        // an entry.
        if (TextUtils.isEmpty(corp) || !BeaconFeatureFlags.isManualCheckEnabled()) {
            return null;
        }
        return this.checkWays.get(corp);
    }

    public static <T> T bytesToObject(Class<T> clazz, byte[] bytes) {
        T obj = null;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            // Decodes one MsgPack value from the bytes and converts it to clazz. Any failure is
            // logged and yields null.
            obj = (T) MsgPackDecoder.convertType(clazz, new MsgPackReader(new ByteInputWrapper(byteArrayInputStream, bytes.length)).readValue());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("Beacon", "DeviceList", AppStringUtils.concat("[Beacon] [DL] convertBytes2Object error,", CommonUtils.getStackMsg(e)));
        } finally {
            IOUtils.close(byteArrayInputStream);
        }
        return obj;
    }

    public void scheduleNotify() {
        // Removing the pending task first debounces notifications: calls within 200 ms collapse
        // into one run on the main handler.
        MainHandler.get().removeCallbacks(this.notifyTask);
        MainHandler.get().postDelayed(this.notifyTask, 200);
    }
}
