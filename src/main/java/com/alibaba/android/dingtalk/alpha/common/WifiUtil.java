package com.alibaba.android.dingtalk.alpha.common;

import com.alibaba.android.dingbox.btinterface.BleInterface;

import unnamed.BindContract;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

import unnamed.AlphaLogger;
import unnamed.AppContextHolder;
import unnamed.SystemInfoUtil;

/**
 * The phone's Wi-Fi as the office-network pages see it: state, the joined network, scans and
 * joining a network with its password, and the location service and permission that scans need.
 */
public class WifiUtil {

    private static Context context() {
        return AppContextHolder.getInstance().getContext().getApplicationContext();
    }

    private static WifiManager wifiManager() {
        return (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
    }

    /** An SSID as Android quotes it: "name". */
    private static String quoted(String ssid) {
        return ssid == null ? null : (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1 ? ssid : "\"" + ssid + "\"");
    }

    private static String unquoted(String ssid) {
        return ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /** Saves the network (WPA with psk, or open without one); true when Android took it. */
    public static boolean addWifiConfig(String ssid, String psk) {
        return addNetwork(ssid, psk) != -1;
    }

    private static int addNetwork(String ssid, String psk) {
        WifiManager manager = wifiManager();
        if (manager == null || TextUtils.isEmpty(ssid)) {
            return -1;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(ssid);
        if (TextUtils.isEmpty(psk)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = quoted(psk);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return manager.addNetwork(config);
    }

    /** Whether the location service that Wi-Fi scans need is on. */
    public static boolean checkLocationService() {
        return isLocationServiceEnabled();
    }

    /** Joins the network: saves it and switches to it. */
    public static boolean connectWifi(String ssid, String psk) {
        WifiManager manager = wifiManager();
        int networkId = addNetwork(ssid, psk);
        if (manager == null || networkId == -1) {
            AlphaLogger.logMessage("WifiUtil", "connectWifi add network failed");
            return false;
        }
        return manager.enableNetwork(networkId, true);
    }

    /** Leaves the network the phone is on. */
    public static void disconnectWifi() {
        WifiManager manager = wifiManager();
        if (manager != null) {
            manager.disconnect();
        }
    }

    public static String getIpAddress() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : SystemInfoUtil.intToIpString(info.getIpAddress());
    }

    public static List<ScanResult> getScanResults() {
        WifiManager manager = wifiManager();
        return manager == null ? null : manager.getScanResults();
    }

    public static WifiInfo getWifiInfo() {
        WifiManager manager = wifiManager();
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static boolean hasLocationPermission() {
        Context context = context();
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the phone is on the given network now. */
    public static boolean isConnected(String ssid) {
        WifiInfo info = getWifiInfo();
        return isWifiConnected() && info != null && isSameSsid(ssid, info.getSSID());
    }

    /** Whether the joined Wi-Fi gave the phone an address. */
    public static boolean isIpAssigned() {
        WifiInfo info = getWifiInfo();
        return info != null && info.getIpAddress() != 0;
    }

    public static boolean isLocationAvailable() {
        return isLocationServiceEnabled();
    }

    public static boolean isLocationServiceEnabled() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The same network name, with or without Android's quotes. */
    public static boolean isSameSsid(String ssid, String other) {
        return !TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(other) && unquoted(ssid).equals(unquoted(other));
    }

    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiEnabled() {
        WifiManager manager = wifiManager();
        return manager != null && manager.isWifiEnabled();
    }

    /** Wi-Fi on, and the location service and permission that scanning needs. */
    public static boolean isWifiReady() {
        return isWifiEnabled() && isLocationServiceEnabled() && hasLocationPermission();
    }

    public static void openLocationSettings(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /** Turns Wi-Fi on; true when it is on or turning on. */
    public static boolean openWifi() {
        WifiManager manager = wifiManager();
        return manager != null && (manager.isWifiEnabled() || manager.setWifiEnabled(true));
    }

    public static void openWifiSettings(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /** Logs that the device at ip on the network ssid cannot reach the internet. */
    public static void reportNetIsolation(String ip, String ssid) {
        AlphaLogger.logMessage("WifiUtil", "net isolation, ip = " + ip + ", ssid = " + ssid);
    }

    public static void startScan() {
        WifiManager manager = wifiManager();
        if (manager != null) {
            manager.startScan();
        }
    }

    /**
     * Keeps what the device answered when it was told to join a Wi-Fi network: on success (code
     * "200") the network joined and its address; otherwise the reason it failed.
     */
    public static void saveConnectResult(BleInterface.ResultModel result, BindContract.DataSource dataSource, String ssid) {
        if (result == null || dataSource == null) {
            return;
        }
        boolean connected = "200".equals(result.code);
        dataSource.setWifiConnected(connected);
        if (connected) {
            dataSource.setSsid(ssid);
            dataSource.setFailReason(null);
        } else {
            dataSource.setFailReason(result.reason);
        }
    }
}
