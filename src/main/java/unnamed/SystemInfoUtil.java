/*
 * Reads network and device facts from the platform Wi-Fi APIs and app helpers, logging the MAC,
 * IP, BSSID and mask as it goes. All methods share one application Context captured when the class
 * is first loaded, so AppContextHolder must hold a context by then. IP, BSSID and subnet mask come
 * back as empty strings rather than null when the Wi-Fi data is missing.
 */
package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.doraemon.utils.NetworkUtils;

/**
 * <p/>
 * 获取各种类型的系统信息
 */
public final class SystemInfoUtil {

    private static Context appContext = AppContextHolder.getInstance().getContext().getApplicationContext();

    /**
     * 获取mac信息
     */
    public static String getMacAddress() {
        String mac = NetworkUtils.getWifiMac(appContext);
        AlphaLogger.logMessage("SystemUtil", AppStringUtils.concat("mac = ", mac));
        return mac;
    }

    /**
     * 获取ip信息
     */
    public static String getIpAddress() {
        String ip = "";
        WifiInfo wifiInfo = WifiUtil.getWifiInfo();

        if (wifiInfo != null) {
            // Android packs the IPv4 address into an int with the first octet in the lowest byte,
            // which intToIpString unpacks.
            ip = intToIpString(wifiInfo.getIpAddress());
        }

        AlphaLogger.logMessage("SystemUtil", AppStringUtils.concat("ip = ", ip));
        return ip;
    }

    /**
     * ip int转string
     */
    public static String intToIpString(int i) {
        // Emits bytes from lowest to highest, each masked with 0xFF so a negative int still gives
        // 0 to 255 per octet; e.g. 0x0100A8C0 gives 192.168.0.1.
        StringBuilder builder = new StringBuilder();
        builder.append((i) & 0xFF).append(".");
        builder.append((i >> 8) & 0xFF).append(".");
        builder.append((i >> 16) & 0xFF).append(".");
        builder.append((i >> 24) & 0xFF);
        return builder.toString();
    }

    /**
     * 获取bssid
     */
    public static String getBssid() {
        String bssid = "";
        WifiInfo wifiInfo = WifiUtil.getWifiInfo();
        if (wifiInfo != null) {
            bssid = wifiInfo.getBSSID();
            // A null BSSID becomes an empty string, so the method never returns null.
            if (TextUtils.isEmpty(bssid)) {
                bssid = "";
            }
        }

        AlphaLogger.logMessage("SystemUtil", AppStringUtils.concat("bssid = ", bssid));
        return bssid;
    }

    /**
     * 获取device id
     */
    public static String getDeviceId() {
        return AppUtils.getDeviceId();
    }

    /**
     * 获取secure device id
     */
    public static String getSecureDeviceId() {
        return AppUtils.getSecureDeviceId(appContext);
    }

    /**
     * 获取model信息
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取子网掩码
     */
    public static String getSubnetMask() {
        String mask = "";
        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            DhcpInfo dhcp = wm.getDhcpInfo();
            if (dhcp != null) {
                int netmask = dhcp.netmask;
                // Same lowest-byte-first unpacking as intToIpString; e.g. netmask 0x00FFFFFF gives
                // 255.255.255.0.
                mask = AppStringUtils.concat(String.valueOf(netmask & 0xFF), ".", String.valueOf((netmask >> 8) & 0xFF), ".", String.valueOf((netmask >> 16) & 0xFF), ".", String.valueOf((netmask >> 24) & 0xFF));
            }
        }

        AlphaLogger.logMessage("SystemUtil", AppStringUtils.concat("mask = ", mask));
        return mask;
    }

}
