package unnamed;

import android.util.Log;

/**
 * Records a user action of the mail screens, under the tag "event" of Android's log.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEvent(String name) {
        Log.i("event", name);
    }
}
