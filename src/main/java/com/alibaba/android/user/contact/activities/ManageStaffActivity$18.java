/*
 * Callback that loads an existing employee's extended record into the ManageStaffActivity edit
 * form. On success it stores the record in employee and copies each field into its view, using
 * text views or edit boxes depending on useH5Label. It then sets the admin toggle from orgLevel,
 * fills the extended properties and refreshes the whitelist count. A null result closes the screen
 * instead, and an exception only hides the progress bar and shows the error.
 */
package com.alibaba.android.user.contact.activities;

import android.text.Selection;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.DateFormatUtils;

final class ManageStaffActivity$18 implements AsyncCallback {
    final /* synthetic */ ManageStaffActivity this$0;

    ManageStaffActivity$18(ManageStaffActivity manageStaffActivity) {
        this.this$0 = manageStaffActivity;
    }

    public final void onProgress(Object o, int progress) {
    }

    public final void onDataReceived(Object data) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        OrgEmployeeExtensionObject employee = (OrgEmployeeExtensionObject) data;
        this.this$0.progressBar.setVisibility(View.GONE);
        // A null record ends the screen with a toast rather than leaving an empty form.
        if (employee == null) {
            AppUtils.showToast(R.string.dt_contact_editMember_user_dimission);
            this.this$0.finish();
            return;
        }
        this.this$0.employee = employee;
        this.this$0.nameEdit.setText(employee.orgUserName);
        // Moves the cursor to the end of the name so typing appends to it; skipped when the name
        // is empty.
        if (!TextUtils.isEmpty(employee.orgUserName) && this.this$0.nameEdit.getText() != null) {
            Selection.setSelection(this.this$0.nameEdit.getText(), this.this$0.nameEdit.getText().length());
        }
        this.this$0.editMobileText.setText(employee.orgUserMobile);
        ManageStaffActivity manageStaffActivity = this.this$0;
        // True only for a non-empty orgAuthEmail, so both null and "" give false.
        boolean hasAuthEmail = !TextUtils.isEmpty(employee.orgAuthEmail);
        manageStaffActivity.hasOrgAuthEmail = hasAuthEmail;
        ManageStaffActivity.access$24600(this.this$0);
        // With useH5Label the position and work place go into positionText and addressText, the
        // views the web picker listeners read from; otherwise they go into the edit boxes.
        if (this.this$0.useH5Label) {
            this.this$0.positionText.setText(employee.orgTitle);
        } else {
            this.this$0.positionEdit.setText(employee.orgTitle);
        }
        this.this$0.jobNumberEdit.setText(employee.jobNumber);
        if (this.this$0.useH5Label) {
            this.this$0.addressText.setText(employee.orgWorkAddress);
        } else {
            this.this$0.addressEdit.setText(employee.orgWorkAddress);
        }
        this.this$0.remarkEdit.setText(employee.remark);
        this.this$0.extEdit.setText(employee.extNumber);
        this.this$0.dateText.setText(DateFormatUtils.format(employee.employDate));
        // The org mail is filled only when its row is visible, so a hidden row keeps its current
        // text.
        if (this.this$0.orgMailLayout.getVisibility() == View.VISIBLE) {
            this.this$0.orgMailEdit.setText(employee.orgEmail);
        }
        // selectedDepts refers to the record's own deptList, not a copy, so a change made through
        // either is seen by both.
        this.this$0.selectedDepts = employee.deptList;
        this.this$0.deptText.setText(ManageStaffActivity.access$22300(this.this$0, employee.deptList));
        // Any orgLevel other than 0, e.g. 1 or 2, counts as admin; the toggle and access$23300
        // always get the same flag.
        if (employee.orgLevel == 0) {
            this.this$0.managerModeToggle.setChecked(false);
            ManageStaffActivity.access$23300(this.this$0, false);
        } else {
            this.this$0.managerModeToggle.setChecked(true);
            ManageStaffActivity.access$23300(this.this$0, true);
        }
        // Without empSetting, the hide-mobile toggle keeps its current state.
        if (employee.empSetting != null) {
            this.this$0.hideMobileToggle.setChecked(employee.empSetting.mobileHide);
        }
        List<OrgExtPropertyObject> extPropertyObjectList = employee.extPropertyObjectList;
        if (extPropertyObjectList != null) {
            int size = extPropertyObjectList.size();
            int i = 0;
            // i is the property's position in the full list, so entries skipped for a null
            // itemName leave gaps; e.g. for names [a, null, c], access$21500 gets indexes 0 and 2.
            while (i < size) {
                OrgExtPropertyObject orgExtPropertyObject = extPropertyObjectList.get(i);
                if (orgExtPropertyObject.itemName != null) {
                    ManageStaffActivity.access$21500(this.this$0, orgExtPropertyObject, i);
                }
                i++;
            }
        }
        ManageStaffActivity.access$23200(this.this$0, employee.externalTitle);
        // managerStaffIds takes the record's superUserPermitStaffIds list directly, including a
        // null value.
        this.this$0.managerStaffIds = employee.superUserPermitStaffIds;
        this.this$0.refreshWhitelistCount();
    }

    /**
     * On failure the form is left as it was and the screen stays open, unlike the null-result
     * case.
     */
    public final void onException(String code, String reason) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        this.this$0.progressBar.setVisibility(View.GONE);
        AppUtils.showError(code, reason);
    }
}
