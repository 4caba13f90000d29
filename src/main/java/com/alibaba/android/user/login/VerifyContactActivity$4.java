package com.alibaba.android.user.login;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** OK button of the error dialog: closes it and leaves the picks as they are. */
final class VerifyContactActivity$4 implements DialogInterface.OnClickListener {
    final VerifyContactActivity val$activity;
    final DDAppCompatAlertDialog.Builder val$builder;

    VerifyContactActivity$4(VerifyContactActivity verifyContactActivity, DDAppCompatAlertDialog.Builder builder) {
        this.val$activity = verifyContactActivity;
        this.val$builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.val$builder.dismiss();
    }
}
