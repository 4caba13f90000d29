package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's flow statistics: when a step of a flow started, and the steps that failed with their codes; kept for
 * the run and logged.
 */
public final class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final Map<String, Long> started = new HashMap<String, Long>();
    private final List<String> failures = new ArrayList<String>();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startSubFlowStatistics(String flow, String subFlow) {
        started.put(flow + "/" + subFlow, System.currentTimeMillis());
    }

    /** A failed step: its error code and an extra note (may be null). */
    public synchronized void commitFailed(String flow, String subFlow, String errorCode, String extra) {
        String key = flow + "/" + subFlow;
        Long start = started.remove(key);
        String record = key + " " + errorCode + (extra == null ? "" : " " + extra)
                + (start == null ? "" : " after " + (System.currentTimeMillis() - start) + "ms");
        failures.add(record);
        BizLogger.log("Statistics", "flow", "failed " + record);
    }

    public synchronized List<String> getFailures() {
        return new ArrayList<String>(failures);
    }
}
