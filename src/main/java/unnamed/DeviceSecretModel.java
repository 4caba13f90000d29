package unnamed;

/**
 * The back end's answer to a bind approval: the device id, the binding user, the code that
 * activates the device and the page to open afterwards.
 */
public class DeviceSecretModel {
    public Integer deviceId;
    public Long uid;
    public String activeCode;
    public String url;
}
