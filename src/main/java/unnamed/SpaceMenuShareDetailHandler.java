/*
 * Menu action that opens the share-link detail page with the link's URL, name, size, formatted
 * name, password, expiry and org name. It needs an Activity context and a share model.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

/**
 * display share link
 */
public final class SpaceMenuShareDetailHandler extends SpaceMenuHandler {

    @Override
    protected final void execute(Context context, SpaceMenuParams params, Object anchor) {
        if (context == null || !(context instanceof Activity) || params.shareModel == null) {
            return;
        }

        SpaceLinkShareModel model = params.shareModel;
        // Dentry type 1 formats the name as a folder; any other type passes null.
        ConversationResultDispatcher.openShareDetail((Activity) context, model.getShareUrl(),
            model.getShareName(), model.getFileLength(),
            FileTypeUtils.formatName(model.getShareName(), null, model.getDentryType() == 1 ? "folder" : null),
            model.getPassword(), model.getExpireTime(), model.getOrgName());
    }

}
