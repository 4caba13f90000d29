/*
 * Dialog button listener that dismisses the dialog first and then hands control back to the
 * activity through access$18600; which button was pressed is ignored.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.content.DialogInterface;

final class CSpaceRecentOpeartionActivity$5 implements DialogInterface.OnClickListener {
    final CSpaceRecentOpeartionActivity this$0;

    CSpaceRecentOpeartionActivity$5(CSpaceRecentOpeartionActivity cSpaceRecentOpeartionActivity) {
        this.this$0 = cSpaceRecentOpeartionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        CSpaceRecentOpeartionActivity.access$18600(this.this$0);
    }
}
