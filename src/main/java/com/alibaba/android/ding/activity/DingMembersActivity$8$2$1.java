/*
 * Built by DingMembersActivity$8$2; run rebuilds the avatar row from the activity's
 * selectedMembers, refreshes the confirm button and member list, and closes the task's dialog if
 * there is one.
 */
package com.alibaba.android.ding.activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

/** Back on the main thread: the avatar row shows the chosen people again, and the counts follow. */
final class DingMembersActivity$8$2$1 implements Runnable {
    final DingMembersActivity$8$2 task;
    final List changed;

    DingMembersActivity$8$2$1(DingMembersActivity$8$2 task, List changed) {
        this.task = task;
        this.changed = changed;
    }

    @Override
    public final void run() {
        DingMembersActivity activity = this.task.callback.activity;
        // Clearing first keeps people already shown from appearing twice, so the row ends up as
        // exactly selectedMembers, in that list's order.
        activity.selectedAvatarList.clearItems();
        for (UserIdentityObject identity : activity.selectedMembers) {
            activity.selectedAvatarList.addItem(identity);
        }
        activity.updateConfirmButton();
        activity.membersFragment.notifyMembersChanged();
        if (this.task.dialog != null) {
            this.task.dialog.dismiss();
        }
    }
}
