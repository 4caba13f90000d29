package com.alibaba.android.user.widget;

import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.R;

/** The one-time note on the create-team screen about what a team offers; a button closes it. */
public class CreateOrgPromoteDialog {
    private final Context context;
    private android.app.Dialog dialog;

    public CreateOrgPromoteDialog(Context context) {
        this.context = context;
    }

    public void show() {
        if (dialog == null) {
            dialog = new DDAppCompatAlertDialog.Builder(context).setMessage(context.getString(R.string.dt_create_org_promote))
                    .setPositiveButton(R.string.dt_common_i_know, null).show();
        } else {
            dialog.show();
        }
    }
}
