/*
 * Listens for checked changes on a compound button in ManageStaffActivity: in edit mode it logs
 * the new state and calls access$23000, and in every mode it then calls access$23300 with the same
 * flag.
 */
package com.alibaba.android.user.contact.activities;

import android.widget.CompoundButton;

import com.pnf.dex2jar1;

import unnamed.ContactLogger;

// 管理员按钮切换
final class ManageStaffActivity$10 implements CompoundButton.OnCheckedChangeListener {
    final /* synthetic */ ManageStaffActivity this$0;

    ManageStaffActivity$10(ManageStaffActivity manageStaffActivity) {
        this.this$0 = manageStaffActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isAdmin) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        // The log line and access$23000 run only in edit mode, and always before access$23300.
        if (this.this$0.isEditMode()) {
            ContactLogger.trace("manager mode changed to %b", Boolean.valueOf(isAdmin));
            ManageStaffActivity.access$23000(this.this$0, isAdmin);
        }
        ManageStaffActivity.access$23300(this.this$0, isAdmin);
    }
}
