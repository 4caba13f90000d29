/*
 * Cancel-button handler on the large-file alert shown for download error "100"; it finishes the
 * activity without downloading or reporting a result.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.content.DialogInterface;

final class LargeFileCancelListener implements DialogInterface.OnClickListener {
    final DocSignActivity activity;

    LargeFileCancelListener(DocSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
