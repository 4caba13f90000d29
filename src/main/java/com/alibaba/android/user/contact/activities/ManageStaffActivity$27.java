/*
 * Callback for a remove-employee request. Success records the outcome against trackId, logs it,
 * calls access$19600 and access$21200 with finishItem and true, and hides the progress bar. It
 * then calls access$19700 rather than showing a toast or finishing.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;

final class ManageStaffActivity$27 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity activity;
    final /* synthetic */ String trackId;

    ManageStaffActivity$27(ManageStaffActivity manageStaffActivity, String trackId) {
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
        this.activity.progressBar.setVisibility(View.GONE);
        ManageStaffActivity.access$19700(this.activity);
    }

    public final void onException(String errorCode, String errorMsg) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        ContactStatistics.getInstance().commitFailure(this.trackId, null, errorCode);
        // Failure leaves finishItem untouched and the screen open; it hides the bar, shows the
        // error and logs the code and reason.
        this.activity.progressBar.setVisibility(View.GONE);
        AppUtils.showError(errorCode, errorMsg);
        ContactLogger.trace("removeEmployee failed,code=%s,reason=%s", errorCode, errorMsg);
    }
}
