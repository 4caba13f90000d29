/*
 * Shows a confirm dialog for one file and, on confirm, asks the space service to release that
 * file's edit lock. The file comes from the public dentryModel field, which the caller sets before
 * the user confirms. A true result is broadcast in-process with the file under "dentry_model"; a
 * false or null result shows a failure toast, and an exception shows its error.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.LoadListener;
import unnamed.NumberUtils;
import unnamed.R;

/**
 * Asks before releasing the edit lock on a file. Once the back end releases it, the space lists
 * hear "com.alibaba.dingtalk.space.file.lock.release" with the file, and show it unlocked.
 */
public class OnlineEditReleaseLockDialog {
    public static final String ACTION_LOCK_RELEASED = "com.alibaba.dingtalk.space.file.lock.release";

    public DentryModel dentryModel;
    private final Activity activity;

    public OnlineEditReleaseLockDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the positive button starts the release; the negative button has no listener of its own.
     */
    public void show() {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setMessage(R.string.cspace_release_edit_lock_confirm)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        release();
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    void release() {
        // The file is taken once into a final local, so the callback broadcasts the same file the
        // request was made for even if the field changes meanwhile.
        final DentryModel model = dentryModel;
        // With no file set, confirming does nothing: no request is sent and no message is shown.
        if (model == null) {
            return;
        }
        // A space id that does not parse as a number is sent as 0 rather than failing here.
        ConversationSpaceIdFetcher.getInstance().spaceService.releaseEditLock(NumberUtils.parseLong(model.getSpaceId(), 0L),
                model.getServerId(), new LoadListener<Boolean>() {
                    @Override
                    public void onLoadSuccess(Boolean released) {
                        // A null result counts as failure just as false does, so the broadcast
                        // goes out only when the back end says true.
                        if (released == null || !released) {
                            AppUtils.showToast(R.string.dt_cspace_fail_tip);
                            return;
                        }
                        Intent intent = new Intent(ACTION_LOCK_RELEASED);
                        intent.putExtra("dentry_model", model);
                        // Sent through the local broadcast manager, so only receivers registered
                        // with it in this process hear it.
                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        AppUtils.showError(code, reason);
                    }
                });
    }
}
