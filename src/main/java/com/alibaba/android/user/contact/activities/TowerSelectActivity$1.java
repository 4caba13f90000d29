/*
 * Handles a click on the select-all checkbox in the header. It copies the checkbox state into the
 * activity, then either refuses the check when the adapter holds more profiles than the count
 * limit, or walks the loaded profiles and selects or deselects each identity through the
 * activity's selection manager before redrawing the list.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.AppUtils;
import unnamed.R;

final class TowerSelectActivity$1 implements View.OnClickListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$1(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectAllChecked = activity.selectAllCheckBox.isChecked();
        List<UserProfileObject> userProfiles = activity.adapter.profiles;

        // Only checking is limited, and unchecking always goes ahead. Example: with count_limit
        // absent (0) and three profiles, 3 > 0, so checking is refused.
        if (activity.selectAllChecked && userProfiles.size() > activity.countLimit) {
            AppUtils.showToast(activity.getString(R.string.can_choose_people, activity.countLimit));
            // The click has already toggled the box, so setting it to the opposite of the read
            // state puts it back to unchecked.
            activity.selectAllCheckBox.setChecked(!activity.selectAllChecked);
        } else {
            // if select all is checked, that means add all the identities as selected
            for (UserProfileObject profile : userProfiles) {
                if (null == profile) {
                    continue;
                }
                // A fresh identity is built from each profile, and the selection manager is
                // queried with it.
                UserIdentityObject identity = UserIdentityObject.getUserIdentityObject(profile);
                // Entries that are already in the wanted state or disabled are left untouched.
                if (activity.selectionManager.isSelected(identity) == activity.selectAllChecked || activity.selectionManager.isDisabled(identity)) {
                    continue;
                }
                if (activity.selectAllChecked) {
                    activity.selectionManager.select(identity);
                } else {
                    activity.selectionManager.deselect(identity, true);
                }
            }
            // The list is refreshed once after the loop, so every row redraws its check mark in a
            // single pass.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
