/*
 * Callback that passes a received list straight to access$23500 on the activity. On failure it
 * only logs the code and reason, joined, under the ManageStaffActivity tag, and the user is not
 * told.
 */
package com.alibaba.android.user.contact.activities;

import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.ContactLogger;
import unnamed.AppStringUtils;

final class ManageStaffActivity$19 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity this$0;

    ManageStaffActivity$19(ManageStaffActivity manageStaffActivity) {
        this.this$0 = manageStaffActivity;
    }

    public final void onProgress(Object o, int progress) {
    }

    public final void onDataReceived(Object data) {
        // The data is cast to a raw List with no null check, so a null result is passed on as
        // null.
        ManageStaffActivity.access$23500(this.this$0, (List) data);
    }

    public final void onException(String code, String reason) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        ContactLogger.error("ManageStaffActivity", AppStringUtils.concat(new String[]{code, reason}), new Object[0]);
    }
}
