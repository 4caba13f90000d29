package unnamed;

/**
 * The device information that a meeting-room device answers over its protocol (packet type 6).
 */
public class DeviceInfoModel {
    public long deviceId;
    public String deviceNick;
    public String nick;
    public int serverId;
    public String devId;
    public String macAddr;
    public int networkType;
    public int rssi;
    public String state;
}
