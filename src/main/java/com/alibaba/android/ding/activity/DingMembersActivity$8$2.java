/*
 * Runs on a worker thread to take a batch of users out of the activity's selection. It then posts
 * a follow-up carrying the users it processed. A null batch counts as empty, and the batch is
 * copied first, so the caller's list is only read here.
 */
package com.alibaba.android.ding.activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainHandler;

final class DingMembersActivity$8$2 implements Runnable {
    final DDProgressDialog dialog;
    final List list;
    final DingMembersActivity$8 callback;

    DingMembersActivity$8$2(DingMembersActivity$8 dingMembersActivity$8, List list, DDProgressDialog dDProgressDialog) {
        this.callback = dingMembersActivity$8;
        this.list = list;
        this.dialog = dDProgressDialog;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<UserIdentityObject> passedIn;
        if (this.list == null) {
            passedIn = new ArrayList<>();
        } else {
            passedIn = new ArrayList<>(this.list);
        }
        List allChooseIdentity = new ArrayList();
        for (UserIdentityObject userIdentityObject : passedIn) {
            // Users in uncheckedMembers stay selected and are left out of the follow-up list.
            if (!this.callback.activity.uncheckedMembers.contains(userIdentityObject)) {
                // The user leaves the selection. A user who appears twice is listed once.
                this.callback.activity.selectedMembers.remove(userIdentityObject);
                // Every eligible user is reported, even one that was not selected. Removing before
                // adding moves a repeat to the end of the list.
                allChooseIdentity.remove(userIdentityObject);
                allChooseIdentity.add(userIdentityObject);
            }
        }
        MainHandler.getInstance().post(new DingMembersActivity$8$2$1(this, allChooseIdentity));
    }
}
