/*
 * Positive-button handler for the id confirmation dialog; confirming submits the entered id
 * through submitDingtalkId.
 */
package com.alibaba.alimei.mail.activity;

import android.content.DialogInterface;

final class CMailDingtalkSettingsActivity$5 implements DialogInterface.OnClickListener {
    final CMailDingtalkSettingsActivity activity;

    CMailDingtalkSettingsActivity$5(CMailDingtalkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CMailDingtalkSettingsActivity.submitDingtalkId(this.activity);
    }
}
