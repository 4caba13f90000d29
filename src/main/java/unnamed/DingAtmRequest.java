package unnamed;

/**
 * Request of a Bluetooth attendance check: the beacon seen (corp, uid, service, device, major,
 * minor, its retained data), when and how the user checks in, and the device's security token.
 */
public final class DingAtmRequest {
    public String corpId;
    public Long deviceUid;
    public Integer serviceId;
    public Long deviceId;
    public Integer major;
    public Integer minor;
    public Integer sourceType;
    public Long checkTime;
    public Long planId;
    public String checkInfo;
    public String securityToken;
    public String checkWay;
    public byte[] retainData;
    public String data;
}
