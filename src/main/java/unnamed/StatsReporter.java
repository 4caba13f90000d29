package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Map;

/**
 * Hands alarm reports, by their event code, to Doraemon's statistics.
 */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void report(int eventCode, Map<String, String> dimensions, String measure) {
        ((Statistics) Doraemon.getArtifact(Doraemon.ARTIFACT_STATISTICS)).record("alarm", eventCode, dimensions, measure);
    }
}
