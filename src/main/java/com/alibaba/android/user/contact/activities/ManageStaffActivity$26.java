/*
 * Callback for removing an employee. Success records the outcome, calls access$19600 and then
 * access$21200 with finishItem and true, hides the progress bar, shows a success toast and closes
 * the screen. Failure records the code, hides the bar and shows the error.
 */
package com.alibaba.android.user.contact.activities;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;

final class ManageStaffActivity$26 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity activity;
    final /* synthetic */ String trackId;

    ManageStaffActivity$26(ManageStaffActivity manageStaffActivity, String trackId) {
        this.activity = manageStaffActivity;
        this.trackId = trackId;
    }

    public final void onProgress(Object o, int progress) {
    }

    public final void onDataReceived(Object data) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        ContactStatistics.getInstance().commitSuccess(this.trackId);
        ContactLogger.trace("removeEmployee succeed");
        ManageStaffActivity.access$19600(this.activity);
        ManageStaffActivity.access$21200(this.activity, this.activity.finishItem, true);
        // 8 is the value of View.GONE, so this hides the progress bar.
        this.activity.progressBar.setVisibility(8);
        AppUtils.showToast(R.string.dt_contact_remove_employee_from_dept_success_tip);
        // finish comes last, after the toast has been shown.
        this.activity.finish();
    }

    public final void onException(String code, String reason) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        ContactStatistics.getInstance().commitFailure(this.trackId, null, code);
        // On failure the screen stays open and access$21200 is not called, unlike on success.
        this.activity.progressBar.setVisibility(8);
        AppUtils.showError(code, reason);
        ContactLogger.trace("removeEmployee failed,code=%s,reason=%s", code, reason);
    }
}
