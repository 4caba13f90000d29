package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import unnamed.DataCallback3;

/** Calls of the back end's external contact service; the RPC layer implements it. */
public interface ExternalContactIService {

    /** Saves the external contact; the answer is the contact as saved. */
    void updateEmployeeExtension(OrgEmployeeExtensionObject employee, DataCallback3<OrgEmployeeExtensionObject> callback);
}
