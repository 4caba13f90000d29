/*
 * Dialog button listener that always calls access$19800 on the activity. Afterwards it tracks
 * Button-Confirm, but only when msgResId is the single-department delete message.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import unnamed.ClickTracker;

final class ManageStaffActivity$29 implements DialogInterface.OnClickListener {
    final /* synthetic */ ManageStaffActivity activity;
    final /* synthetic */ int msgResId;

    ManageStaffActivity$29(ManageStaffActivity manageStaffActivity, int msgResId) {
        this.activity = manageStaffActivity;
        this.msgResId = msgResId;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        // access$19800 runs for every message id; the check below affects only tracking.
        ManageStaffActivity.access$19800(this.activity);
        if (this.msgResId == R.string.dt_delete_single_dept_staff_msg) {
            ClickTracker.track("Button-Confirm");
        }
    }
}
