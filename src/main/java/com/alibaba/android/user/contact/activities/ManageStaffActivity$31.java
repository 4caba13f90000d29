/*
 * Dialog button listener that calls access$19800 on the activity and then tracks Button-OrgDelete,
 * with no message check before the call.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;

import unnamed.ClickTracker;

final class ManageStaffActivity$31 implements DialogInterface.OnClickListener {
    final /* synthetic */ ManageStaffActivity activity;

    ManageStaffActivity$31(ManageStaffActivity manageStaffActivity) {
        this.activity = manageStaffActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ManageStaffActivity.access$19800(this.activity);
        ClickTracker.track("Button-OrgDelete");
    }
}
