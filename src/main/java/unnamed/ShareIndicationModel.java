package unnamed;

import java.util.List;

/**
 * The status of a share that the app reports to the back end.
 */
public class ShareIndicationModel {
    public String sessionId;
    public Integer result;
    public String localIp;
    public List<Integer> supportTypes;
    public Integer projectionType;
    public String castCode;
    public String deviceId;
    public String deviceIp;
    public SyncSettings wifiEnvInfo;
    public MessageInfo projectionInfo;
    public String macAddress;
    public String ssid;
    public String bssid;
    public Integer rssi;
    public Integer frequency;
    public Integer linkSpeed;
    public Integer devServId;
}
