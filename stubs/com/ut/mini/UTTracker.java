// Stand-in for the user-tracking SDK's UTTracker: keeps the hits sent and the next page's properties.
package com.ut.mini;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTTracker {

    private static final String TAG = "UTTracker";

    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private final Map<String, String> nextPageProperties = new HashMap<String, String>();

    /** Keeps one hit, with the properties set for the next page, until the hits are dispatched. */
    public synchronized void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> kept = new HashMap<String, String>(nextPageProperties);
        kept.putAll(hit);
        nextPageProperties.clear();
        hits.add(kept);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    synchronized void flush() {
        for (Map<String, String> hit : hits) {
            Log.d(TAG, "hit " + hit);
        }
        hits.clear();
    }
}
