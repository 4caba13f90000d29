/*
 * Static helpers that return device and network facts, each passing the request to a platform or
 * utility lookup: wifi info, MAC, IP, BSSID, subnet mask, OS and app version, and model. trace
 * logs a message under a fixed tag.
 */
package com.alibaba.android.dingtalk.alpha;

import android.net.wifi.WifiInfo;
import android.os.Build;

import com.alibaba.android.dingtalk.alpha.common.WifiUtil;

import unnamed.AlphaLogger;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.SystemInfoUtil;

public class SystemInfo {

    /**
     * Tag that trace attaches to every message it logs.
     */
    private static final String TAG = "native";

    public static WifiInfo getWifiInfo() {
        return WifiUtil.getWifiInfo();
    }

    public static String getMac() {
        return SystemInfoUtil.getMacAddress();
    }

    public static String getIP() {
        return SystemInfoUtil.getIpAddress();
    }

    public static String getBssid() {
        return SystemInfoUtil.getBssid();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        // Reads the app's version name through the context held by AppContextHolder.
        return AppUtils.getVersionName(AppContextHolder.getContext());
    }

    public static String getDeviceModel() {
        return SystemInfoUtil.getDeviceModel();
    }

    public static String getMask() {
        return SystemInfoUtil.getSubnetMask();
    }

    public static void trace(String string) {
        AlphaLogger.logMessage(TAG, string);
    }
}
