/*
 * Callback that receives an employee record holding the mobile number. It hides the progress bar,
 * then either stores the number in userMobile and shows it in the mobile field, or shows a toast
 * when no number came back.
 */
package com.alibaba.android.user.contact.activities;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;

/**
 * 获取已隐藏的手机号
 */
final class ManageStaffActivity$17 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity activity;

    ManageStaffActivity$17(ManageStaffActivity manageStaffActivity) {
        this.activity = manageStaffActivity;
    }

    public final void onProgress(Object o, int progress) {
    }

    public final void onDataReceived(Object data) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        OrgEmployeeObject employee = (OrgEmployeeObject) data;
        this.activity.progressBar.setVisibility(View.GONE);
        // A null record and an empty orgUserMobile are handled alike: the toast is shown, and
        // userMobile and the field keep their old values.
        if (employee == null || TextUtils.isEmpty(employee.orgUserMobile)) {
            AppUtils.showToast(R.string.add_staff_mobile_invisible_toast);
            return;
        }
        // userMobile is set first, and the field is then filled from it, so both hold the same
        // string.
        this.activity.userMobile = employee.orgUserMobile;
        this.activity.mobileEdit.setText(this.activity.userMobile);
    }

    /**
     * Failure shows the same toast as an empty result and also logs the code and reason; the
     * progress bar is hidden on every path.
     */
    public final void onException(String code, String reason) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        this.activity.progressBar.setVisibility(View.GONE);
        AppUtils.showToast(R.string.add_staff_mobile_invisible_toast);
        ContactLogger.trace("getOrgEmployeeProfile failed,code=%s,reason=%s", code, reason);
    }
}
