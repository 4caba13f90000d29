package com.alibaba.dingtalk.runtimebase;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import unnamed.ChannelInterface;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import unnamed.WebPage;




import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import java.util.Map;
import unnamed.PlanListener;

/**
 * The LightAppRuntimeReverseInterface module's entry points that other modules call. Besides the runtime's web page
 * (made here), every method here is a do-nothing default; the module's implementation, registered with the service
 * locator, overrides them.
 */
public class LightAppRuntimeReverseInterface extends BaseInterface {
    private PlanListener checkInListener;

    public static LightAppRuntimeReverseInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static LightAppRuntimeReverseInterface getRegistered() {
        return ServiceLocator.get(LightAppRuntimeReverseInterface.class);
    }

    /** A web page of the runtime for the activity's screen. */
    public WebPage createRuntimeEntry(Activity activity) {
        return createRuntimeEntry((Context) activity);
    }

    public WebPage createRuntimeEntry(Context context) {
        return context == null ? null : new com.alibaba.dingtalk.runtimebase.web.WebPageImpl(context);
    }

    /** The web view of a new runtime page. */
    public WebViewWrapper createWebViewWrapper(Activity activity) {
        WebPage page = createRuntimeEntry(activity);
        return page == null ? null : page.getWebViewWrapper();
    }

    public List<DeviceModelBean> findDevicesManualWay() {
        return null;
    }

    /** The check-in remind plans of the user's corps (a set of CheckInRemindCorpObject), through the callback. */
    public void getCheckInRemindPlan(unnamed.AsyncCallback<java.util.Set<com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject>> callback) {
    }

    public unnamed.LinkLabel getBluetoothCheckValuePageModel() {
        return null;
    }

    public unnamed.MiniAppInstance getMiniAppInstance(Activity activity, Bundle args) {
        return null;
    }

    public unnamed.MiniAppInstance getMiniAppInstance(Context context, Bundle args) {
        return null;
    }

    public com.alibaba.lightapp.runtime.miniapp.model.LocalResModel getResFromUrl(String key) {
        return null;
    }

    private static final Map<String, ChannelInterface> CHANNELS = new java.util.HashMap<String, ChannelInterface>();

    /** The one channel of that name, made on first use, shared by every screen of the app. */
    public ChannelInterface getUniqueChannel(String key) {
        if (key == null) {
            return null;
        }
        synchronized (CHANNELS) {
            ChannelInterface channel = CHANNELS.get(key);
            if (channel == null) {
                channel = new ChannelInterface(key);
                CHANNELS.put(key, channel);
            }
            return channel;
        }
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

    public void setCheckInListener(PlanListener listener) {
        this.checkInListener = listener;
    }

    public void showPrivacyDialog(Activity activity) {
    }

    public void tryInitUcCore() {
    }

    public void uploadBeacon(DeviceModelBean deviceModelBean, Map<String,String> map, Object object) {
    }

    public void hpmCheckUpdate() {
    }

    public void navToWebViewDialog(android.app.Activity activity, String url) {
    }
}
