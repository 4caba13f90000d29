/*
 * Connects the members fragment to the activity's selection. The fragment calls these methods when
 * users are checked or unchecked, singly or in bulk, and each method updates the activity's
 * selectedMembers, the avatar strip, the search field or the confirm button. Single changes are
 * applied at once on the calling thread. Bulk changes show a loading dialog, hide the keyboard and
 * hand the list to a low-priority worker running DingMembersActivity$8$1 or $8$2. No method here
 * adds to or removes from uncheckedMembers.
 */
package com.alibaba.android.ding.activity;

import com.alibaba.android.ding.fragment.DingMembersFragment;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.R;

final class DingMembersActivity$8 extends DingMembersActivity.SelectionCallback {
    final DingMembersActivity activity;

    DingMembersActivity$8(DingMembersActivity dingMembersActivity) {
        // The outer-instance super call is required because SelectionCallback is an inner,
        // non-static class of DingMembersActivity.
        dingMembersActivity.super();
        this.activity = dingMembersActivity;
    }

    @Override
    public final void onUserAdded(UserProfileObject userProfileObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserIdentityObject userIdentityObject = UserIdentityObject.getUserIdentityObject(userProfileObject);
        // The keyboard is hidden even when the user ends up not being added.
        DingMembersActivity.hideKeyboard(this.activity.getApplicationContext(), this.activity.searchEditText);
        // Users in uncheckedMembers are ignored. Otherwise the search text is cleared, even if the
        // user was already selected.
        if (!this.activity.uncheckedMembers.contains(userIdentityObject)) {
            this.activity.searchEditText.setText("");
            // Adding only when absent keeps selectedMembers free of duplicates, so the strip and
            // the count on the confirm button agree.
            if (!this.activity.selectedMembers.contains(userIdentityObject)) {
                this.activity.selectedMembers.add(userIdentityObject);
                this.activity.updateClearIcon();
                this.activity.selectedAvatarList.addItem(userIdentityObject);
                this.activity.updateConfirmButton();
                // The fragment is told last, after the activity's own views show the new
                // selection.
                this.activity.membersFragment.notifyMembersChanged();
            }
        }
    }

    @Override
    public final void onUserRemoved(UserProfileObject userProfileObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserIdentityObject userIdentityObject = UserIdentityObject.getUserIdentityObject(userProfileObject);
        // Unlike onUserAdded, the search text is kept. The list's check state for this uid is
        // cleared and select-all is unchecked, as in DingMembersActivity$5.
        if (!this.activity.uncheckedMembers.contains(userIdentityObject)) {
            this.activity.selectedAvatarList.removeItem(userIdentityObject);
            this.activity.selectedMembers.remove(userIdentityObject);
            if (this.activity.selectedMembers.isEmpty() && this.activity.searchEditText != null) {
                if (!this.activity.searchEditText.getText().toString().isEmpty()) {
                    this.activity.searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edt_left_drawable, 0, R.drawable.icon_clear, 0);
                } else {
                    this.activity.searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edt_left_drawable, 0, 0, 0);
                }
            }
            this.activity.updateConfirmButton();
            DingMembersFragment fragment = this.activity.membersFragment;
            if (!(fragment.adapter == null || fragment.adapter.checkedStates == null)) {
                fragment.adapter.checkedStates.put(userIdentityObject.uid, false);
                fragment.adapter.notifyDataSetChanged();
            }
            if (fragment.selectAllCheckBox != null) {
                fragment.selectAllCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public final void onUsersAdded(List<UserProfileObject> list) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The dialog is shown before the work starts and is passed to the worker together with the
        // list.
        DDProgressDialog userProfileLoadingDialog = DDProgressDialog.create(this.activity, null, this.activity.getString(R.string.loading), true, false);
        userProfileLoadingDialog.show();
        DingMembersActivity.hideKeyboard(this.activity.getApplicationContext(), this.activity.searchEditText);
        // Each bulk call obtains a thread from the THREAD artifact and starts it at low priority,
        // so the list is processed off the calling thread.
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(Priority.LOW);
        thread.start(new DingMembersActivity$8$1(this, list, userProfileLoadingDialog));
    }

    @Override
    public final void onUsersRemoved(List<UserIdentityObject> list) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DDProgressDialog userProfileLoadingDialog = DDProgressDialog.create(this.activity, null, this.activity.getString(R.string.loading), true, false);
        userProfileLoadingDialog.show();
        DingMembersActivity.hideKeyboard(this.activity.getApplicationContext(), this.activity.searchEditText);
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(Priority.LOW);
        // Same flow as onUsersAdded, except that the list already holds identity objects and the
        // worker removes them.
        thread.start(new DingMembersActivity$8$2(this, list, userProfileLoadingDialog));
    }

    @Override
    public final void clearSelection() {
        // Only the selection, the strip and the confirm button are reset. The search icons and the
        // fragment's check states are left as they are.
        this.activity.selectedMembers.clear();
        this.activity.selectedAvatarList.clearItems();
        this.activity.updateConfirmButton();
    }

    @Override
    public final int getSelectedCount() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Users in uncheckedMembers are counted as well. For example, 3 selected plus 2 unchecked
        // gives 5.
        return this.activity.selectedMembers.size() + this.activity.uncheckedMembers.size();
    }

    @Override
    public final void setSelectedCount(int count) {
        // onCreateOptionsMenu reads this count to decide whether the OK item shows, so the menu is
        // rebuilt at once.
        this.activity.selectedCount = count;
        this.activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void hideKeyboard() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Guarded against a missing search field, unlike onUserAdded, which uses the field
        // directly.
        if (this.activity.searchEditText != null) {
            DingMembersActivity.hideKeyboard(this.activity, this.activity.searchEditText);
        }
    }
}
