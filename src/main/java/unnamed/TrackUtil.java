package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Map;

/**
 * The app's user-track events, handed to Doraemon's statistics.
 */
public final class TrackUtil {
    private TrackUtil() {
    }

    private static Statistics statistics() {
        return (Statistics) Doraemon.getArtifact(Doraemon.ARTIFACT_STATISTICS);
    }

    /** A success of the rate event. */
    public static void track(String domain, String point) {
        statistics().commitRateSuccess(domain, point);
    }

    /** A failure of the rate event, with its code and message. */
    public static void track(String domain, String point, String errorCode, String errorMsg) {
        statistics().commitRateFail(domain, point, errorCode, errorMsg);
    }

    public static void track(String page, String event, Map<String, String> args) {
        statistics().customEvent(page, event, args);
    }

    public static void trackEvent(String page, String event, Map<String, String> args) {
        statistics().customEvent(page, event, args);
    }

    public static void commitEvent(String page, String event, Map<String, String> args) {
        statistics().customEvent(page, event, args);
    }

    /** A click on the control. */
    public static void track(String control) {
        statistics().ctrlClicked(control);
    }

    public static void trackEvent(String control) {
        statistics().ctrlClicked(control);
    }

    public static void track(String control, Map<String, String> args) {
        statistics().ctrlClicked(control, args);
    }

    public static void trackClick(String control) {
        statistics().ctrlClicked(control);
    }
}
