/*
 * Declares the contract between the external-contact editing screen and its presenter. The
 * presenter takes the actions: saving, inserting or updating custom fields, and removing or
 * validating employees. The view renders what the presenter sends back. Two small carrier types
 * travel between them.
 */
package com.alibaba.android.user.external;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.model.OrgExtFieldObject;

import java.io.Serializable;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.BaseView;

public interface ExternalEditContract {
    interface ExternalEditPresenter extends BasePresenter {
        /**
         * 保存
         */
        void save();

        /**
         * Writes the field at the given position of the custom-field list, where insertCustomField
         * adds a new one at that position.
         */
        void updateCustomField(int index, OrgExtFieldObject object);

        void removeEmployee(long staffId);

        /**
         * delete
         *
         * @param staffId staffid
         */
        void deleteEmployee(long staffId);

        /**
         * Returns whether the employee was accepted; withToastTip asks the presenter to report the
         * outcome to the user itself.
         */
        boolean saveEmployeeInfo(OrgEmployeeExtensionObject employee, boolean withToastTip);

        boolean validateEmployees(List<EmployeeItem> employeeItems);

        /**
         * 获取要显示的人选项
         *
         * @return 要显示的人
         */
        List<OrgEmployeeExtensionObject> loadEmployees();

        void insertCustomField(int index, OrgExtFieldObject object);
    }

    interface ExternalEditView extends BaseView<ExternalEditPresenter> {
        /** Whether the screen still shows answers. */
        boolean isActive();

        void showContactFields(ContactFieldsObjectData data);

        void deleteEmployee(long staffId);

        void showCustomField(OrgExtFieldObject object);

        void hideCustomField(OrgExtFieldObject object);
    }

    /**
     * Pairs an employee with a selection flag that starts as true, so a new item counts as chosen
     * until it is cleared.
     */
    final class EmployeeItem {
        public OrgEmployeeExtensionObject employee;
        public boolean selected = true;

        public EmployeeItem(OrgEmployeeExtensionObject employee) {
            this.employee = employee;
        }
    }

    /**
     * Serializable so the field lists and the invite-channel flag can be put into an Intent or
     * Bundle as one object.
     */
    class ContactFieldsObjectData implements Serializable {
        public List<OrgExtFieldObject> defaultFields;
        public List<OrgExtFieldObject> customFields;
        public boolean showInviteChannel;
    }
}
