/*
 * Handles the invite-staff dialog. Any choice dismisses it, and only index 0 logs a click and
 * opens the add-member chooser on CreateOrgActivityV3. Every other index just closes the dialog.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

import unnamed.ContactLogger;

final class InviteStaffDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        dialog.dismiss();
        if (which == 0) {
            ContactLogger.logClick("contact_create_team_shortstaff_invitestaff_click");
            this.activity.showAddMemberChooser("identity_create_org_add_member");
        }
    }

    final CreateOrgActivityV3 activity;

    InviteStaffDialogListener(CreateOrgActivityV3 activity) {
        super();
        this.activity = activity;
    }
}
