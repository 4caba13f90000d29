package unnamed;

/**
 * What the back end needs to endorse a device for the Bluetooth handshake: the request type and
 * the device's beacon numbers, type, service and id.
 */
public class EndorseRequestModel {
    public int requestType;
    public int major;
    public int minor;
    public int deviceTypeCode;
    public int serviceId;
    public long deviceId;
}
