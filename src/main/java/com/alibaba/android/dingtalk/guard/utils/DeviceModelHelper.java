/*
 * Looks up a door-access device's details for the signed-in user, answering from a per-user
 * SharedPreferences cache when it can and otherwise from DeviceIService. queryDeviceInfo gets the
 * current user's CacheManager through getCacheManager and builds a "serviceId_devId" key. It
 * checks the in-memory requestTimes map to decide whether a network call is allowed, then reads
 * the stored CachedModel JSON. On a miss it marks the key as in flight and asks the service; the
 * callback stores the result, updates requestTimes according to the outcome and reports to the
 * caller. toJson and fromJson convert a DeviceModel to and from the JSON string kept inside each
 * CachedModel.
 */
package com.alibaba.android.dingtalk.guard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.guard.idl.services.DeviceIService;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BeaconLog;
import unnamed.UserAccountManager;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.DeviceModelCallback;
import unnamed.DeviceModel;
import unnamed.DeviceServiceClient;
import unnamed.ResultCallback5;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

/**
 * 门禁设备model获取辅助类
 */
public class DeviceModelHelper {
    private static final String LOG_TAG = DeviceModelHelper.class.getSimpleName();
    private Context context;
    /**
     * Per-user state, rebuilt whenever the signed-in uid changes, so cached request times never
     * carry over from one account to another.
     */
    private CacheManager cacheManager;

    public DeviceModelHelper(Context context) {
        this.context = context;
    }

    public CacheManager getCacheManager() {
        long uid = UserAccountManager.getInstance().getCurrentUid();
        // A uid of zero or below means there is no usable account, so queryDeviceInfo answers null
        // at once.
        if (uid <= 0) {
            return null;
        }

        // Replacing the manager on a uid change also drops its in-memory requestTimes, so blocks
        // recorded for the previous account are lost.
        if (cacheManager == null || cacheManager.uid != uid) {
            cacheManager = new CacheManager(context, uid);
        }
        return cacheManager;
    }

    /**
     * The same key is used in the preferences file and in requestTimes; for example, serviceId 3
     * and devId 1024 give "3_1024".
     */
    public static String buildCacheKey(int serviceId, long devId) {
        return AppStringUtils.concat(new String[]{String.valueOf(serviceId), "_", String.valueOf(devId)});
    }

    /**
     * 查询门禁设备详情
     *
     * @param serviceId 设备服务Id
     * @param devId     设备Id
     * @param callback  回调函数
     */
    public final void queryDeviceInfo(final int serviceId, final long devId, final ResultCallback5<DeviceModel> callback) {
        final CacheManager manager = getCacheManager();
        if (manager == null) {
            callback.accept(null);
            return;
        }

        final String key = buildCacheKey(serviceId, devId);
        // 检查是否禁止访问网络
        Long requestTime = manager.requestTimes.get(key);
        // requestTimes holds 0 while a request is pending, -1 after a device_not_exist or
        // device_kickoff_msg failure, or the time of a device_operator_not_in_org failure; a
        // missing entry allows a request.
        if (requestTime != null) {
            // long类型可能为0, 或-1
            if (requestTime == 0 || requestTime == -1L) {
                // Both sentinels block with no expiry: 0 until the pending request finishes, and
                // -1 until this CacheManager is replaced. These blocked paths return null without
                // reading the cache.
                callback.accept(null);
                return;
            }

            long currentTime = System.currentTimeMillis();
            // 6小时内不再访问网络
            long delta = 6 * 60 * 60 * 1000;
            // Six hours is 21,600,000 ms, so a failure recorded at time T blocks calls until T +
            // 21,600,000; after that the code falls through to the cache and then the network.
            if (currentTime - requestTime < delta) {
                callback.accept(null);
                return;
            }
        }
        SharedPreferences prefs = manager.prefs;
        String json = prefs.getString(key, null);
        DeviceModel model = null;
        if (!TextUtils.isEmpty(json)) {
            // A string that fails to parse leaves cacheTime at 0, so the entry counts as expired
            // below and is deleted.
            CachedModel cachedModel = new CachedModel(json);
            // 缓存时间为1天
            long cacheDelta = 24 * 60 * 60 * 1000;
            // One day is 86,400,000 ms, so an entry saved at T serves until just before T +
            // 86,400,000. A fresh entry whose inner model failed to parse still leaves model null
            // and goes to the network.
            if (System.currentTimeMillis() < cachedModel.cacheTime + cacheDelta) {
                model = cachedModel.model;
            } else {
                prefs.edit().remove(key).apply();
            }
        }

        if (model != null) {
            callback.accept(model);
        } else {
            // 不允许访问网络
            manager.setRequestTime(key, 0);
            DeviceServiceClient client = DeviceServiceClient.getInstance();
            DeviceModelCallback deviceInfoCallback = new DeviceModelCallback(client, new AsyncCallback<DeviceModel>() {
                        @Override
                        public void onException(String code, String reason) {
                            BeaconLog.logBeacon(LOG_TAG, AppStringUtils.concat("getDeviceInfo fail, key=", key,
                                    "; code=", code, "; msg=", reason));
                            // Missing or kicked-off devices are blocked for the life of this
                            // manager, an operator outside the org is blocked for six hours, and
                            // any other code clears the entry so the next call retries.
                            if ("device_not_exist".equals(code) || "device_kickoff_msg".equals(code)) {
                                manager.setRequestTime(key, -1L);
                            } else if ("device_operator_not_in_org".equals(code)) {
                                manager.setRequestTime(key, System.currentTimeMillis());
                            } else {
                                // 未知错误, 可以立即重试
                                manager.removeRequestTime(key);
                            }
                            if (callback != null) {
                                callback.accept(null);
                            }
                            // Records the failure with its code and reason under the
                            // beacon_device_info_rate statistic.
                            CallbackProxyFactory.getInstance().commitRateFail(
                                    "sdevice", "beacon_device_info_rate", code, reason);
                        }

                        @Override
                        public void onProgress(DeviceModel data, int progress) {
                        }

                        @Override
                        public void onDataReceived(DeviceModel model) {
                            // A non-null model is saved with the current time as its cacheTime,
                            // which starts the one-day window checked in queryDeviceInfo.
                            if (model != null) {
                                CachedModel cachedModel = new CachedModel(model, System.currentTimeMillis());
                                manager.prefs.edit().putString(key, cachedModel.toJson()).apply();
                            } else {
                                // 移除缓存
                                manager.prefs.edit().remove(key).apply();
                            }
                            // Clearing the in-flight marker lets the next call read the new cache
                            // entry, or ask the network again once that entry expires.
                            manager.removeRequestTime(key);
                            if (callback != null) {
                                callback.accept(model);
                            }
                            // 成功率统计
                            CallbackProxyFactory.getInstance().commitRateSuccess(
                                    "sdevice", "beacon_device_info_rate");
                        }
                    });
            ServiceLocator.get(DeviceIService.class).getDeviceInfo(serviceId, devId, deviceInfoCallback);
        }
    }

    /**
     * Returns null for a null model or when put throws; otherwise returns a flat object holding
     * the eleven DeviceModel fields.
     */
    private static String toJson(DeviceModel model) {
        String json = null;
        if (model != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("gmtCreate", model.gmtCreate);
                obj.put("gmtModified", model.gmtModified);
                obj.put("orgId", model.orgId);
                obj.put("sn", model.sn);
                obj.put("description", model.description);
                obj.put("status", model.status);
                obj.put("creatorUid", model.creatorUid);
                obj.put("lastModifierUid", model.lastModifierUid);
                obj.put("deviceUid", model.deviceUid);
                obj.put("corpId", model.corpId);
                obj.put("deviceNick", model.deviceNick);
                json = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Missing fields read as 0 or an empty string through the opt getters; only a string that is
     * not a JSON object yields null.
     */
    private static DeviceModel fromJson(String json) {
        DeviceModel model = null;
        try {
            JSONObject obj = new JSONObject(json);
            model = new DeviceModel();
            model.gmtCreate = obj.optLong("gmtCreate");
            model.gmtModified = obj.optLong("gmtModified");
            model.orgId = obj.optLong("orgId");
            model.sn = obj.optString("sn");
            model.description = obj.optString("description");
            model.status = obj.optInt("status");
            model.creatorUid = obj.optLong("creatorUid");
            model.lastModifierUid = obj.optLong("lastModifierUid");
            model.deviceUid = obj.optLong("deviceUid");
            model.corpId = obj.optString("corpId");
            model.deviceNick = obj.optString("deviceNick");
        } catch (JSONException e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }

    /**
     * Each user gets a separate preferences file named "device_model_cache_" followed by the
     * lowercase MD5 of a string built from the uid and "device". requestTimes exists only in
     * memory and is not persisted.
     */
    public final class CacheManager {
        final long uid;
        SharedPreferences prefs;
        Map<String, Long> requestTimes;

        private CacheManager(Context context, long uid) {
            this.uid = uid;
            String hash = IOUtils.md5(CommonUtils.getAppendString(uid, "device")).toLowerCase();
            String prefsName = "device_model_cache_" + hash;
            this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            this.requestTimes = new HashMap<>();
        }

        final void setRequestTime(String key, long requestTime) {
            requestTimes.put(key, requestTime);
        }

        public final void removeRequestTime(String key) {
            requestTimes.remove(key);
        }
    }

    /**
     * The stored form is an object with cacheTime in milliseconds and model as a nested JSON
     * string, so reading it parses twice: here and again in fromJson.
     */
    final class CachedModel {
        DeviceModel model;
        long cacheTime;

        CachedModel(DeviceModel model, long cacheTime) {
            this.model = model;
            this.cacheTime = cacheTime;
        }

        CachedModel(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                model = DeviceModelHelper.fromJson(obj.getString("model"));
                cacheTime = obj.getLong("cacheTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * A put failure is only printed, so the returned string may lack cacheTime or model; a
         * missing model makes the String constructor fail on getString.
         */
        final String toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("cacheTime", cacheTime);
                obj.put("model", DeviceModelHelper.toJson(model));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }
    }
}
