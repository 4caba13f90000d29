package com.alibaba.android.dingtalk.redpackets.idl.service;

import unnamed.ApiCallback2;
import unnamed.ClusterPickingStatusModel;

/** Calls of the back end's red packet picking service; the RPC layer implements it and answers through the callback. */
public interface RedEnvelopPickIService {

    void checkRedEnvelopClusterPickingStatus(Long pickerId, String clusterId, ApiCallback2<ClusterPickingStatusModel> callback);

    void pickRedEnvelopCluster(Long pickerId, String clusterId, ApiCallback2<ClusterPickingStatusModel> callback);

    void pickRedEnvelopClusterV2(Long pickerId, String clusterId, String wua, String securityToken, ApiCallback2<ClusterPickingStatusModel> callback);

    void leaveMessageToRedEnvelopFlow(Long userId, String clusterId, Integer flowId, String message, ApiCallback2<Void> callback);

    void subscribePlan(Long sender, String clusterId, Boolean open, ApiCallback2<Void> callback);
}
