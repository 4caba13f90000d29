// Stand-in for the user-tracking SDK's UTAnalytics: the tracking server can't be had; hits stay on the device.
package com.ut.mini;

public final class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();

    private UTAnalytics() {
    }

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    /** Hands the hits kept so far on: with no server, they are written to the log and let go. */
    public void dispatchLocalHits() {
        defaultTracker.flush();
    }
}
