package com.alibaba.android.user.external.manage;

import android.view.View;

import java.util.ArrayList;

/**
 * The action rows of the permission list: adding a follower opens the chooser for one person,
 * adding shares opens it for departments and people, with the current shares chosen.
 */
final class ActionItemClickListener implements View.OnClickListener {
    private final PermissionManageAdapter.ActionItem item;

    ActionItemClickListener(PermissionManageAdapter.ActionItem item) {
        this.item = item;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onClick(View v) {
        PermissionManageActivity activity = (PermissionManageActivity) v.getContext();
        if (item.type == PermissionManageAdapter.DataType.ActionAddFollower) {
            activity.openContactChooser("IDENTIFY_EXTERNAL_PERM_UPDATE_FOLLOWER",
                    ContactChooseSelector.CONTACT_SELECT_MODE_SINGLE, null, null);
        } else if (item.type == PermissionManageAdapter.DataType.ActionAddShare) {
            activity.openContactChooser("IDENTIFY_EXTERNAL_PERM_SHARE", ContactChooseSelector.CONTACT_SELECT_MODE_MULITI,
                    (ArrayList) activity.employeeInfo.permission.selectedEmployeeList(),
                    (ArrayList) activity.employeeInfo.permission.selectedDepartmentList());
        }
    }
}
