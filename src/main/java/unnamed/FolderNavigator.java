package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** Opens a folder of the user's space by its id. */
public final class FolderNavigator {
    private FolderNavigator() {
    }

    public static void openFolder(Activity activity, long folderId) {
        Bundle extras = AccountUtils.listExtras(null, null, 0L, 1, null);
        extras.putString("folder_id", String.valueOf(folderId));
        AccountUtils.start(activity, AccountUtils.LIST, extras);
    }
}
