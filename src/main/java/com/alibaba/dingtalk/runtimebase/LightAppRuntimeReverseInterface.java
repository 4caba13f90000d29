package com.alibaba.dingtalk.runtimebase;

import unnamed.WebPage;




import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import java.util.Map;
import unnamed.PlanListener;

/**
 * The LightAppRuntimeReverseInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class LightAppRuntimeReverseInterface {
    private static volatile LightAppRuntimeReverseInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(LightAppRuntimeReverseInterface impl) {
        sImpl = impl;
    }

    public static LightAppRuntimeReverseInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static LightAppRuntimeReverseInterface getRegistered() {
        if (sImpl == null) {
            synchronized (LightAppRuntimeReverseInterface.class) {
                if (sImpl == null) {
                    sImpl = new LightAppRuntimeReverseInterface();
                }
            }
        }
        return sImpl;
    }

    public WebPage createRuntimeEntry(Activity activity) {
        return null;
    }

    public WebPage createRuntimeEntry(Context context) {
        return null;
    }

    public Object createWebViewWrapper(Activity activity) {
        return null;
    }

    public List<DeviceModelBean> findDevicesManualWay() {
        return null;
    }

    public Object getBluetoothCheckValuePageModel() {
        return null;
    }

    public Object getMiniAppInstance(Activity activity, Bundle args) {
        return null;
    }

    public Object getMiniAppInstance(Context context, Bundle args) {
        return null;
    }

    public Object getResFromUrl(String key) {
        return null;
    }

    public Object getUniqueChannel(String key) {
        return null;
    }

    public boolean isEnableBlueToothManualCheck() {
        return false;
    }

    public boolean isEnhancedShareCallbackEnabled() {
        return false;
    }

    public boolean isMiniAppComponentFeatureActived() {
        return false;
    }

    public boolean isOpenBlueToothManualCheck() {
        return false;
    }

    public void navToCommonWebView(Activity activity, Bundle args) {
    }

    public void navToCommonWebView(Activity activity, Bundle args, int value) {
    }

    public void navToCommonWebView(Context context, Bundle args) {
    }

    public void navToLocationBrowserPage(Activity activity, Bundle args) {
    }

    public void navToLocationPage(Activity activity, Bundle args) {
    }

    public void navToNoLoginCommonWebView(Activity activity, Bundle args) {
    }

    public void onHomeTabSeleceted(int value) {
    }

    public void openMiniAppWithMainTaskMode(Context context, String key, String key2, String key3) {
    }

    public void prepareTargetEApp(Bundle args, Object object) {
    }

    public void setCheckInListener(Object object) {
    }

    public void setCheckInListener(PlanListener listener) {
    }

    public void showPrivacyDialog(Activity activity) {
    }

    public void tryInitUcCore() {
    }

    public void uploadBeacon(DeviceModelBean deviceModelBean, Map<String,String> map, Object object) {
    }

    public void hpmCheckUpdate() {
    }
}
