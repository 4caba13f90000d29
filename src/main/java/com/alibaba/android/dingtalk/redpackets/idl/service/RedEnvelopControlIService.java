package com.alibaba.android.dingtalk.redpackets.idl.service;

import unnamed.ApiCallback2;
import unnamed.RedEnvelopControlInfoModel;

/** Calls of the back end's red packet switch service; the RPC layer implements it and answers through the callback. */
public interface RedEnvelopControlIService {

    void getRedEnvelopControlInfo(ApiCallback2<RedEnvelopControlInfoModel> callback);
}
