/*
 * Callback whose progress, result and failure methods all do nothing, so the request it is given
 * runs with no visible response in ManageStaffActivity.
 */
package com.alibaba.android.user.contact.activities;

import unnamed.AsyncCallback;

final class ManageStaffActivity$20 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity activity;

    ManageStaffActivity$20(ManageStaffActivity manageStaffActivity) {
        this.activity = manageStaffActivity;
    }

    public final void onProgress(Object o, int progress) {
    }

    public final void onDataReceived(Object o) {
    }

    public final void onException(String code, String reason) {
    }
}
