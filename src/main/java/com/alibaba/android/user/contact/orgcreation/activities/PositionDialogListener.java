/*
 * Handles picking a job position from a list dialog before adding an admin. The chosen entry is
 * copied into the activity's selectedJobPosition. A preset entry opens the admin chooser at once.
 * A custom entry first opens an edit dialog, whose text becomes the copy's code before the chooser
 * opens.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.user.model.PositionData;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.ContactLogger;

public final class PositionDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        // The index is checked against positionList's size and for null, so a stale or
        // out-of-range index does nothing.
        if (this.activity.positionList != null && which < this.activity.positionList.size() && this.activity.positionList.get(which) != null) {
            PositionData data = this.activity.positionList.get(which);
            if (data != null) {
                ContactLogger.logClick("create_team_add_admin_job_click");
                // A new object is built, so setting a custom code later does not change the entry
                // stored in positionList.
                this.activity.selectedJobPosition = new PositionData(data.name, data.code);
                this.activity.selectedJobPosition.custom = data.custom;
                if (this.activity.selectedJobPosition.custom) {
                    SelectPositionActivity.showEditDialog(this.activity, this.activity.selectedJobPosition, new SelectPositionActivity.CustomPositionListener() {
                        @Override
                        public final void onPositionEntered(String position) {
                            dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
                            // Empty input only shows a toast and leaves the chooser closed;
                            // selectedJobPosition keeps the code it was copied with.
                            if (!TextUtils.isEmpty(position) && PositionDialogListener.this.activity.selectedJobPosition != null) {
                                PositionDialogListener.this.activity.selectedJobPosition.code = position;
                                PositionDialogListener.this.activity.showAddMemberChooser("identity_create_org_add_admin");
                            } else {
                                AppUtils.showToastRes(R.string.dt_contact_set_job_position_empty_tips);
                            }
                        }
                    });
                } else {
                    this.activity.showAddMemberChooser("identity_create_org_add_admin");
                }
            }
        }
    }

    final CreateOrgActivityV3 activity;

    public PositionDialogListener(CreateOrgActivityV3 activity) {
        super();
        this.activity = activity;
    }
}
