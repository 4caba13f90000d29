/*
 * The cancel listener of the settings screen's reset dialog; it calls dismiss on the builder that
 * made the dialog, so nothing but the dialog's closing happens on that button.
 */
package com.alibaba.alimei.mail.activity;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** The reset dialog's cancel button: closes the dialog, nothing is reset. */
final class CMailDingtalkSettingsActivity$2 implements DialogInterface.OnClickListener {
    final CMailDingtalkSettingsActivity activity;
    final DDAppCompatAlertDialog.Builder builder1;

    CMailDingtalkSettingsActivity$2(CMailDingtalkSettingsActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder1 = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog argument and button index are not read; the builder given at construction is
        // the one dismissed.
        this.builder1.dismiss();
    }
}
