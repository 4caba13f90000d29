package com.alibaba.android.dingtalk.alpha;

/**
 * The AlphaInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class AlphaInterface {
    private static volatile AlphaInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(AlphaInterface impl) {
        sImpl = impl;
    }

    public static AlphaInterface getInstance() {
        return getRegistered();
    }

    private static AlphaInterface getRegistered() {
        if (sImpl == null) {
            synchronized (AlphaInterface.class) {
                if (sImpl == null) {
                    sImpl = new AlphaInterface();
                }
            }
        }
        return sImpl;
    }

    public boolean isAlphaRunning() {
        return false;
    }

    public boolean isForeground() {
        return false;
    }

    public void reset() {
    }

    public void startAloneTask() {
    }

    public void stopAloneTask() {
    }

    public void stopTimeoutTask() {
    }
}
