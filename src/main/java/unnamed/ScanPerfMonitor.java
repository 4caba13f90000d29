package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the scan screens' steps: startTrace marks a step's start, stopTrace its end, and
 * commitTrace reports the step's time (to its end, or to now when it was not stopped) under a
 * dimension and forgets it. A step not started is not reported.
 */
public final class ScanPerfMonitor {
    private final Map<String, Long> starts = new HashMap<>();
    private final Map<String, Long> ends = new HashMap<>();

    public static final class Holder {
        public static final ScanPerfMonitor INSTANCE = new ScanPerfMonitor();
    }

    public synchronized void startTrace(String step) {
        starts.put(step, SystemClock.elapsedRealtime());
        ends.remove(step);
    }

    public synchronized void stopTrace(String step) {
        if (starts.containsKey(step) && !ends.containsKey(step)) {
            ends.put(step, SystemClock.elapsedRealtime());
        }
    }

    public synchronized void commitTrace(String step, String dimension) {
        Long start = starts.remove(step);
        Long end = ends.remove(step);
        if (start != null) {
            long cost = (end != null ? end : SystemClock.elapsedRealtime()) - start;
            Logger4.log("scan", "perf", step + " " + dimension + " " + cost + "ms");
        }
    }
}
