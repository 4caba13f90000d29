package com.alibaba.android.dingtalk.userbase;

import com.alibaba.wukong.Callback;

import unnamed.BaseInterface;
import unnamed.ServiceLocator3;

/**
 * The NameInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class NameInterface extends BaseInterface {

    public static NameInterface getInstance() {
        return getRegistered();
    }

    public static NameInterface a() {
        return getRegistered();
    }

    private static NameInterface getRegistered() {
        return ServiceLocator3.get(NameInterface.class);
    }

    public String getDisplayName(Object object, Object object2, String key, String key2) {
        return key2;
    }

    public Object getNameToShow(String key, long id, long id2, Object objectValue, Callback callback) {
        return null;
    }
}
