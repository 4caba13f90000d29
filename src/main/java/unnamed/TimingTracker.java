/*
 * Times named operations by recording start times in a static concurrent map. stop removes the
 * entry and computes the elapsed milliseconds.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 计时工具
 *
 */
public final class TimingTracker {
    private static final Map<String,Long> startTimes = new ConcurrentHashMap<String, Long>();

    /**
     * 开始计时
     *
     * @param key
     */
    public static void start(String key) {
        // Null or empty keys are ignored, and starting a key again overwrites its earlier start
        // time.
        if (!TextUtils.isEmpty(key)) {
            startTimes.put(key, System.currentTimeMillis());
        }
    }

    /**
     * 结束计时
     *
     * @param key
     */
    public static void stop(String key) {
        logDuration(key);
    }

    /**
     * 计算耗时
     *
     * @param key
     */
    public static void logDuration(String key) {
        // remove makes each start usable for a single measurement, so stopping an unknown or
        // already stopped key does nothing. A null key throws from ConcurrentHashMap.remove.
        Long startTime = startTimes.remove(key);
        if (null != startTime) {
            long duration = System.currentTimeMillis() - startTime;

            StringBuilder sb = new StringBuilder();
            sb.append(duration);
        }
    }
}
