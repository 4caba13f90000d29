package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgAdminPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.user.model.OrgScoreDataObject;

import unnamed.DataCallback3;

/** Calls of the back end's organisation management service. */
public interface OrgManageIService {

    void getOrgManageInfo(long orgId, DataCallback3<OrgManageInfoObject> callback);

    void getOrgScore(long orgId, DataCallback3<OrgScoreDataObject> callback);

    /** What the signed-in admin may change in the organisation. */
    void getAdminPermission(long orgId, DataCallback3<OrgAdminPermissionObject> callback);

    /** Gives the organisation a number that others join it by; the answer is the number. */
    void createOrgNumber(long orgId, DataCallback3<String> callback);

    /** The organisation's main administrator (uid, name). */
    void getOrgMainAdmin(long orgId, DataCallback3<OrgEmployeeBaseObject> callback);
}
