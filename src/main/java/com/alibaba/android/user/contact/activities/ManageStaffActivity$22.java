/*
 * Callback for adding an employee. It records the outcome against trackId, hides the progress bar
 * and hands control back to the activity. On success, the returned record and isGoon go to
 * access$21300. On failure, access$21200 is called with finishItem and true; a code of 12130 then
 * sends the submitted record to access$22400, while any other code shows an error.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;

final class ManageStaffActivity$22 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity this$0;
    final String trackId;
    final boolean isGoon;
    /**
     * The record that was submitted, kept so the 12130 branch can pass it on again.
     */
    final OrgEmployeeExtensionObject employeeExtension;

    ManageStaffActivity$22(ManageStaffActivity manageStaffActivity, String trackId, boolean isGoon, OrgEmployeeExtensionObject org) {
        this.this$0 = manageStaffActivity;
        this.trackId = trackId;
        this.isGoon = isGoon;
        this.employeeExtension = org;
    }

    public final void onProgress(Object o, int progress) {
    }

    public final void onDataReceived(Object data) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        OrgEmployeeExtensionObject employee = (OrgEmployeeExtensionObject) data;
        ContactStatistics.getInstance().commitSuccess(this.trackId);
        ContactLogger.trace("addEmployee succeed");
        this.this$0.progressBar.setVisibility(View.GONE);
        ManageStaffActivity.access$21300(this.this$0, employee, this.isGoon);
    }

    public final void onException(String code, String reason) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        ContactStatistics.getInstance().commitFailure(this.trackId, null, code);
        // This runs for every failure code, before the code is checked.
        ManageStaffActivity.access$21200(this.this$0, this.this$0.finishItem, true);
        this.this$0.progressBar.setVisibility(View.GONE);
        // The literal is on the left, so a null code falls through to showError instead of
        // throwing.
        if ("12130".equals(code)) {
            ManageStaffActivity.access$22400(this.this$0, this.employeeExtension, this.isGoon);
        } else {
            AppUtils.showError(code, reason);
        }
        ContactLogger.trace("addEmployee failed,code=%s,reason=%s", code, reason);
    }
}
