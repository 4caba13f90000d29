package unnamed;

/**
 * A file or folder of a cloud space as the back end describes it.
 */
public class SpaceDentry {
    public String dentryId;
    public Long spaceId;
    public Integer spaceType;
    public Long orgId;
    public String name;
    public String path;
    public String extension;
    public String contentType;
    public String serverId;
    public Long size;
    public Long modifiedTime;
    public Integer type;
    public String templateInfo;
}
