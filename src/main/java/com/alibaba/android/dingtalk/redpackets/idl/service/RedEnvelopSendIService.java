package com.alibaba.android.dingtalk.redpackets.idl.service;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.RedEnvelopeSubscribeLifecycleModel;
import unnamed.RedPacketsClusterModel;

/** Calls of the back end's red packet sending service; the RPC layer implements it and answers through the callback. */
public interface RedEnvelopSendIService {

    void generateRedEnvelopClusterV4(Long sender, String clusterId, String amount, Integer size, List<Long> receivers, Integer type,
                                     String cid, String congratulations, Long oid, String sign, String wua,
                                     RedEnvelopeSubscribeLifecycleModel subscribeLifecycle, Long pickPlanTime, String ext,
                                     Integer senderPayType, ApiCallback2<RedPacketsClusterModel> callback);
}
