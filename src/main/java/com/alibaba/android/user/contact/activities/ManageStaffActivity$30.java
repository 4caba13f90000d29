/*
 * Dialog button listener that only tracks a Button-MultiCancel click, ignoring which button was
 * pressed and changing no activity state itself.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;

import unnamed.ClickTracker;

final class ManageStaffActivity$30 implements DialogInterface.OnClickListener {
    final /* synthetic */ ManageStaffActivity activity;

    ManageStaffActivity$30(ManageStaffActivity manageStaffActivity) {
        this.activity = manageStaffActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ClickTracker.track("Button-MultiCancel");
    }
}
