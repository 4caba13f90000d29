/*
 * Handles removal of an avatar from the selected-members strip. The removed user leaves the
 * activity's selection, the search field's icons and the confirm button are refreshed, and the
 * members list is told the user is no longer checked. The steps match
 * DingMembersActivity$8.onUserRemoved, so the strip and the list stay in step whichever side
 * starts the removal.
 */
package com.alibaba.android.ding.activity;

import com.alibaba.android.ding.fragment.DingMembersFragment;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.views.AvatorHorizontalListView;

import unnamed.R;

final class DingMembersActivity$5 implements AvatorHorizontalListView.OnItemRemovedListener {
    final DingMembersActivity activity;

    DingMembersActivity$5(DingMembersActivity dingMembersActivity) {
        this.activity = dingMembersActivity;
    }

    @Override
    public final void onItemRemoved(Object obj) {
        // Items of any other type are ignored.
        if (obj instanceof UserIdentityObject) {
            UserIdentityObject userIdentityObject = (UserIdentityObject) obj;
            // Users in uncheckedMembers are left untouched, so one taken from the unchecked_users
            // extra cannot be removed this way.
            if (!this.activity.uncheckedMembers.contains(userIdentityObject)) {
                this.activity.selectedAvatarList.removeItem(userIdentityObject);
                this.activity.selectedMembers.remove(userIdentityObject);
                // Once the selection is empty, the search field gets its left icon back and keeps
                // the clear icon only while it holds text.
                if (this.activity.selectedMembers.isEmpty() && this.activity.searchEditText != null) {
                    if (!this.activity.searchEditText.getText().toString().isEmpty()) {
                        this.activity.searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edt_left_drawable, 0, R.drawable.icon_clear, 0);
                    } else {
                        this.activity.searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edt_left_drawable, 0, 0, 0);
                    }
                }
                this.activity.updateConfirmButton();
                DingMembersFragment fragment = this.activity.membersFragment;
                // The adapter or its state map may not exist yet. The select-all box is unchecked
                // regardless, because at least one member is now missing.
                if (!(fragment.adapter == null || fragment.adapter.checkedStates == null)) {
                    fragment.adapter.checkedStates.put(userIdentityObject.uid, false);
                    fragment.adapter.notifyDataSetChanged();
                }
                if (fragment.selectAllCheckBox != null) {
                    fragment.selectAllCheckBox.setChecked(false);
                }
            }
        }
    }
}
