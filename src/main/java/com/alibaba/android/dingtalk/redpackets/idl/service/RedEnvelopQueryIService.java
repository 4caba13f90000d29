package com.alibaba.android.dingtalk.redpackets.idl.service;

import unnamed.ApiCallback2;
import unnamed.ClusterSentListModel;
import unnamed.RedPacketsClusterDetailModel;
import unnamed.RedPacketsReceivedListModel;

/** Calls of the back end's red packet query service; the RPC layer implements it and answers through the callback. */
public interface RedEnvelopQueryIService {

    void querySentRedEnvelopClusters(Integer year, Integer cursor, Integer size, ApiCallback2<ClusterSentListModel> callback);

    void queryRedEnvelopClusterByPage(Long sender, String clusterId, Long startTime, Integer size, Integer preFlowId, ApiCallback2<RedPacketsClusterDetailModel> callback);

    void queryReceivedRedEnvelops(Integer year, Integer cursor, Integer size, ApiCallback2<RedPacketsReceivedListModel> callback);

    void queryRedEnvelopList(Integer status, Integer cursor, Integer size, ApiCallback2<ClusterSentListModel> callback);
}
