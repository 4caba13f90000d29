package com.alibaba.android.dingtalk.feedscore.idl.services;

import com.alibaba.android.dingtalk.feedscore.idl.models.CCEssencialBalanceModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.CCRemoteConfigModel;

import java.util.List;

import unnamed.CallbackAdapter;

/** Calls of the back end's circle org-config service; the RPC layer implements it and answers through the callback. */
public interface CCOrgConfigIService {

    /** The must-see posts the organisation may still mark. */
    void getEssencialBalance(Long orgId, CallbackAdapter<CCEssencialBalanceModel, ?> callback);

    void getSilencedConfigs(CallbackAdapter<List<CCRemoteConfigModel>, ?> callback);
}
