package com.alibaba.android.dingtalk.doc;

import unnamed.ContentInfo;
import unnamed.DataCallback3;

import unnamed.BaseInterface;
import unnamed.ServiceLocator3;

/**
 * The WEDocInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class WEDocInterface extends BaseInterface {

    public static WEDocInterface getInstance() {
        return getRegistered();
    }

    public static WEDocInterface a() {
        return getRegistered();
    }

    private static WEDocInterface getRegistered() {
        return ServiceLocator3.get(WEDocInterface.class);
    }

    public boolean isDocEnabled() {
        return false;
    }

    public void onHomeResume() {
    }

    public long a(ContentInfo contentInfo, DataCallback3<String> callback) {
        return 0L;
    }
}
