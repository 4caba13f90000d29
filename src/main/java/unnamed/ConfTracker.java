package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/** User-track events of the conference pages, keyed by page spm, handed to Doraemon's statistics. */
public final class ConfTracker {

    private ConfTracker() {
    }

    private static Statistics statistics() {
        return (Statistics) Doraemon.getArtifact(Doraemon.ARTIFACT_STATISTICS);
    }

    /** An event of the page, with its arguments (may be null). */
    public static void track(String pageSpm, String event, Map<String, String> args) {
        statistics().customEvent(pageSpm, event, args);
    }

    /** A click on the page's control; the spm goes with the arguments. */
    public static void trackClick(String pageSpm, String control, Map<String, String> args) {
        Map<String, String> all = args == null ? new HashMap<String, String>() : new HashMap<>(args);
        all.put("spm", pageSpm);
        statistics().ctrlClicked(control, all);
    }

    public static void trackClick(String pageSpm, String control) {
        trackClick(pageSpm, control, null);
    }
}
