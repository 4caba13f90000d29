/*
 * Dialog button handler that dismisses the dialog and asks the presenter to restore the saved
 * draft for the activity's current org id.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

final class CirclePostActivity$23 implements DialogInterface.OnClickListener {
    final CirclePostActivity activity;

    CirclePostActivity$23(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dialog.dismiss();
        this.activity.presenter.restoreDraft(this.activity.orgId);
    }
}
