/*
 * Base type for the alpha-base service whose action methods all do nothing; getInterfaceImpl asks
 * the service locator for the registered instance, so callers get that instance's overrides or
 * silent no-ops.
 */
package com.alibaba.android.dingtalk.alphabase;

import android.app.Application;

import unnamed.BaseInterface;
import unnamed.ConnectParams;
import unnamed.QuickConnectConfig;
import unnamed.ServiceLocator;

public class AlphaBaseInterface extends BaseInterface {
    public AlphaBaseInterface() {
    }

    public static AlphaBaseInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().get(AlphaBaseInterface.class);
    }

    @Override
    public void init(Application app) {
    }

    public void quickConnectWifi(QuickConnectConfig config) {
    }

    public void startDiscovery(ConnectParams request) {
    }

    public void stopDiscovery() {
    }
}
