/*
 * Keeps, for each corp, when an auto-check popup was cancelled per plan, plus that corp's silent
 * time, in two concurrent maps mirrored into PreferenceStore as JSON strings. The singleton loads
 * both maps from preferences when it is created. saveCheckPopupState records a cancel, rewrites
 * both JSON strings, and first wipes everything once more than a day has passed since the last
 * wipe.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 蓝牙打卡弹窗缓存<br>
 * - 取消的时间<br>
 * - 弹窗的静默时间<br>
 */
public class BleCheckCache {

    /**
     * 记录取消的时间
     * KEY1 : corpId
     * KEY2 : planId
     * VALUE : cancel time
     */
    public final Map<String, Map<Long, Long>> cancelTimes = new ConcurrentHashMap<String, Map<Long, Long>>();

    /**
     * 各企业的弹窗静默时间
     */
    public final Map<String, Long> silentTimes = new ConcurrentHashMap<String, Long>();

    /**
     * Volatile so the double-checked locking in getInstance never returns a half-built instance.
     */
    private static volatile BleCheckCache instance = null;

    /**
     * Starts true so the first tryLoadCache call wins the compareAndSet and later calls skip
     * loading, unless something sets it back to true.
     */
    public AtomicBoolean cacheLoaded = new AtomicBoolean(true);

    private BleCheckCache() {
        tryLoadCache();
    }

    public static BleCheckCache getInstance() {
        if (instance == null) {
            synchronized (BleCheckCache.class) {
                if (instance == null) {
                    instance = new BleCheckCache();
                }
            }
        }
        return instance;
    }

    /**
     * 记录取消弹窗状态，仅处理自动打卡方式
     */
    public final void saveCheckPopupState(String corpId, Long planId, Map<String, String> extraArgs) {
        // A missing planId, an empty corpId or no extra args means nothing is recorded.
        if (null == extraArgs || extraArgs.isEmpty() || null == planId || TextUtils.isEmpty(corpId)) {
            return;
        }
        String checkWay = extraArgs.get("checkWay");
        String silentTime = extraArgs.get("silentTime");
        // Only the "auto" check way with a non-empty silentTime is cached; any other way returns
        // early.
        if (TextUtils.isEmpty(checkWay) || !"auto".equals(checkWay)
                || TextUtils.isEmpty(silentTime)) {
            return;
        }

        Logger4.log("Beacon", "BleCheckCacheHelper",
                AppStringUtils.concat("[Beacon] saveBleCheckPopupWindowState planId:",
                        String.valueOf(planId),
                        "checkWay:", checkWay,
                        "silentTime:", silentTime));

        long currentTime = AppUtils.getCurrentTime();
        // 超过一天则清空缓存
        if (currentTime - PreferenceStore.getLong("ble_check_confirm_clear_cancel_time", 0L) > 86400000L) {
            cancelTimes.clear();
            silentTimes.clear();
            PreferenceStore.remove("ble_check_confirm_cancel_time");
            PreferenceStore.remove("ble_check_confirm_silent_time");
            PreferenceStore.putLong("ble_check_confirm_clear_cancel_time", currentTime);
        }

        long cacheId = planId.longValue();
        // 记录取消时间
        Map<Long, Long> times = cancelTimes.get(corpId);
        // A new inner map is created for an unseen corp and put back below; for a known corp that
        // put is a harmless re-insert.
        if (null == times) {
            times = new ConcurrentHashMap<Long, Long>();
        }
        times.put(Long.valueOf(cacheId), currentTime);
        cancelTimes.put(corpId, times);
        // 保存取消时间
        String cache = JsonUtils.toJson(cancelTimes);
        PreferenceStore.putString("ble_check_confirm_cancel_time", cache);

        // 保存静默时间
        long silent = NumberUtils.parseLong(silentTime, 300000L);
        silentTimes.put(corpId, silent);
        cache = JsonUtils.toJson(silentTimes);
        PreferenceStore.putString("ble_check_confirm_silent_time", cache);
    }

    public void tryLoadCache() {
        // Only the first caller flips the flag from true to false and loads; concurrent or later
        // callers skip the whole block.
        if (cacheLoaded.compareAndSet(true, false)) {
            Logger4.log("Beacon", "BleCheckCacheHelper", "[Beacon] tryLoadCache");
            // Loading is skipped when the map already holds entries, so data from the stored JSON
            // never overwrites them.
            if (cancelTimes.isEmpty()) {
                String json = PreferenceStore.getString("ble_check_confirm_cancel_time");
                if (TextUtils.isEmpty(json)) {
                    Logger4.log("Beacon", "BleCheckCacheHelper", "[Beacon] tryLoadCancelTime empty json");
                } else {
                    // The JSON is parsed as a raw Map, so keys and values are checked and
                    // converted one by one.
                    Map map = JsonUtils.fromJson(json, Map.class);
                    if (null == map) {
                        Logger4.log("Beacon", "BleCheckCacheHelper", "[Beacon] tryLoadCancelTime empty map");
                    } else {
                        for (Object obj : map.entrySet()) {
                            if (!(obj instanceof Map.Entry)) {
                                continue;
                            }
                            Map.Entry entry = (Map.Entry) obj;
                            Object oKey = entry.getKey();
                            Object oValue = entry.getValue();
                            if (!(oKey instanceof String) || !(oValue instanceof Map)) {
                                continue;
                            }
                            String corpId = (String) oKey;
                            Map<Long, Long> innerMap = new ConcurrentHashMap<Long, Long>();
                            Map temp = (Map) oValue;
                            for (Object internalObj : temp.entrySet()) {
                                if (!(internalObj instanceof Map.Entry)) {
                                    continue;
                                }
                                Map.Entry internalEntry = (Map.Entry) internalObj;
                                Object idObj = internalEntry.getKey();
                                if (!(idObj instanceof String)) {
                                    continue;
                                }
                                // Plan ids come back as string keys; unparseable ids become 0 and,
                                // like negative ids, are dropped.
                                long planId = NumberUtils.parseLong((String) idObj, 0L);
                                if (planId > 0) {
                                    Object timeObj = internalEntry.getValue();
                                    // Entries whose time is neither a Long nor an Integer are
                                    // skipped.
                                    if (toLong(timeObj) != null) {
                                        innerMap.put(planId, (Long) timeObj);
                                    }
                                }
                            }
                            // A corp is kept even when every plan entry was dropped, with an empty
                            // inner map.
                            cancelTimes.put(corpId, innerMap);
                        }
                    }
                }
            }
            // Silent times load inside the same one-time block, so both maps are read on the same
            // call.
            loadSilentTimes();
        }
    }

    private void loadSilentTimes() {
        // As with cancel times, loading is skipped when the map already holds entries.
        if (silentTimes.isEmpty()) {
            String cache = PreferenceStore.getString("ble_check_confirm_silent_time");
            if (TextUtils.isEmpty(cache)) {
                Logger4.log("Beacon", "BleCheckCacheHelper", "[Beacon] tryLoadSilentTime empty json");
            } else {
                Map map = JsonUtils.fromJson(cache, Map.class);
                if (null == map) {
                    Logger4.log("Beacon", "BleCheckCacheHelper", "[Beacon] tryLoadSilentTime empty map");
                } else {
                    for (Object obj : map.entrySet()) {
                        if (!(obj instanceof Map.Entry)) {
                            continue;
                        }
                        Map.Entry entry = (Map.Entry) obj;
                        Object oKey = entry.getKey();
                        Object oValue = entry.getValue();
                        // Entries with a non-string corp key or a value toLong cannot convert are
                        // skipped.
                        final Long time = toLong(oValue);
                        if (null == time || !(oKey instanceof String)) {
                            continue;
                        }
                        String corpId = (String) oKey;
                        silentTimes.put(corpId, time);
                    }
                }
            }
        }
    }

    /**
     * Returns a Long as is, widens an Integer, and gives null for anything else, including null
     * and other number types.
     */
    private static Long toLong(Object object) {
        Long result = null;
        if (object instanceof Long) {
            result = (Long) object;
        } else if (object instanceof Integer) {
            result = (long) ((Integer) object).intValue();
        }
        return result;
    }
}
