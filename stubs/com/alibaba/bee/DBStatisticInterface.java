// Stand-in for the database library's statistics hook: events and traces of the databases, written to the log.
package com.alibaba.bee;

import android.util.Log;

import java.util.Map;

public class DBStatisticInterface {

    private static final String TAG = "BeeDb";

    public void customEvent(String event, Map<String, String> values) {
        Log.i(TAG, event + " " + values);
    }

    public void trace(String module, String tag, String message) {
        Log.i(TAG, module + " " + tag + " " + message);
    }
}
