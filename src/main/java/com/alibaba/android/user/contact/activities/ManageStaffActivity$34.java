/*
 * Callback that stores a received EmpDismissionDelBtnObject in the activity's dismissionBtn and
 * then rebuilds the delete actions from it. Failures are only logged as a warning, with the code
 * and reason joined by " | ".
 */
package com.alibaba.android.user.contact.activities;

import com.alibaba.android.user.model.EmpDismissionDelBtnObject;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.ContactLogger;
import unnamed.AppStringUtils;

final class ManageStaffActivity$34 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity this$0;

    ManageStaffActivity$34(ManageStaffActivity manageStaffActivity) {
        this.this$0 = manageStaffActivity;
    }

    public final void onProgress(Object o, int progress) {
    }

    public final void onDataReceived(Object data) {
        // dismissionBtn is assigned before initDeleteActions runs, and a null result is stored as
        // null too.
        this.this$0.dismissionBtn = (EmpDismissionDelBtnObject) data;
        this.this$0.initDeleteActions();
    }

    /**
     * On failure dismissionBtn keeps its earlier value and the delete actions are not rebuilt.
     */
    public final void onException(String code, String reason) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        ContactLogger.warn("ManageStaffActivity", AppStringUtils.concat(new String[]{code, " | ", reason}), new Object[0]);
    }
}
