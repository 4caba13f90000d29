package unnamed;

/**
 * Request to end a share session: the session, the user and the device's share account.
 */
public class ShareTerminateModel {
    public String sessionId;
    public Long uid;
    public Long deviceUid;
}
