package unnamed;

/**
 * A meeting-room device as the back end describes it.
 */
public class DeviceIdlModel {
    public Long uid;
    public Long creatorUid;
    public Long orgId;
    public String nick;
    public String description;
    public Integer deviceStatus;
    public Long deviceId;
    public Integer devServId;
    public String netStateJson;
}
