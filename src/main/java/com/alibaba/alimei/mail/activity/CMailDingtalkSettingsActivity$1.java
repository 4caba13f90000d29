/*
 * Positive-button handler for the account reset confirmation dialog: it closes the dialog and then
 * starts the reset through CMailDingtalkSettingsActivity.resetAccount.
 */
package com.alibaba.alimei.mail.activity;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

final class CMailDingtalkSettingsActivity$1 implements DialogInterface.OnClickListener {
    final CMailDingtalkSettingsActivity activity;
    final DDAppCompatAlertDialog.Builder builder1;

    CMailDingtalkSettingsActivity$1(CMailDingtalkSettingsActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder1 = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so only the loading dialog that resetAccount opens stays
        // on screen.
        this.builder1.dismiss();
        CMailDingtalkSettingsActivity.resetAccount(this.activity);
    }
}
