package unnamed;

/**
 * The wifi network that a hotspot shares: its name and access point.
 */
public class SyncOptions {
    public String ssid;
    public String bssid;
}
