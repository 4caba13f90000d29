/*
 * Callback that shows a success toast when data arrives and an error toast built from the failure
 * code and info, while ignoring progress updates.
 */
package com.alibaba.android.user.contact.activities;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.R;

final class Add2GroupActivity$4$2$1 implements AsyncCallback {
    final Add2GroupActivity$4$2 parent;
    Add2GroupActivity$4$2$1(Add2GroupActivity$4$2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(Object obj) {
        AppUtils.showToast(R.string.add_2_group_success);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String info) {
        AppUtils.showErrorToast(code, info);
    }
}
