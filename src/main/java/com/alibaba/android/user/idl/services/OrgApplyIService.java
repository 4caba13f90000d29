package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgApplyObjectList;

import unnamed.AsyncCallback;

/** Calls of the back end's service of applications to join an organisation; the RPC layer implements it. */
public interface OrgApplyIService {

    /** The page of applications older than the cursor (Long.MAX_VALUE: the newest first). */
    void listApplies(long cursor, int size, AsyncCallback<OrgApplyObjectList> callback);
}
