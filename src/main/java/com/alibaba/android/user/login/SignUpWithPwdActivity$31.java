/*
 * Maps the pressed list index to an item of the given menu, runs that item's action, then
 * dismisses the dialog.
 */
package com.alibaba.android.user.login;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

import unnamed.MoreMenu;

final class SignUpWithPwdActivity$31 implements DialogInterface.OnClickListener {
    final SignUpWithPwdActivity activity;
    final MoreMenu menu;
    final DDAppCompatAlertDialog.Builder builder;

    SignUpWithPwdActivity$31(SignUpWithPwdActivity activity, MoreMenu menu, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.menu = menu;
        this.builder = builder;
    }


    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a()?1:0);
        MoreMenu.Item loginMoreItem = this.menu.getItem(which);
        // A missing item, or an item with no action, is skipped, and the dialog is still
        // dismissed.
        if(loginMoreItem != null && loginMoreItem.action != null) {
            loginMoreItem.action.onClick();
        }

        this.builder.dismissDialog();
    }
}
