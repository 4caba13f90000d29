/*
 * Dialog button handler that dismisses the dialog and asks the system to switch Bluetooth on.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

final class HomeActivity$104 implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final DDAppCompatAlertDialog.Builder builder;

    HomeActivity$104(HomeActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        if(this.builder != null) {
            this.builder.dismiss();
        }

        // This is the platform's Bluetooth enable request action. Because it is started with
        // startActivity rather than startActivityForResult, the user's choice never comes back
        // here.
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        this.activity.startActivity(intent);
    }
}
