package unnamed;

/**
 * A mini app's permission configuration: the app's local id, the md5 and publish time of the
 * configuration, and the API permission info (kept as a string).
 */
public class PermissionConfigBean {
    public int localId;
    public String configMD5;
    public long publishTs;
    public String permissionInfo;
}
