package com.alibaba.lightapp.runtime.monitor;

import android.util.Log;

/** The web runtime's log of page events, at low (debug) level. */
public final class WebLogger {
    private static final WebLogger INSTANCE = new WebLogger();

    private WebLogger() {
    }

    public static WebLogger getInstance() {
        return INSTANCE;
    }

    public void logLow(String url, String tag, String message) {
        Log.d("WebLogger", tag + " " + message + " " + url);
    }
}
