package unnamed;

/** Asks for the access entries of a folder of a space. */
public class ListAclRequest {
    public Long spaceId;
    public Long folderId;
}
