package com.alibaba.android.dingtalk.userbase;

/**
 * The NameInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class NameInterface {
    private static volatile NameInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(NameInterface impl) {
        sImpl = impl;
    }

    public static NameInterface getInstance() {
        return getRegistered();
    }

    public static NameInterface a() {
        return getRegistered();
    }

    private static NameInterface getRegistered() {
        if (sImpl == null) {
            synchronized (NameInterface.class) {
                if (sImpl == null) {
                    sImpl = new NameInterface();
                }
            }
        }
        return sImpl;
    }

    public String getDisplayName(Object object, Object object2, String key, String key2) {
        return key2;
    }
}
