package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

/**
 * The app's statistics: Doraemon's, and one-line records of its events.
 */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    public static Statistics getInstance() {
        return (Statistics) Doraemon.getArtifact(Doraemon.ARTIFACT_STATISTICS);
    }

    public static void record(String message) {
        getInstance().record("message", message);
    }
}
