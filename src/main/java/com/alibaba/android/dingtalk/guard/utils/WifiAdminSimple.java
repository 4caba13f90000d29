/*
 * Wraps the system ConnectivityManager and WifiManager to read the name of the connected Wi-Fi
 * network, list nearby access points and find one by SSID and BSSID. Both managers are fetched
 * once in the constructor and shared by every method.
 */
package com.alibaba.android.dingtalk.guard.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * WIFI工具
 */
public class WifiAdminSimple {
    /**
     * 连接管理
     */
    private ConnectivityManager connectivityManager;
    /**
     * WIFI管理
     */
    private WifiManager wifiManager;

    /**
     * @param context 上下文
     */
    public WifiAdminSimple(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前连接的SSID
     *
     * @param ci 指定连接信息
     * @return String 已连接WIFI时返回去掉引号的SSID, 否则返回null
     */
    public final String getConnectedSsid(WifiInfo ci) {
        String ret = null;
        if (ci != null) {
            // The SSID is returned only when the Wi-Fi network reports connected; a non-null
            // WifiInfo alone is not enough, and a missing NetworkInfo counts as disconnected.
            NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isConnected = ni != null ? ni.isConnected() : false;
            if (isConnected) {
                int len = ci.getSSID().length();
                // A name wrapped in double quotes, such as "\"Office\"", comes back as Office; a
                // name missing either quote is returned unchanged.
                if (!ci.getSSID().startsWith("\"") || !ci.getSSID().endsWith("\"")) {
                    ret = ci.getSSID();
                } else {
                    ret = ci.getSSID().substring(1, len - 1);
                }
            }
        }
        return ret;
    }

    /**
     * 扫描WIFI网络
     *
     * @return List<ScanResult> 按SSID去重、按信号强度降序排列的WIFI热点列表
     */
    public final List<ScanResult> scanWifiNetworks() {
        List<ScanResult> outputList = new ArrayList<>();
        List<ScanResult> ret = null;

        // Any exception from getScanResults leaves ret null, which yields an empty list.
        try {
            ret = this.wifiManager.getScanResults();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret != null) {
            List<String> ssidList = new ArrayList<>();
            Iterator<ScanResult> it = ret.iterator();
            // Keeps the first result seen for each SSID and skips later ones, even when a later
            // duplicate has a stronger signal; sorting happens only once the iterator is
            // exhausted.
            while (true) {
                ScanResult sr;
                do {
                    if (!it.hasNext()) {
                        if (outputList.size() > 1) {
                            Collections.sort(outputList, new Comparator() {
                                @Override
                                public final int compare(Object lhs, Object rhs) {
                                    // Subtracting lhs from rhs orders by level descending, so a
                                    // -40 dBm result sorts before a -70 dBm one.
                                    return ((ScanResult) rhs).level - ((ScanResult) lhs).level;
                                }
                            });
                        }
                        return outputList;
                    }
                    sr = it.next();
                } while (ssidList.contains(sr.SSID));
                ssidList.add(sr.SSID);
                outputList.add(sr);
            }
        } else {
            return outputList;
        }
    }

    /**
     * 扫描指定WIFI信息
     *
     * @param ssid  SSID
     * @param bssid BSSID
     * @return ScanResult 扫描结果
     */
    public final ScanResult findScanResult(String ssid, String bssid) {
        // startScan only requests a scan, and getScanResults right after it returns the latest
        // results already available, which may come from an earlier scan.
        this.wifiManager.startScan();
        try {
            List<ScanResult> scanResults = this.wifiManager.getScanResults();
            Iterator<ScanResult> result = scanResults.iterator();
            while (result.hasNext()) {
                ScanResult r = result.next();
                // SSID and BSSID must both match exactly. The method returns null when nothing
                // matches or when reading the results throws.
                if (r.SSID != null && r.SSID.equals(ssid) && r.BSSID != null && r.BSSID.equals(bssid)) {
                    return r;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 连接信息
     *
     * @return WifiInfo 当前连接信息
     */
    public final WifiInfo getConnectionInfo() {
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        return wifiInfo;
    }
}
