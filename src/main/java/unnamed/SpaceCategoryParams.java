package unnamed;

/**
 * Where a file-category page is opened from: inside a space (its id, folder, path, kind, name, org,
 * conversation and whether the user manages it) or from the spaces' top (categoryFrom names it).
 */
public class SpaceCategoryParams {
    public boolean inSpace;
    public String spaceId;
    public String currentFolderId;
    public String path;
    public int spaceType;
    public String spaceName;
    public boolean fromConversation;
    public boolean isSpaceAdmin;
    public long orgId;
    public String categoryFrom;
}
