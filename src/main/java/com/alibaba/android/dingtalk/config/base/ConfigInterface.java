package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

/**
 * The ConfigInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class ConfigInterface {
    private static volatile ConfigInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(ConfigInterface impl) {
        sImpl = impl;
    }

    public static ConfigInterface getInstance() {
        return getRegistered();
    }

    public static ConfigInterface b() {
        return getRegistered();
    }

    public static ConfigInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static ConfigInterface getRegistered() {
        if (sImpl == null) {
            synchronized (ConfigInterface.class) {
                if (sImpl == null) {
                    sImpl = new ConfigInterface();
                }
            }
        }
        return sImpl;
    }

    public boolean a(ConfigKey configKey, boolean flag) {
        return flag;
    }

    public boolean getBoolean(ConfigKey configKey, boolean flag) {
        return flag;
    }
}
