package com.alibaba.android.dingtalk.feedscore.idl.services;

/** Calls of the back end's circle org-config service; the RPC layer implements it and answers through the callback. */
public interface CCOrgConfigIService {

    /** The must-see posts the organisation may still mark. */
    void getEssencialBalance(Long orgId, Object callback);

    void getSilencedConfigs(Object callback);
}
