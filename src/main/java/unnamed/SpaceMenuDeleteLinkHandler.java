/*
 * Menu action that asks the user to confirm before deleting a share link. The deletion itself is
 * left to the caller's deleteCallback, which runs only when the positive button is pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

public final class SpaceMenuDeleteLinkHandler extends SpaceMenuHandler {

    @Override
    protected final void execute(Context context, final SpaceMenuParams params, Object anchor) {
        if (params == null || params.shareModel == null || params.deleteCallback == null) {
            return;
        }
        // The shared ShareLinkManager selection is reset to just this link before the dialog
        // opens. The selection stays set even when the user cancels, because cancel does nothing.
        ShareLinkManager.getInstance().clear();
        ShareLinkManager.getInstance().markSelected(params.shareModel);
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
        builder.setMessage(R.string.dt_space_link_share_delete_confirm)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Runs only on confirm; any removal work and any list refresh belong to
                        // the callback.
                        params.deleteCallback.onDelete();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
        builder.show();
    }
}
