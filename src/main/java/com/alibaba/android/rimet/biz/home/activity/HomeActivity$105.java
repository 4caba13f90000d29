/*
 * Dialog button handler that dismisses the dialog and opens the system location settings screen.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

final class HomeActivity$105 implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final DDAppCompatAlertDialog.Builder builder;

    HomeActivity$105(HomeActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        if(this.builder != null) {
            this.builder.dismiss();
        }

        // This is the platform's location source settings action, and the handler doesn't check
        // afterwards whether location was turned on.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.activity.startActivity(intent);
    }
}
