/*
 * Built by DingMembersActivity$8$1 with a list of identities; run adds each to the avatar row,
 * then refreshes the confirm button and the member list, and finally closes the task's progress
 * dialog if one exists.
 */
package com.alibaba.android.ding.activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

/** Back on the main thread: the newly chosen people join the avatar row and the counts. */
final class DingMembersActivity$8$1$1 implements Runnable {
    final DingMembersActivity$8$1 task;
    final List added;

    DingMembersActivity$8$1$1(DingMembersActivity$8$1 task, List added) {
        this.task = task;
        this.added = added;
    }

    @Override
    public final void run() {
        DingMembersActivity activity = this.task.callback.activity;
        for (Object identity : this.added) {
            // Each item is cast to UserIdentityObject, so a list holding anything else throws
            // ClassCastException here.
            activity.selectedAvatarList.addItem((UserIdentityObject) identity);
        }
        activity.updateConfirmButton();
        activity.membersFragment.notifyMembersChanged();
        if (this.task.dialog != null) {
            this.task.dialog.dismiss();
        }
    }
}
