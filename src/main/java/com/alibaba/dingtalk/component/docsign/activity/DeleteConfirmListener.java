/*
 * Positive-button handler for the delete confirmation dialog opened from DocSignActivity.onClick;
 * pressing it removes every annotation through the activity.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DocSignActivity activity;

    DeleteConfirmListener(DocSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.deleteAllAnnotations();
    }
}
