package com.alibaba.android.dingtalk.alpha.common;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import java.util.List;

public class WifiUtil {

    public static boolean addWifiConfig(String key, String key2) {
        return false;
    }

    public static boolean checkLocationService() {
        return false;
    }

    public static boolean connectWifi(String key, String key2) {
        return false;
    }

    public static void disconnectWifi() {
    }

    public static String getIpAddress() {
        return null;
    }

    public static List<ScanResult> getScanResults() {
        return null;
    }

    public static WifiInfo getWifiInfo() {
        return null;
    }

    public static boolean hasLocationPermission() {
        return false;
    }

    public static boolean isConnected(String key) {
        return false;
    }

    public static boolean isIpAssigned() {
        return false;
    }

    public static boolean isLocationAvailable() {
        return false;
    }

    public static boolean isLocationServiceEnabled() {
        return false;
    }

    public static boolean isSameSsid(String key, String key2) {
        return false;
    }

    public static boolean isWifiConnected() {
        return false;
    }

    public static boolean isWifiEnabled() {
        return false;
    }

    public static boolean isWifiReady() {
        return false;
    }

    public static void openLocationSettings(Activity activity) {
    }

    public static boolean openWifi() {
        return false;
    }

    public static void openWifiSettings(Activity activity) {
    }

    public static void reportNetIsolation(String key, String key2) {
    }

    public static void startScan() {
    }
}
