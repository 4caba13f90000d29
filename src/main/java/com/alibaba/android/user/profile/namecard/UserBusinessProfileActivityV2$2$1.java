/*
 * Callback for the identity query sent by UserBusinessProfileActivityV2$2 when the uid cannot be
 * found from the mobile number. On success it takes the first returned identity and, if its uid is
 * positive, stores it on the activity, passes it to the presenter and reports it through
 * onUidResolved. On failure it shows an error for every code but one. Both paths dismiss the
 * loading dialog.
 */
package com.alibaba.android.user.profile.namecard;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;

final class UserBusinessProfileActivityV2$2$1 implements AsyncCallback {
    final UserBusinessProfileActivityV2$2 parent;

    UserBusinessProfileActivityV2$2$1(UserBusinessProfileActivityV2$2 this$1) {
        this.parent = this$1;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<UserIdentityObject> identityObjects = (List) data;
        // The dialog is dismissed before the result is checked, so a null or empty list still
        // closes it.
        this.parent.activity.dismissLoadingDialog();
        if (identityObjects != null && identityObjects.size() > 0) {
            UserIdentityObject identityObject = identityObjects.get(0);
            // A null entry or a uid of zero or less is ignored: the activity's uid stays as it was
            // and onUidResolved is not called.
            if (identityObject != null && identityObject.uid > 0) {
                this.parent.activity.uid = identityObject.uid;
                this.parent.activity.presenter.setUid(this.parent.activity.uid);
                UserBusinessProfileActivityV2.onUidResolved(this.parent.activity, identityObject.uid);
            }
        }
    }

    @Override
    public final void onProgress(Object data, int total) {
    }

    @Override
    public final void onException(String code, String reason) {
        this.parent.activity.dismissLoadingDialog();
        // Code "11000" only closes the dialog; any other code also shows an error.
        if (!"11000".equals(code)) {
            AppUtils.showError(code, reason);
        }
    }
}
