/*
 * Menu action that shows a dialog with a file's name, creator, size, last-change time and folder
 * path. Each value is wrapped in its localised label only when present. Absent values stay null or
 * empty and are passed unchanged to SpaceInfoDialog.bindText.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.widget.SpaceInfoDialog;

/**
 * more menu
 * show file info
 */
public final class SpaceMenuFileInfoHandler extends SpaceMenuHandler {

    @Override
    public final void execute(Context context, SpaceMenuParams params, Object anchor) {
        if (!checkPrecondition(context, params, false)) {
            return;
        }

        SpaceInfoDialog infoDialog = new SpaceInfoDialog(context);
        final DentryModel dentryModel = params.dentryModel;
        String name = dentryModel.getName();
        // An empty path is passed through as is rather than formatted into a label with no value;
        // the creator gets the same treatment below.
        String containor = params.filePath;
        if (!TextUtils.isEmpty(params.filePath)) {
            containor = context.getString(R.string.cspace_prevew_file_dir, params.filePath);
        }
        String creator = params.creatorName;
        if (!TextUtils.isEmpty(params.creatorName)) {
            creator = context.getString(R.string.cspace_prevew_file_creator, params.creatorName);
        }
        // Prefers the modified time, falls back to the create time, and gives null when neither is
        // positive. For example, modified 0 and created 5000 formats 5000.
        String modifyTime = dentryModel.getModifiedTime() > 0 ? TimeFormatter
            .formatTime(dentryModel.getModifiedTime()) : (dentryModel.getCreateTime() > 0 ? TimeFormatter
            .formatTime(dentryModel.getCreateTime()) : null);
        String updateTime = null;
        if (!TextUtils.isEmpty(modifyTime)) {
            updateTime = context.getString(R.string.cspace_prevew_last_modifytime, modifyTime);
        }
        String size = null;
        // A size of zero or less leaves the size line null.
        if (dentryModel.getSize() > 0) {
            size = context.getString(R.string.cspace_preview_file_size,
                AppUtils.formatFileSize(dentryModel.getSize()));
        }

        // The dialog is shown first, and then its five text views are filled.
        infoDialog.show();
        SpaceInfoDialog.bindText(infoDialog.titleView, name);
        SpaceInfoDialog.bindText(infoDialog.creatorView, creator);
        SpaceInfoDialog.bindText(infoDialog.sizeView, size);
        SpaceInfoDialog.bindText(infoDialog.modifyTimeView, updateTime);
        SpaceInfoDialog.bindText(infoDialog.pathView, containor);
    }

}
