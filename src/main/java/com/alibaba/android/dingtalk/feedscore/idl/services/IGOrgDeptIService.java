package com.alibaba.android.dingtalk.feedscore.idl.services;

import com.alibaba.android.dingtalk.feedscore.idl.models.IGUserDirectorModel;

import unnamed.CallbackAdapter;

/** Calls of the back end's org-department service; the RPC layer implements it and answers through the callback. */
public interface IGOrgDeptIService {

    /** The department directors of the signed-in user. */
    void getUserDirectorDept(CallbackAdapter<IGUserDirectorModel, ?> callback);
}
