package unnamed;

/** One folder check of the drawer to keep: the folder and whether its events are shown. */
public class FolderSettingUpdate {
    public final String folderId;
    public final boolean checked;

    public FolderSettingUpdate(String folderId, boolean checked) {
        this.folderId = folderId;
        this.checked = checked;
    }
}
