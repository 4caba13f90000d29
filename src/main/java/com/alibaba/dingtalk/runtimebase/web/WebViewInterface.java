package com.alibaba.dingtalk.runtimebase.web;

import android.app.Activity;
import android.content.Context;

/**
 * The WebViewInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class WebViewInterface {
    private static volatile WebViewInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(WebViewInterface impl) {
        sImpl = impl;
    }

    public static WebViewInterface getInstance() {
        return getRegistered();
    }

    public static WebViewInterface a() {
        return getRegistered();
    }

    public static WebViewInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static WebViewInterface getRegistered() {
        if (sImpl == null) {
            synchronized (WebViewInterface.class) {
                if (sImpl == null) {
                    sImpl = new WebViewInterface();
                }
            }
        }
        return sImpl;
    }

    public void openUrl(Activity activity, String key, Object object) {
    }

    public void openUrl(Activity activity, String key, Object object, boolean flag, boolean flag2) {
    }

    public void openUrl(Activity activity, String key, String key2) {
    }

    public void openUrl(Context context, String key, Object object) {
    }

    public void openUrl(Context context, String key, String key2, boolean flag, boolean flag2) {
    }

    public void openUrlWithOptions(Activity activity, String key, Object object, boolean flag, boolean flag2) {
    }
}
