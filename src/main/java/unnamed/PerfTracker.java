package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Times the search page's steps: start and end of a named step, or one point in time; the times are logged. */
public final class PerfTracker {
    private static final Map<String, Long> STARTS = new HashMap<String, Long>();

    private PerfTracker() {
    }

    public static synchronized void begin(String name) {
        STARTS.put(name, System.currentTimeMillis());
    }

    public static synchronized void end(String name) {
        Long start = STARTS.remove(name);
        if (start != null) {
            SearchLogger.log("search_perf", "%s %d ms", name, System.currentTimeMillis() - start);
        }
    }

    public static void track(String name) {
        SearchLogger.log("search_perf", "%s at %d", name, System.currentTimeMillis());
    }
}
