package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.alimei.framework.perf.MonitorPriority;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Performance points of the mail and cloud-space modules: start() and complete() time a point,
 * fail() ends it as failed, record() notes that it happened. Each goes to Android's log.
 */
public final class PerfMonitor {
    private static final String TAG = "PerfMonitor";
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private PerfMonitor() {
    }

    private static String key(String module, String point) {
        return module + "/" + point;
    }

    public static void start(MonitorPriority priority, String module, String point) {
        STARTS.put(key(module, point), SystemClock.elapsedRealtime());
    }

    /** Ends the point and logs how long it took since start(); without a start, only that it ended. */
    public static void complete(MonitorPriority priority, String module, String point) {
        Long start = STARTS.remove(key(module, point));
        Log.i(TAG, "[" + priority + "] " + key(module, point) + " done"
                + (start != null ? " in " + (SystemClock.elapsedRealtime() - start) + " ms" : ""));
    }

    public static void fail(MonitorPriority priority, String module, String point) {
        STARTS.remove(key(module, point));
        Log.w(TAG, "[" + priority + "] " + key(module, point) + " failed");
    }

    public static void record(MonitorPriority priority, String module, String point) {
        Log.i(TAG, "[" + priority + "] " + key(module, point));
    }
}
