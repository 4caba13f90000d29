/*
 * Runs on a worker thread to add a batch of user profiles to the activity's selection. It then
 * posts a follow-up carrying the users newly added by this batch. The follow-up receives this
 * object, so it can reach the loading dialog and the activity through it.
 */
package com.alibaba.android.ding.activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainHandler;

final class DingMembersActivity$8$1 implements Runnable {
    final DDProgressDialog dialog;
    final List list;
    final DingMembersActivity$8 callback;

    DingMembersActivity$8$1(DingMembersActivity$8 dingMembersActivity$8, List list, DDProgressDialog dDProgressDialog) {
        this.callback = dingMembersActivity$8;
        this.list = list;
        this.dialog = dDProgressDialog;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Collects only the users newly added by this batch, without duplicates, for the
        // follow-up.
        List allChooseIdentity = new ArrayList();
        if (this.list != null) {
            for (UserProfileObject userProfileObject : (List<UserProfileObject>) this.list) {
                // Null profiles are skipped. Users in uncheckedMembers, or users already selected,
                // are neither added nor reported.
                if (userProfileObject != null) {
                    UserIdentityObject userIdentityObject = UserIdentityObject.getUserIdentityObject(userProfileObject);
                    if (!(this.callback.activity.uncheckedMembers.contains(userIdentityObject) || this.callback.activity.selectedMembers.contains(userIdentityObject))) {
                        this.callback.activity.selectedMembers.add(userIdentityObject);
                        if (!allChooseIdentity.contains(userIdentityObject)) {
                            allChooseIdentity.add(userIdentityObject);
                        }
                    }
                }
            }
        }
        // The follow-up is posted through MainHandler rather than run on this worker thread.
        MainHandler.getInstance().post(new DingMembersActivity$8$1$1(this, allChooseIdentity));
    }
}
