package com.alibaba.dingtalk.scanbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The QRCodeInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class QRCodeInterface {
    private static volatile QRCodeInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(QRCodeInterface impl) {
        sImpl = impl;
    }

    public static QRCodeInterface getInstance() {
        return getRegistered();
    }

    public static QRCodeInterface a() {
        return getRegistered();
    }

    private static QRCodeInterface getRegistered() {
        if (sImpl == null) {
            synchronized (QRCodeInterface.class) {
                if (sImpl == null) {
                    sImpl = new QRCodeInterface();
                }
            }
        }
        return sImpl;
    }

    public void b(Context context, Bundle args) {
    }

    public void startScan(Activity activity, Bundle args) {
    }
}
