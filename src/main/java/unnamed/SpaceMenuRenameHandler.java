/*
 * Handles rename: it records the action and a click event for source 2 (file list) or 1 (preview
 * page). Once access is granted, it opens the folder when folderId is positive, and otherwise
 * opens the rename dialog for the dentry with no callback. With null params, only the first
 * tracking call runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

/** 重命名 */
public final class SpaceMenuRenameHandler extends SpaceMenuHandler {

    @Override
    public final void handle(Context context, SpaceMenuParams params, Object self) {
        SpaceStatUtils.trackAction(null, "FileRename");
        if (null != params) {
            if (params.source == 2) {
                CallbackProxyFactory.getTracker().ctrlClicked("space_filelist_rename_click");
            } else if (params.source == 1) {
                CallbackProxyFactory.getTracker().ctrlClicked("space_previewpage_rename_click");
            }

            if (checkAccess(context, params, true)) {
                if (params.folderId > 0) {
                    FolderNavigator.openFolder((Activity) context, params.folderId);
                } else {
                    DentryModel dentry = params.dentry;
                    AccountUtils.openRenameDialog(context, dentry, null);
                }
            }
        }
    }

}
