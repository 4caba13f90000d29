/*
 * Dialog button handler that dismisses the dialog and records in SettingsStore that the user chose
 * never to be reminded again.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

import unnamed.SettingsStore;

final class HomeActivity$106 implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final DDAppCompatAlertDialog.Builder builder;

    HomeActivity$106(HomeActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        if(this.builder != null) {
            this.builder.dismiss();
        }

        // The flag is stored as true under this key, and nothing in this handler ever sets it back
        // to false.
        SettingsStore.getInstance().setBoolean("sw_checkin_never_remind", true);
    }
}
