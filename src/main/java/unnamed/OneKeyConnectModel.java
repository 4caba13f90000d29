package unnamed;

/**
 * The notice to the back end that this phone went online through a corp's Wi-Fi: the corp, the
 * phone's Wi-Fi MAC, the device security token, the access point and how it connected.
 */
public class OneKeyConnectModel {
    public String name;
    public String ssid;
    public String password;
    public String pskKey;
    public int type;
}
