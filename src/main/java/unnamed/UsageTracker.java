package unnamed;

import java.util.Collections;
import java.util.Map;

/** Reports the mail screens' clicks and events to the app's statistics. */
public final class UsageTracker {
    private UsageTracker() {
    }

    public static void track(String control) {
        CallbackProxyFactory.getStatistics().ctrlClicked(control);
    }

    /** A click with one value (such as a switch's new state). */
    public static void track(String control, String value) {
        CallbackProxyFactory.getStatistics().ctrlClicked(control, Collections.singletonMap("value", value));
    }

    public static void trackEvent(String event) {
        CallbackProxyFactory.getStatistics().ctrlClicked(event);
    }

    public static void trackEvent(String page, String event, Map<String, String> properties) {
        CallbackProxyFactory.getStatistics().customEvent(page, event, properties);
    }
}
