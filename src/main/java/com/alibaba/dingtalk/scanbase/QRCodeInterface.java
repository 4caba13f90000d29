package com.alibaba.dingtalk.scanbase;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The QRCodeInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class QRCodeInterface extends BaseInterface {

    public static QRCodeInterface getInstance() {
        return getRegistered();
    }

    private static QRCodeInterface getRegistered() {
        return ServiceLocator.get(QRCodeInterface.class);
    }

    public void startQRCodeScan(Context context, Bundle args) {
    }

    public void startScan(Activity activity, Bundle args) {
    }
}
