package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Reports the mail screens' clicks to the app's statistics. */
public final class MailTracker {
    private MailTracker() {
    }

    public static void track(String control) {
        ClickTracker.track(control);
    }

    /** A click with the place it came from (the "from" property). */
    public static void track(String control, String from) {
        Map<String, String> properties = new HashMap<>();
        properties.put("from", from);
        ClickTracker.track(control, properties);
    }

    /** The mail conversation was pinned (true) or unpinned. */
    public static void trackStayOnTop(boolean top) {
        track(top ? "mail_setting_stay_on_top_on" : "mail_setting_stay_on_top_off");
    }
}
