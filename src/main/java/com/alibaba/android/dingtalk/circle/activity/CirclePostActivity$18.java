/*
 * Dialog button handler that only dismisses the dialog and leaves the photos, attachments and
 * draft unchanged.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.DialogInterface;

final class CirclePostActivity$18 implements DialogInterface.OnClickListener {
    final CirclePostActivity activity;

    CirclePostActivity$18(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
