/*
 * Handles a click on the select-all header row outside the checkbox. It toggles the checkbox
 * itself, then applies the same limit check and bulk selection pass as the checkbox's own handler.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.AppUtils;
import unnamed.R;

final class TowerSelectActivity$8 implements View.OnClickListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$8(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A row click does not toggle the checkbox, so it is flipped here before its state is
        // read.
        activity.selectAllCheckBox.setChecked(!activity.selectAllCheckBox.isChecked());
        activity.selectAllChecked = activity.selectAllCheckBox.isChecked();
        List<UserProfileObject> userProfiles = activity.adapter.profiles;

        if (activity.selectAllChecked && userProfiles.size() > activity.countLimit) {
            AppUtils.showToast(activity.getString(R.string.can_choose_people, activity.countLimit));
            // A refused check restores the checkbox to unchecked.
            activity.selectAllCheckBox.setChecked(!activity.selectAllChecked);
        } else {
            // if select all is checked, that means add all the identities as selected
            for (UserProfileObject profile : userProfiles) {
                if (null == profile) {
                    continue;
                }
                UserIdentityObject identity = UserIdentityObject.getUserIdentityObject(profile);
                // Disabled entries are skipped, and selected entries are skipped when checking.
                if ((activity.selectAllChecked && activity.selectionManager.isSelected(identity)) || activity.selectionManager.isDisabled(identity)) {
                    continue;
                }
                if (activity.selectAllChecked) {
                    activity.selectionManager.select(identity);
                } else {
                    // When unchecking, this runs for every entry that is not disabled, including
                    // ones that are not selected; the checkbox handler skips those instead.
                    activity.selectionManager.deselect(identity, true);
                }
            }
            // One refresh after the loop redraws every row's check state.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
