/*
 * Opens the copy dialog for the menu's dentry once the access check passes. The org id is looked
 * up from the dentry's space id rather than taken from params.orgId, and folders record an extra
 * click event first.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

/** 复制 */
public final class SpaceMenuCopyHandler extends SpaceMenuHandler {

    @Override
    public final void handle(Context context, SpaceMenuParams params, Object self) {
        SpaceStatUtils.trackAction(null, "FileCopy");
        if (checkAccess(context, params, true)) {
            DentryModel dentry = params.dentry;
            if (DentryUtils.isFolder(dentry)) {
                CallbackProxyFactory.getTracker().ctrlClicked("space_file_operation_copy_folder");
            }
            AccountUtils.openCopyDialog(context, AccountUtils.getOrgIdBySpaceId(dentry.getSpaceId()), dentry, null, params.statSrc, null);
        }
    }

}
