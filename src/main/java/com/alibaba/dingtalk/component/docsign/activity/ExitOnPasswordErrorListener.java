/*
 * Cancel-button handler on the wrong-password alert; it finishes DocSignActivity directly, without
 * any report through the activity's reporter.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.content.DialogInterface;

final class ExitOnPasswordErrorListener implements DialogInterface.OnClickListener {
    final DocSignActivity activity;

    ExitOnPasswordErrorListener(DocSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
