/*
 * Data holder for one Wi-Fi observation: SSID, BSSID, connection state, RSSI and timestamp,
 * serialized with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public final class WifiInfo2 {
    @JSONField(name = "ssid")
    public String ssid;
    @JSONField(name = "bssid")
    public String bssid;
    @JSONField(name = "connectState")
    public int connectState;
    @JSONField(name = "rssi")
    public int rssi;
    @JSONField(name = "timestamp")
    public long timestamp;
}
