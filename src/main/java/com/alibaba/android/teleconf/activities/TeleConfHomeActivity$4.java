/*
 * Shows a confirmation dialog that offers to add a call shortcut, and is posted from
 * TeleConfHomeActivity.onCreate one second after a user's first visit when no matching shortcut
 * exists. Confirming calls CallShortcutManager.addShortcut; cancelling does nothing more.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.CallShortcutManager;
import unnamed.MainHandler;
import com.alibaba.android.rimet.R;

final class TeleConfHomeActivity$4 implements Runnable {
    /**
     * Used both as the dialog context and to look up the tip string, so this runnable holds the
     * activity until it runs.
     */
    final TeleConfHomeActivity activity;

    TeleConfHomeActivity$4(TeleConfHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
        builder.setMessage(this.activity.getString(R.string.dt_conference_dingtalkcall_shortcut_adding_tip)).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The toast is posted only when addShortcut returns true, one second after the
                // button press; a false result leaves nothing further to do.
                if (CallShortcutManager.getInstance().addShortcut()) {
                    MainHandler.getInstance().postDelayed(new Runnable() {

                        @Override
                        public final void run() {
                            AppUtils.showToast(R.string.dt_conference_added_toast);
                        }
                    }, 1000L);
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
}
