package com.alibaba.lightapp.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alipay.mobile.nebulacore.config.H5PluginConfigManager;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.activity.NoLoginCommonWebViewActivity;
import com.alibaba.lightapp.runtime.activity.WebViewDialogActivity;
import com.alibaba.lightapp.runtime.ariver.TheOneLauncher;
import com.alibaba.lightapp.runtime.location.LocationActivityV2;
import com.alibaba.lightapp.runtime.location.LocationBrowserActivity;
import com.alibaba.lightapp.runtime.miniapp.plugin.ChooseImagePlugin;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniAppMainComponentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AttendDeviceManager;
import unnamed.AttendanceBeaconManager;
import unnamed.BeaconFeatureFlags;
import unnamed.BeaconInfoModel;
import unnamed.BeaconPopupManager;
import unnamed.AsyncCallback;
import unnamed.H5Navigator;
import unnamed.LinkLabel;
import unnamed.MiniAppInstance;
import unnamed.MultiPageInstance;

/** The light-app runtime's entry points that other modules call: its pages, opened with the given extras. */
public class LightAppRuntimeReverseInterfaceImpl extends LightAppRuntimeReverseInterface {

    /** The attendance beacon checks start with the module (after the door guard that scans for them). */
    @Override
    public void onApplicationCreate() {
        AttendanceBeaconManager.Holder.INSTANCE.init();
        BeaconPopupManager.getInstance();
        TheOneLauncher.getInstance().initAriver();
        // the mini apps' pages offer choosing pictures (album or camera)
        H5PluginConfigManager.getInstance().addConfig("page", ChooseImagePlugin.class);
    }

    /** Whether this app offers manual bluetooth checks (the feature switch). */
    @Override
    public boolean isEnableBlueToothManualCheck() {
        return BeaconFeatureFlags.isManualCheckEnabled();
    }

    /** Whether the user's beacon settings have manual checks on. */
    @Override
    public boolean isOpenBlueToothManualCheck() {
        AttendDeviceManager devices = AttendanceBeaconManager.Holder.INSTANCE.deviceManager;
        return devices != null && devices.isManualCheckEnabled();
    }

    /** The beacons in range whose corp checks in by hand. */
    @Override
    public List<DeviceModelBean> findDevicesManualWay() {
        AttendanceBeaconManager beacons = AttendanceBeaconManager.Holder.INSTANCE;
        List<DeviceModelBean> manual = new ArrayList<DeviceModelBean>();
        List<DeviceModelBean> found = beacons.getFoundDevices();
        if (found != null && beacons.deviceManager != null) {
            for (DeviceModelBean device : found) {
                BeaconInfoModel info = beacons.findInfoModel(device);
                if (info != null && "manual".equals(beacons.deviceManager.getCheckWay(info.corpId))) {
                    manual.add(device);
                }
            }
        }
        return manual;
    }

    /** The link and label of the page that tells about bluetooth checks, from the user's beacon settings. */
    @Override
    public LinkLabel getBluetoothCheckValuePageModel() {
        AttendDeviceManager devices = AttendanceBeaconManager.Holder.INSTANCE.deviceManager;
        return devices != null ? devices.valuePageModel : null;
    }

    /** The runtime holds no check-in remind plans (no service of this app hands them out): the callback hears none. */
    @Override
    public void getCheckInRemindPlan(AsyncCallback<java.util.Set<com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject>> callback) {
        if (callback != null) {
            callback.onDataReceived(new java.util.HashSet<com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject>());
        }
    }

    /** Checks in at the beacon, the way params "checkWay" names; the listener, a AsyncCallback of Boolean, hears the result. */
    @Override
    @SuppressWarnings("unchecked")
    public void uploadBeacon(DeviceModelBean deviceModelBean, Map<String, String> params, Object listener) {
        AttendanceBeaconManager.Holder.INSTANCE.uploadBeacon(deviceModelBean, params != null ? params.get("checkWay") : null,
                listener instanceof AsyncCallback ? (AsyncCallback<Boolean>) listener : null);
    }

    /** Opens the page of extra "url": a web page in the common web view, any other link through the navigator. */
    @Override
    public void navToCommonWebView(Activity activity, Bundle args) {
        H5Navigator.open(activity, args);
    }

    @Override
    public void navToCommonWebView(Context context, Bundle args) {
        H5Navigator.open(context, args);
    }

    /** The common web view, whose result comes back to the activity under the request code. */
    @Override
    public void navToCommonWebView(Activity activity, Bundle args, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(withExtras(new Intent(activity, CommonWebViewActivity.class), args), requestCode);
        }
    }

    /** A web page for a user who is not signed in (terms, help, account recovery). */
    @Override
    public void navToNoLoginCommonWebView(Activity activity, Bundle args) {
        if (activity != null) {
            activity.startActivity(withExtras(new Intent(activity, NoLoginCommonWebViewActivity.class), args));
        }
    }

    /** Picks a place on the map (extras: EXTRA_LATITUDE, EXTRA_LONGITUDE, EXTRA_TITLE, ...). */
    @Override
    public void navToLocationPage(Activity activity, Bundle args) {
        if (activity != null) {
            activity.startActivity(withExtras(new Intent(activity, LocationActivityV2.class), args));
        }
    }

    /** A web page in a dialog over the activity. */
    @Override
    public void navToWebViewDialog(Activity activity, String url) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, WebViewDialogActivity.class).putExtra("url", url));
        }
    }

    private static Intent withExtras(Intent intent, Bundle args) {
        return args != null ? intent.putExtras(args) : intent;
    }

    /** Shows a shared place on the map (extras: location_latitude, location_longitude, location_text, ...). */
    @Override
    public void navToLocationBrowserPage(Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LocationBrowserActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the mini app at the page (with the page's query): in the mini-app engine's screen when the
     * engine may run it, else in the mini-app screen of the app's own task.
     */
    @Override
    public void openMiniAppWithMainTaskMode(Context context, String appId, String page, String query) {
        if (context == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("appId", appId);
        params.putString("page", page);
        params.putString("query", query);
        if (TheOneLauncher.getInstance().startAriverMiniApp(appId, params)) {
            return;
        }
        Intent intent = new Intent(context, MiniAppMainComponentActivity.class)
                .putExtra("appId", appId).putExtra("page", page).putExtra("query", query);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The mini app that the start parameters name ("appId") in the host screen: run by the mini-app
     * engine when it may run it, else page by page by the weex page renderer.
     */
    @Override
    public MiniAppInstance getMiniAppInstance(Activity activity, Bundle args) {
        return getMiniAppInstance((Context) activity, args);
    }

    @Override
    public MiniAppInstance getMiniAppInstance(Context context, Bundle args) {
        if (context == null) {
            return null;
        }
        MiniAppInstance engineApp = TheOneLauncher.getInstance().getTheOneAppInstance(context, args);
        return engineApp != null ? engineApp : new MultiPageInstance(context, args);
    }
}
