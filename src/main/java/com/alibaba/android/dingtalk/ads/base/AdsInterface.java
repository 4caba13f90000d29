package com.alibaba.android.dingtalk.ads.base;

/**
 * The AdsInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class AdsInterface {
    private static volatile AdsInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(AdsInterface impl) {
        sImpl = impl;
    }

    public static AdsInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static AdsInterface getRegistered() {
        if (sImpl == null) {
            synchronized (AdsInterface.class) {
                if (sImpl == null) {
                    sImpl = new AdsInterface();
                }
            }
        }
        return sImpl;
    }

    public void addNoEntryId(String key, boolean flag) {
    }

    public void init() {
    }

    public void setWidgetHiden(String key, boolean flag) {
    }

    public void unregister(String key) {
    }

    public void update(String key) {
    }
}
