package com.alibaba.android.dingtalk.ads.base;

import unnamed.ResultCallback3;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

/**
 * The AdsInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class AdsInterface extends BaseInterface {

    public static AdsInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static AdsInterface getRegistered() {
        return ServiceLocator.get(AdsInterface.class);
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

    public void register(String key, ResultCallback3 callback) {
    }

    /** Content that the app itself gives a position (a red dot or a number), in place of the server's. */
    public void setExternalData(com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject positionObject) {
    }
}
