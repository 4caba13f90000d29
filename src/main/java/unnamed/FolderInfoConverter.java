package unnamed;

/**
 * Maps the back end's folder info reply to the model that the app's folder-info callbacks receive.
 * The reply carries the folder's flags as they are, so the model is the reply itself; a missing
 * reply stays null.
 */
public final class FolderInfoConverter {
    private FolderInfoConverter() {
    }

    public static FolderInfoResult convert(FolderInfoResult result) {
        return result;
    }
}
