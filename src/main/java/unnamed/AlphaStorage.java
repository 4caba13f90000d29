/*
 * Keeps per-company Wi-Fi data in one lazily created instance: a map of company id to SSID lists,
 * saved as a JSON string in preferences, and a map of company id to PSK, saved in the
 * SecurityGuard dynamic data store under a key that also carries the current user's uid. The
 * constructor reloads the SSID map from preferences, and the SSID map is written back only when
 * saveCorpSsidsToLocal is called. PSK saves and deletes change the in-memory map at once and the
 * secure store on a background thread. PskFetchTask reads the secure store and passes its result
 * to getPsk, which caches it and calls back on the main thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlphaStorage {

    /**
     * 单例的实现
     */
    private static volatile AlphaStorage instance;

    /**
     * Application context taken when the instance is built; the background tasks here and
     * PskFetchTask use it to get the SecurityGuardManager.
     */
    Context context = AppContextHolder.getInstance().getContext().getApplicationContext();

    /**
     * 企业ssid存储, key: corpId, value: List<String>
     */
    public Map<String, List<String>> corpSsids = new ConcurrentHashMap<>();

    /**
     * 存储企业psk信息
     */
    public Map<String, String> pskMap = new ConcurrentHashMap<>();

    /**
     * 单例的实现
     */
    public static AlphaStorage getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check skip the lock once
        // the instance exists. The second check inside the lock stops two threads that both saw
        // null from each building an instance and each reloading preferences.
        if (instance == null) {
            synchronized (AlphaStorage.class) {
                if (instance == null) {
                    instance = new AlphaStorage();
                }
            }
        }
        return instance;
    }

    /**
     * 从本地加载企业ssid信息
     */
    private AlphaStorage() {
        // A null result (nothing stored, JSON that does not parse or is empty, or an exception)
        // leaves corpSsids empty instead of failing construction.
        Map<String, List<String>> corpSsidsMap = loadCorpSsidsFromLocal();
        if (corpSsidsMap == null) {
            AlphaLogger.logMessage("AlphaStorage", AppStringUtils.concat("corpSsidsMap is null"));
        } else {
            corpSsids.putAll(corpSsidsMap);
        }
    }

    /**
     * 构建真实的psk存储的key, 把corpId和用户相关信息, 避免在不同账户下相互影响
     */
    public static String buildStorageKey(String corpId) {
        // Example: uid 123 and corpId "c1" give "alpha_123_c1", so each account reads and writes
        // its own PSK entry, and a read under another uid uses a different key.
        long uid = UserAccountManager.getInstance().getCurrentUid();
        String key = AppStringUtils.concat("alpha_", String.valueOf(uid), "_", corpId);
        return key;
    }

    /**
     * 保存psk信息
     */
    public final void savePsk(final String corpId, final String psk) {
        // A null or empty corpId or psk is only logged, and neither the map nor the secure store
        // changes.
        if (TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("AlphaStorage", "corpId is null when savePsk");
            return;
        }
        if (TextUtils.isEmpty(psk)) {
            AlphaLogger.logMessage("AlphaStorage", "psk is null when savePsk");
            return;
        }
        // The map is updated synchronously, so lookups in pskMap see the new value before the
        // background write below finishes.
        pskMap.put(corpId, psk);

        // 把psk信息存到SecurityGuard中保存起来
        AppUtils.getThread("AlphaStorage")
                .start(new Runnable() {
                    @Override
                    public final void run() {
                        // If the store component is unavailable, the PSK stays only in pskMap and
                        // is not persisted.
                        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
                        IDynamicDataStoreComponent ddsComp = sgMgr.getDynamicDataStoreComp();
                        if (ddsComp == null) {
                            AlphaLogger.logMessage("AlphaStorage", "ddsComp is null when savePsk");
                            return;
                        }
                        // The key is built on the background thread, so it uses whichever uid is
                        // current when this task runs.
                        ddsComp.putString(buildStorageKey(corpId), psk);
                    }
                });
    }

    /**
     * 删除psk信息
     */
    public final void deletePsk(final String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("AlphaStorage", "corpId is null when deletePsk");
            return;
        }
        // The entry leaves the map at once; removal from the secure store follows asynchronously,
        // using the same key scheme as savePsk.
        pskMap.remove(corpId);
        // 把psk信息从SecurityGuard中删除
        deletePskFromSecurityGuard(corpId);
    }

    /**
     * 把psk信息从SecurityGuard中删除
     */
    public void deletePskFromSecurityGuard(final String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("AlphaStorage", "corpId is null when deletePskFromSecurityGuard");
            return;
        }
        AppUtils.getThread("AlphaStorage")
                .start(new Runnable() {
                    @Override
                    public final void run() {
                        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
                        IDynamicDataStoreComponent ddsComp = sgMgr.getDynamicDataStoreComp();
                        if (ddsComp == null) {
                            AlphaLogger.logMessage("AlphaStorage", "ddsComp is null when deletePskFromSecurityGuard");
                            return;
                        }
                        // With no store component the method returns earlier, and the entry stays
                        // in the secure store although it is gone from pskMap.
                        ddsComp.removeString(buildStorageKey(corpId));
                    }
                });
    }

    /**
     * 把读取出的psk信息在主线程中回调给callback
     *
     * @param reload   是否重新加载到pskMap中去
     */
    public void getPsk(final String corpId, final String psk, final ResultCallback3<String> callback,
                       final boolean reload) {

        // Posting to the main handler makes the cache update and the callback run on the main
        // thread, even when the caller is PskFetchTask on a worker thread.
        MainHandler.getHandler()
                .post(new Runnable() {
                    @Override
                    public final void run() {
                        // The PSK is cached only when reload is true and both corpId and psk are
                        // non-empty; the callback still gets psk, which may be null, every time.
                        if (reload && !TextUtils.isEmpty(corpId) && !TextUtils.isEmpty(psk)) {
                            pskMap.put(corpId, psk);
                        }
                        if (callback != null) {
                            callback.onResult(psk);
                        }
                    }
                });
    }

    /**
     * 清空企业ssid信息
     */
    public final void clearCorpSsids() {
        // Clears memory and removes the stored preference, so a new instance loads no SSIDs.
        corpSsids.clear();
        PreferenceStore.remove("alpha_corp_ssids");
    }

    /**
     * 获得企业ssid信息
     */
    public final Map<String, List<String>> getCorpSsids() {
        // Returns a copy of the map, so adding or removing entries in it leaves corpSsids
        // unchanged, though the list values are the same objects.
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        result.putAll(corpSsids);
        return result;
    }

    /**
     * 把企业ssid保存到本地
     */
    public void saveCorpSsidsToLocal() {
        // An empty map is stored as an empty string, which loadCorpSsidsFromLocal treats as
        // nothing stored and answers with null.
        if (!corpSsids.isEmpty()) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.putAll(corpSsids);
            String jsonStr = jsonObj.toJSONString();
            AlphaLogger.logMessage("AlphaStorage", AppStringUtils.concat("saveCorpSsidsToLocal: ", jsonStr));
            PreferenceStore.putString("alpha_corp_ssids", jsonStr);
        } else {
            AlphaLogger.logMessage("AlphaStorage", AppStringUtils.concat("saveCorpSsidsToLocal map is null"));
            PreferenceStore.putString("alpha_corp_ssids", "");
        }
    }

    /**
     * 从本地存储中读取企业ssid信息
     */
    private static Map<String, List<String>> loadCorpSsidsFromLocal() {
        try {
            String jsonStr = PreferenceStore.getString("alpha_corp_ssids");
            Map<String, List<String>> map = null;
            if (TextUtils.isEmpty(jsonStr)) {
                AlphaLogger.logMessage("AlphaStorage", AppStringUtils.concat("getCorpSsidsFromLocal jsonStr is null"));
                return null;
            }
            AlphaLogger.logMessage("AlphaStorage", AppStringUtils.concat("getCorpSsidsFromLocal: ", jsonStr));
            // A parse failure or an empty object gives null, so the constructor keeps corpSsids
            // empty.
            JSONObject jsonObj = JsonUtils.parseObject(jsonStr);
            if (jsonObj == null || jsonObj.isEmpty()) {
                AlphaLogger.logMessage("AlphaStorage", AppStringUtils.concat("getCorpSsidsFromLocal parse error"));
                return null;
            }

            map = new HashMap<String, List<String>>();
            for (Map.Entry<String, Object> entry : jsonObj.entrySet()) {
                // A value that is not a List throws ClassCastException here and the catch turns it
                // into null, dropping the whole map; the element types inside a list are not
                // checked.
                map.put(entry.getKey(), (List<String>) entry.getValue());
            }
            return map;
        } catch (Exception e) {
            // Any exception while reading or parsing is logged, and the method then returns null.
            AlphaLogger.logMessage("AlphaStorage", AppStringUtils.concat("getCorpSsidsFromLocal exp: ", e.getMessage()));
        }
        return null;
    }

}
