/*
 * Dialog button listener that calls access$19900 on the activity and then tracks
 * Button-DeptDelete, ignoring the dialog and which button was pressed.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;

import unnamed.ClickTracker;

final class ManageStaffActivity$32 implements DialogInterface.OnClickListener {
    final /* synthetic */ ManageStaffActivity activity;

    ManageStaffActivity$32(ManageStaffActivity manageStaffActivity) {
        this.activity = manageStaffActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ManageStaffActivity.access$19900(this.activity);
        ClickTracker.track("Button-DeptDelete");
    }
}
