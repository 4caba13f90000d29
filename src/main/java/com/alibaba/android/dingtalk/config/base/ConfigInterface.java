package com.alibaba.android.dingtalk.config.base;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

/**
 * The ConfigInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class ConfigInterface extends BaseInterface {

    public static ConfigInterface getInstance() {
        return getRegistered();
    }

    public static ConfigInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static ConfigInterface getRegistered() {
        return ServiceLocator.get(ConfigInterface.class);
    }

    public boolean getBoolean(ConfigKey configKey, boolean flag) {
        return flag;
    }
}
