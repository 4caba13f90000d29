package com.alibaba.dingtalk.component.docsign.activity;

import android.content.DialogInterface;

/**
 * Retry-button handler on the wrong-password alert; it reopens the password dialog, so the user
 * can keep trying until the document opens or they cancel.
 */
final class RetryPasswordListener implements DialogInterface.OnClickListener {
    final DocSignActivity activity;

    RetryPasswordListener(DocSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showPasswordDialog();
    }
}
