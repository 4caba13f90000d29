/*
 * First step of loading employee info with user profiles attached: receives the profiles for the
 * uids. It then asks ContactLoader for employee info for the same uids in orgId, passing useLocal
 * along. Both go to ContactProfileAttachResultCallback, which merges them for the caller. Errors
 * reach the caller's callback only when one was given.
 */
package com.alibaba.android.user.impl;

import com.pnf.dex2jar1;

import java.util.List;

import unnamed.ContactLoader;
import unnamed.AsyncCallback;

final class ContactProfileAttachCallback implements AsyncCallback {
    final ContactInterfaceImpl impl;
    final List uids;
    final long orgId;
    final boolean useLocal;
    final boolean attachUserProfile;
    final AsyncCallback callback;

    ContactProfileAttachCallback(ContactInterfaceImpl contactInterfaceImpl, List uids, long orgId, boolean useLocal, boolean attachUserProfile, AsyncCallback callback) {
        this.impl = contactInterfaceImpl;
        this.uids = uids;
        this.orgId = orgId;
        this.useLocal = useLocal;
        this.attachUserProfile = attachUserProfile;
        this.callback = callback;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List profileList = (List) data;
        // A null profile list ends the request without a trace: the caller gets neither data nor
        // an error.
        if (profileList == null) {
            return;
        }
        ContactLoader.getInstance().loadEmployInfos(this.uids, this.orgId, this.useLocal, new ContactProfileAttachResultCallback(this, profileList));
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
