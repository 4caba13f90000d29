package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The scan screens' user-action events, sent to the app's statistics. */
public final class ScanStatistics {

    public static final class Holder {
        public static final ScanStatistics INSTANCE = new ScanStatistics();
    }

    public void trackEvent(String event) {
        Map<String, String> args = new HashMap<>();
        args.put("event", event);
        CallbackProxyFactory.ctrlClicked("scan_" + event, args);
    }
}
