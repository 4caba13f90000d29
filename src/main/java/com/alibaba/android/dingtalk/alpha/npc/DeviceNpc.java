package com.alibaba.android.dingtalk.alpha.npc;

import com.alibaba.android.dingtalk.alpha.npc.model.AssistActiveRequest;

import unnamed.AlphaAckTask;
import unnamed.BindAndActiveResponse;
import unnamed.ConnectInternetRequest;
import unnamed.CorpIdsRequest;
import unnamed.CorpIdsResponse;
import unnamed.MeshResult;

/**
 * The calls a device makes to the phone during a discovery session. A call that answers returns
 * the ack task that sends its reply, or null when there is nothing to reply yet.
 */
public interface DeviceNpc {

    AlphaAckTask<BindAndActiveResponse> bindAndActive(AssistActiveRequest request);

    AlphaAckTask<CorpIdsResponse> getCorpIds(CorpIdsRequest request);

    void showMeshResult(MeshResult result);

    void connectInternet(ConnectInternetRequest request);
}
