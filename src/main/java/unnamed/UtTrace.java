package unnamed;

import java.util.Map;

/** Sends one user-tracking event (its name and attributes) to the tracking log. */
public final class UtTrace {
    private UtTrace() {
    }

    public static void send(String event, Map<String, String> attrs) {
        Logger4.log("ut", "UtTrace", event + " " + attrs);
    }
}
