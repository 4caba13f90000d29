/*
 * Fetches one hot topic's detail when run on the CircleRpcService executor. Invalid input is
 * rejected through the wrapped callback with code "-1" and an error report. Valid input goes
 * through the login and network check, is logged, and is sent to getHotTopicDetail on
 * CCTopicIService with a first argument of 0.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.service.CCTopicIService;
import com.pnf.dex2jar1;

public final class GetHotTopicDetailTask implements Runnable {
    /**
     * The service reference is read only inside run, so the task depends on the singleton's impl
     * still being set when the executor gets to it.
     */
    final CircleRpcService rpcService;
    final String bizId;
    final long topicId;
    final AsyncCallback callback;

    public GetHotTopicDetailTask(CircleRpcService circleRpcService, String bizId, long topicId, AsyncCallback callback) {
        this.rpcService = circleRpcService;
        this.bizId = bizId;
        this.topicId = topicId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleCoverCallbacks procUtil = this.rpcService.impl;
        String bizId = this.bizId;
        long topicId = this.topicId;
        AsyncCallback callback = this.callback;
        CircleRpcServiceImpl serviceImpl = procUtil.service;
        AsyncCallback getHotTopicDetailCallback = new GetHotTopicDetailCallback(procUtil, callback);
        // Only negative topic ids are rejected, so 0 is sent as a valid id. For example, topicId = -1
        // fails, while topicId = 0 reaches the server.
        if (TextUtils.isEmpty(bizId) || topicId < 0) {
            getHotTopicDetailCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]getHotTopicDetail params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(getHotTopicDetailCallback)) {
            GetHotTopicDetailResponse getHotTopicDetailResponse = new GetHotTopicDetailResponse(serviceImpl, getHotTopicDetailCallback);
            // bizId is joined into the last log argument, while topicId is passed as its own
            // string.
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] getHotTopicDetail topicId=", String.valueOf(topicId), " bizId=" + bizId);
            // The adapter receives the server reply and hands it to the response, which then calls
            // GetHotTopicDetailCallback around the caller's callback.
            ServiceLocator.getService(CCTopicIService.class).getHotTopicDetail(0, bizId, topicId, new GetHotTopicDetailAdapter(serviceImpl, getHotTopicDetailResponse));
        }
    }
}
