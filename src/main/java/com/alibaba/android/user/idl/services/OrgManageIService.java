package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgAdminPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.user.model.OrgScoreDataObject;

import unnamed.AsyncCallback;

/** Calls of the back end's organisation management service. */
public interface OrgManageIService {

    void getOrgManageInfo(long orgId, AsyncCallback<OrgManageInfoObject> callback);

    void getOrgScore(long orgId, AsyncCallback<OrgScoreDataObject> callback);

    /** What the signed-in admin may change in the organisation. */
    void getAdminPermission(long orgId, AsyncCallback<OrgAdminPermissionObject> callback);

    /** Gives the organisation a number that others join it by; the answer is the number. */
    void createOrgNumber(long orgId, AsyncCallback<String> callback);

    /** The organisation's main administrator (uid, name). */
    void getOrgMainAdmin(long orgId, AsyncCallback<OrgEmployeeBaseObject> callback);
}
