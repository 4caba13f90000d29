/*
 * Applies each update through the service's synchronized setFolderChecked, skipping a null list or
 * null entries, then passes the same list to the callback, even when it is null.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;

/** Keeps the drawer's folder checks, all at once, then tells the callback (on the folder service's executor). */
public final class FolderSettingsUpdateTask implements Runnable {
    final FolderService service;
    final List<FolderSettingUpdate> updates;
    final Callback callback;

    public FolderSettingsUpdateTask(FolderService service, List<FolderSettingUpdate> updates, Callback callback) {
        this.service = service;
        this.updates = updates;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (updates != null) {
            for (FolderSettingUpdate update : updates) {
                if (update != null) {
                    // An id that matches no folder changes nothing.
                    service.setFolderChecked(update.folderId, update.checked);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(updates);
        }
    }
}
