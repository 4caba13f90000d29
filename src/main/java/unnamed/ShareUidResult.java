package unnamed;

/**
 * The share account and server of a device, as the back end works it out.
 */
public class ShareUidResult {
    public long uid;
    public long serverId;
    public long shareUid;
    public long servId;
}
