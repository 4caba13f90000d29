/*
 * Removes one department or person from a contact's shares once the user confirms, then has the
 * permission screen save the result. The id and node type given at construction pick the permits
 * to drop; permits of the other node type are never touched.
 */
package com.alibaba.android.user.external.manage;

import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

import java.util.Iterator;

/**
 * Confirms taking a department or a person off the contact's shares: the shares without that node
 * are saved.
 */
final class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    private final PermissionManageAdapter adapter;
    private final long id;
    private final OrgNodeItemObject.NodeType nodeType;

    DeleteDialogClickListener(PermissionManageAdapter adapter, long id, OrgNodeItemObject.NodeType nodeType) {
        this.adapter = adapter;
        this.id = id;
        this.nodeType = nodeType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionManageActivity activity = (PermissionManageActivity) adapter.activity;
        OrgEmployeeExtensionObject edited = OrgEmployeeExtensionObject.fromIDLModel(OrgEmployeeExtensionObject.toIDLModel(activity.employeeInfo));
        // Without a permission list nothing is saved.
        if (edited == null || edited.permission == null || edited.permission.permits == null) {
            return;
        }
        Iterator<OrgNodeItemObject> iterator = edited.permission.permits.iterator();
        while (iterator.hasNext()) {
            OrgNodeItemObject node = iterator.next();
            if (node == null || node.nodeType != nodeType) {
                continue;
            }
            // A node lacking its department or employee object counts as id -1.
            long nodeId = nodeType == OrgNodeItemObject.NodeType.DEPT
                    ? (node.deptObject != null ? node.deptObject.deptId : -1)
                    : (node.employeeObject != null ? node.employeeObject.uid : -1);
            // Every matching node is removed, so a share listed twice is dropped both times.
            if (nodeId == id) {
                iterator.remove();
            }
        }
        // The edited object is placed on the activity first, because saveEmployeeInfo takes no
        // argument.
        activity.editedInfo = edited;
        activity.saveEmployeeInfo();
    }
}
