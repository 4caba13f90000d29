package com.alibaba.android.dingtalk.alpha.bean;

/**
 * An organisation's settings for binding its LAN access points: whether one is bound, its
 * network name, who may join it, and whether departments may be hidden and stations authorised.
 */
public class OrgApBindConfig {
    public boolean hasBinded;
    public String ssid;
    public int connectWifiScope;
    public String connectWifiScopeText;
    public boolean hasHideDepts;
    public boolean stationAuthorizedOn;
    public boolean stationAuthorizedAllowed;

    @Override
    public String toString() {
        return "OrgApBindConfig{hasBinded=" + hasBinded + ", ssid=" + ssid + ", connectWifiScope=" + connectWifiScope
                + ", connectWifiScopeText=" + connectWifiScopeText + ", hasHideDepts=" + hasHideDepts
                + ", stationAuthorizedOn=" + stationAuthorizedOn + ", stationAuthorizedAllowed=" + stationAuthorizedAllowed + "}";
    }
}
