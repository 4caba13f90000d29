package unnamed;

/**
 * Request to open a share session with a device.
 */
public class LocalShareCreateModel {
    public Long uid;
    public Long deviceUid;
    public Integer type;
    public String sessionId;
    public Boolean pending;
}
