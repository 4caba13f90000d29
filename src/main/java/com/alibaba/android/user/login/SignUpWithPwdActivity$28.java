/*
 * Dismisses the dialog through the builder it was created with; which button was pressed and the
 * activity are not used.
 */
package com.alibaba.android.user.login;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

final class SignUpWithPwdActivity$28 implements DialogInterface.OnClickListener {
    final SignUpWithPwdActivity activity;
    final DDAppCompatAlertDialog.Builder builder;

    SignUpWithPwdActivity$28(SignUpWithPwdActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }


    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismissDialog();
    }
}
