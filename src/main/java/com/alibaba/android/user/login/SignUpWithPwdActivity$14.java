/*
 * Handles a dialog button click by closing the dialog.
 */
package com.alibaba.android.user.login;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

final class SignUpWithPwdActivity$14 implements DialogInterface.OnClickListener {
    final /* synthetic */ SignUpWithPwdActivity this$0;
    final /* synthetic */ DDAppCompatAlertDialog.Builder val$builder;

    SignUpWithPwdActivity$14(SignUpWithPwdActivity this$0, DDAppCompatAlertDialog.Builder builder) {
        this.this$0 = this$0;
        this.val$builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses through the captured builder rather than the DialogInterface argument, and
        // ignores which button was pressed.
        this.val$builder.dismiss();
    }
}
