/*
 * Callback for updating an employee. Success records the outcome against trackId and passes the
 * returned record, isGoon and true to access$21400, and progress values are only logged. Failure
 * records the code, calls access$21200 with finishItem and true, hides the progress bar, shows the
 * error and logs it.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;
import unnamed.AppStringUtils;

final class ManageStaffActivity$25 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity this$0;
    final String trackId;
    final boolean isGoon;

    ManageStaffActivity$25(ManageStaffActivity manageStaffActivity, String trackId, boolean isGoon) {
        this.this$0 = manageStaffActivity;
        this.trackId = trackId;
        this.isGoon = isGoon;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        OrgEmployeeExtensionObject employee = (OrgEmployeeExtensionObject) data;
        ContactStatistics.getInstance().commitSuccess(this.trackId);
        // Success does not hide the progress bar or call access$21200 in this method, unlike the
        // failure path.
        ManageStaffActivity.access$21400(this.this$0, employee, this.isGoon, true);
    }

    public final void onProgress(Object o, int progress) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        // Each progress value is logged as text, e.g. 40 gives "updateEmployee onprogress:40".
        ContactLogger.trace(AppStringUtils.concat(new String[]{"updateEmployee onprogress:", String.valueOf(progress)}));
    }

    public final void onException(String code, String reason) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        ContactStatistics.getInstance().commitFailure(this.trackId, null, code);
        ManageStaffActivity.access$21200(this.this$0, this.this$0.finishItem, true);
        this.this$0.progressBar.setVisibility(View.GONE);
        AppUtils.showError(code, reason);
        ContactLogger.trace("updateEmployee failed,code=%s,reason=%s", code, reason);
    }
}
