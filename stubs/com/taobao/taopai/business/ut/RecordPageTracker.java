// Stand-in for the recorder page's user tracking (no tracking server): events are counted in memory and logged.
package com.taobao.taopai.business.ut;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordPageTracker {
    public static final RecordPageTracker TRACKER = new RecordPageTracker();

    private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    private synchronized void hit(String event) {
        Integer n = counts.get(event);
        counts.put(event, n == null ? 1 : n + 1);
        Log.d("RecordPageTracker", event);
    }

    public synchronized int count(String event) {
        Integer n = counts.get(event);
        return n == null ? 0 : n;
    }

    public void onDeleteLastClip() {
        hit("DeleteLastClip");
    }
}
