package com.alibaba.android.dingtalk.userbase;

import unnamed.NameResult;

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

    public static NameResult a(String key, long id, long id2, Object objectValue) {
        return null;
    }

    public void fetchName(String key, long id, long id2, Object objectValue, Object objectValue2) {
    }

    public void getDisplayName(String key, String key2, long id, Object objectValue, Callback callback) {
    }
}
