package com.alibaba.android.dingtalk.doc;

/**
 * The WEDocInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class WEDocInterface {
    private static volatile WEDocInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(WEDocInterface impl) {
        sImpl = impl;
    }

    public static WEDocInterface getInstance() {
        return getRegistered();
    }

    public static WEDocInterface a() {
        return getRegistered();
    }

    private static WEDocInterface getRegistered() {
        if (sImpl == null) {
            synchronized (WEDocInterface.class) {
                if (sImpl == null) {
                    sImpl = new WEDocInterface();
                }
            }
        }
        return sImpl;
    }

    public boolean isDocEnabled() {
        return false;
    }

    public void onHomeResume() {
    }
}
