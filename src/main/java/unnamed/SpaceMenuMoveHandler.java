/*
 * Handles the move action: it records the action, then records a click event by source, where 2
 * marks the file list and 1 the preview page. After the access check it either opens a folder or
 * opens the move dialog with a one-item list holding the dentry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;

/** 移动 */
public final class SpaceMenuMoveHandler extends SpaceMenuHandler {

    @Override
    public final void handle(Context context, SpaceMenuParams params, Object self) {
        SpaceStatUtils.trackAction(null, "FileMove");
        if (null != params) {
            if (params.source == 2) {
                CallbackProxyFactory.getTracker().ctrlClicked("space_filelist_move_click");
            } else if (params.source == 1) {
                CallbackProxyFactory.getTracker().ctrlClicked("space_previewpage_move_click");
            }

            if (checkAccess(context, params, true)) {
                // A positive folderId takes precedence and opens that folder instead of the
                // dialog. The context is cast to Activity here, so it must be one.
                if (params.folderId > 0) {
                    FolderNavigator.openFolder((Activity) context, params.folderId);
                } else {
                    DentryModel dentry = params.dentry;
                    ArrayList<DentryModel> datas = new ArrayList<DentryModel>(1);
                    datas.add(dentry);
                    AccountUtils.openMoveDialog(context, AccountUtils.getOrgIdBySpaceId(dentry.getSpaceId()), 4, dentry.getSpaceId(), null, null, datas, null, true, true, null, null, 4, false);
                }
            }
        }
    }

}
