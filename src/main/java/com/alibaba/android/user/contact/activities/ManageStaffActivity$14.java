/*
 * Click listener that forwards every click on its view to access$18000 on the owning
 * ManageStaffActivity, without passing the view.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

final class ManageStaffActivity$14 implements View.OnClickListener {
    final /* synthetic */ ManageStaffActivity this$0;

    ManageStaffActivity$14(ManageStaffActivity manageStaffActivity) {
        this.this$0 = manageStaffActivity;
    }

    public final void onClick(View view) {
        ManageStaffActivity.access$18000(this.this$0);
    }
}
