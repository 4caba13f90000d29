/*
 * Dialog button listener that only records a click: it tracks Button-Cancel when the dialog was
 * built with the single-department delete message, and does nothing for any other message.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import unnamed.ClickTracker;

final class ManageStaffActivity$28 implements DialogInterface.OnClickListener {
    final /* synthetic */ ManageStaffActivity activity;
    final /* synthetic */ int msgResId;

    ManageStaffActivity$28(ManageStaffActivity manageStaffActivity, int msgResId) {
        this.activity = manageStaffActivity;
        this.msgResId = msgResId;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        // msgResId is a string resource id compared by value, so only that exact resource triggers
        // tracking.
        if (this.msgResId == R.string.dt_delete_single_dept_staff_msg) {
            ClickTracker.track("Button-Cancel");
        }
    }
}
