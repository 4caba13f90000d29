package com.alibaba.dingtalk.runtimebase.web;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import android.app.Activity;
import android.content.Context;

/**
 * The WebViewInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class WebViewInterface extends BaseInterface {

    public static WebViewInterface getInstance() {
        return getRegistered();
    }

    public static WebViewInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static WebViewInterface getRegistered() {
        return ServiceLocator.get(WebViewInterface.class);
    }

    public void openUrl(Activity activity, String key, Object object) {
    }

    public void openUrl(Activity activity, String key, String title, boolean flag, boolean flag2) {
    }

    public void openUrl(Activity activity, String key, String key2) {
    }

    public void openUrl(Context context, String key, Object object) {
    }

    public void openUrl(Context context, String key, String key2, boolean flag, boolean flag2) {
    }

    public void openUrlWithOptions(Activity activity, String key, Object object, boolean flag, boolean flag2) {
    }

    public void openPage(Activity activity, Object objectValue, String key, boolean flag, boolean flag2) {
    }
}
