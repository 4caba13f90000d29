/*
 * Static Wi-Fi and network helpers. They read the hotspot configuration through a reflected
 * WifiManager method, detect an active VPN from interface names, switch to an already saved Wi-Fi
 * network by SSID, and test whether a connection is on the 5 GHz band. Switching uses the
 * application context captured when the class loads, and only networks already in the saved list
 * can be joined.
 */
package com.alibaba.android.projection.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.Logger4;

public final class WifiUtil {

    public enum WifiCipherType {
        WIFI_CIPHER_UNKNOWN(0),
        WIFICIPHER_WEP(1),
        WIFICIPHER_WPA_PSK(2),
        WIFI_CIPHER_WPA_EAP(3),
        WIFI_CIPHER_IEEE8021X(4),
        WIFICIPHER_NOPASS(5);

        int type;

        WifiCipherType(int i) {
            type = i;
        }

        /**
         * Maps a numeric code back to its constant by the value given to the constructor. Codes
         * outside 0 to 5 give null, not WIFI_CIPHER_UNKNOWN. For example, 2 gives
         * WIFICIPHER_WPA_PSK and 9 gives null.
         */
        public static WifiCipherType getByType(int type) {
            switch (type) {
                case 0:
                    return WIFI_CIPHER_UNKNOWN;
                case 1:
                    return WIFICIPHER_WEP;
                case 2:
                    return WIFICIPHER_WPA_PSK;
                case 3:
                    return WIFI_CIPHER_WPA_EAP;
                case 4:
                    return WIFI_CIPHER_IEEE8021X;
                case 5:
                    return WIFICIPHER_NOPASS;
            }
            return null;
        }
    }

    /**
     * Looked up once at class load. If the method is absent it stays null, and
     * getWifiApConfiguration then returns null on every call.
     */
    private static Method wifiApConfigMethod;
    static {
        try {
            wifiApConfigMethod = WifiManager.class.getMethod("getWifiApConfiguration");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolved during class initialization and dereferenced there, so AppContextHolder must
     * already hold a context the first time WifiUtil is used.
     */
    private static Context appContext = AppContextHolder.getInstance().getContext().getApplicationContext();
    /**
     * Returns null for a null manager, a missing method, or any exception thrown by the reflective
     * call.
     */
    public static WifiConfiguration getWifiApConfiguration(WifiManager wifiManager) {
        if (null != wifiManager && null != wifiApConfigMethod) {
            try {
                return (WifiConfiguration) wifiApConfigMethod.invoke(wifiManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public static boolean isVpnConnected() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if (nis != null) {
                while (nis.hasMoreElements()) {
                    NetworkInterface ni = nis.nextElement();
                    // Counts a VPN only when an interface named tun0 or ppp0 is up and has at
                    // least one address. Such an interface that is down or has no addresses is
                    // ignored.
                    if (ni != null && ni.isUp() && ni.getInterfaceAddresses() != null && ni.getInterfaceAddresses().size() != 0 && ("tun0".equals(ni.getName()) || "ppp0".equals(ni.getName()))) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any error while enumerating interfaces, including a SecurityException, falls through
            // to false.
            t.printStackTrace();
        }
        return false;
    }
    public static boolean connectWifi(String ssid) {
        return connectToSsid(ssid, true);
    }
    /**
     * An empty SSID, or one not found among saved networks, returns false without touching the
     * current connection.
     */
    private static boolean connectToSsid(String ssid, boolean connectNow) {
        boolean result = false;
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }

        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration configuration = findConfiguredNetwork(wifiManager, ssid);
            int networkId = -1;
            if (configuration != null) {
                networkId = configuration.networkId;
                Logger4.log("focus", CommonUtils.getAppendString("updateNetwork networkId = ", networkId));
            }
            result = networkId != -1;

            if (networkId != -1) {
                boolean disconnectResult = wifiManager.disconnect();
                Logger4.log("focus", CommonUtils.getAppendString("disconnect result = ", disconnectResult));
                // Called after disconnect. With true, the system tries this network and disables
                // the other saved ones. The result is whether the request was accepted, not
                // whether the link is up.
                result = wifiManager.enableNetwork(networkId, true);
                Logger4.log("focus", CommonUtils.getAppendString("enableNetwork networkId = ", networkId, ", result = ", result));
            }


        } catch (Exception e) {
            result = false;
            Logger4.log("focus", CommonUtils.getAppendString("addWifiConfig exp = ", e.getMessage()));
        }

        return result;
    }
    /**
     * Returns the first saved entry whose SSID equals the name wrapped in quotes, as the platform
     * stores plain SSIDs, or equals it exactly. For example, Office matches "\"Office\"" or
     * "Office". Returns null when nothing matches or the list is unavailable.
     */
    private static WifiConfiguration findConfiguredNetwork(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> configuredList = null;
        WifiConfiguration result = null;
        try {
            configuredList = wifiManager.getConfiguredNetworks();
            if (configuredList != null) {
                for (WifiConfiguration configuration : configuredList) {
                    if (configuration != null && (configuration.SSID.equals("\"" + ssid + "\"") || configuration.SSID.equals(ssid))) {
                        result = configuration;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // result is set only just before the loop breaks, so an exception while scanning
            // leaves it null.
            Logger4.log("focus", CommonUtils.getAppendString("findConfiguration exp = ", e.getMessage()));
        }
        return result;
    }

    /**
     * A frequency strictly between 4900 and 5900 MHz counts as 5 GHz, so 5180 gives true and 2437
     * gives false. Below API 21 the answer is always false.
     */
    public static boolean is5GHz(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            return wifiInfo.getFrequency() > 4900 && wifiInfo.getFrequency() < 5900;
        }
        return false;
    }

}
