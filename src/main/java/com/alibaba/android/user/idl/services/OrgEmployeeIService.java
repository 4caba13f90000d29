package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

import unnamed.AsyncCallback;

/** Calls of the back end's org employee service (a staff member's record in an org); answered through the callback. */
public interface OrgEmployeeIService {

    /** The staff member's record in the org. */
    void getOrgEmployeeExtension(long uid, long orgId, AsyncCallback<OrgEmployeeExtensionObject> callback);

    /** The records of these users in the org. */
    void getOrgEmployees(long orgId, List<Long> uids, AsyncCallback<List<OrgEmployeeExtensionObject>> callback);

    /** The org's mail domain (empty: the org has none). */
    void getOrgEmailDomain(long orgId, AsyncCallback<String> callback);

    /** Adds the staff member; the answer is the record as added. */
    void addEmployee(OrgEmployeeExtensionObject employee, AsyncCallback<OrgEmployeeExtensionObject> callback);

    /** Saves the staff member's record; the answer is the record as saved. */
    void updateEmployee(OrgEmployeeExtensionObject employee, AsyncCallback<OrgEmployeeExtensionObject> callback);

    /** Moves (or, keeping the old ones, copies) the staff member with this mobile into the departments. */
    void transferEmployee(long orgId, String mobile, List<OrgDeptObject> depts, boolean keepOriginalDepts,
                          AsyncCallback<OrgEmployeeExtensionObject> callback);

    /** Removes the staff member from the org. */
    void removeEmployee(long uid, long orgId, AsyncCallback<Void> callback);

    /** Removes the staff members from the department only. */
    void removeEmployeesFromDept(long orgId, long deptId, List<String> staffIds, AsyncCallback<Void> callback);

    void updateMobileHide(long uid, long orgId, boolean hide, AsyncCallback<Void> callback);

    /** 10: a manager (senior) of the org, 0: not. */
    void updateEmployeeLevel(long uid, long orgId, int level, AsyncCallback<Void> callback);

    /** Unbinds the staff member's org mail address. */
    void unbindOrgAuthEmail(long orgId, String staffId, AsyncCallback<Void> callback);

    /** The uid of the staff member with this staff id in the org of that corp id. */
    void getUidByStaffId(String corpId, String staffId, AsyncCallback<Long> callback);

    /** The users (uid, name, staff id, ...) of these staff ids. */
    void getUserIdentitiesByStaffIds(List<String> staffIds, AsyncCallback<List<UserIdentityObject>> callback);
}
