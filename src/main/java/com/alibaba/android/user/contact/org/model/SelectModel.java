package com.alibaba.android.user.contact.org.model;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/**
 * One chosen item of a chooser screen: a department or a user (the chip row and the choose
 * controls hand these around).
 */
public class SelectModel {

    public enum ModelType {
        USER, DEPT, CRM
    }

    public ModelType type;
    public OrgDeptObject dept;
    public UserIdentityObject user;
    /** The user, under the name that the user choosers read. */
    public UserIdentityObject identity;

    /** The customer of a CRM item. */
    public com.alibaba.android.dingtalk.userbase.model.CrmCustomerObject customer;
    /** The customer, under the name that the customer list reads. */
    public com.alibaba.android.dingtalk.userbase.model.CrmCustomerObject contact;

    public static SelectModel fromCustomer(com.alibaba.android.dingtalk.userbase.model.CrmCustomerObject customer) {
        SelectModel model = new SelectModel();
        model.type = ModelType.CRM;
        model.customer = customer;
        model.contact = customer;
        return model;
    }

    public static SelectModel fromDept(OrgDeptObject dept) {
        SelectModel model = new SelectModel();
        model.type = ModelType.DEPT;
        model.dept = dept;
        return model;
    }

    public static SelectModel fromUser(UserIdentityObject user) {
        SelectModel model = new SelectModel();
        model.type = ModelType.USER;
        model.user = user;
        model.identity = user;
        return model;
    }

    /** Same item: same department id, or same user id. */
    public boolean sameItem(SelectModel other) {
        if (other == null || other.type != type) {
            return false;
        }
        if (type == ModelType.DEPT) {
            return dept != null && other.dept != null && dept.deptId == other.dept.deptId;
        }
        if (type == ModelType.USER) {
            return user != null && other.user != null && user.uid == other.user.uid;
        }
        return other == this;
    }
}
