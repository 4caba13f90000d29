/*
 * Receives the result of an asynchronous user lookup started from CreateOrgActivityV3. On success
 * it closes the loading dialog and passes the returned user list, with the add-member identity, to
 * the activity. On failure it closes the dialog and shows the error code and reason.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;

final class AddMemberCallback implements Callback {
    @Override
    public final void onProgress(Object id, int progress) {
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        List userList = (List) result;
        this.activity.dismissLoadingDialog();
        CreateOrgActivityV3.access$20200(this.activity, userList, "identity_create_org_add_member");
    }

    @Override
    public final void onException(String code, String reason) {
        this.activity.dismissLoadingDialog();
        AppUtils.showError(code, reason);
    }

    final CreateOrgActivityV3 activity;

    AddMemberCallback(CreateOrgActivityV3 activity) {
        super();
        this.activity = activity;
    }
}
