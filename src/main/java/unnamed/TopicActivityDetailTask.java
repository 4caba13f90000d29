/*
 * Fetches a topic's activity detail when run on the CircleRpcService executor. An empty bizId or a
 * negative topicId is rejected through the wrapped callback with code "-1". Otherwise, after the
 * login and network check, the task calls getTopicDetail on CCActivityIService with a first
 * argument of 0.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.service.CCActivityIService;
import com.pnf.dex2jar1;

public final class TopicActivityDetailTask implements Runnable {
    final CircleRpcService rpcService;
    final String bizId;
    final long topicId;
    final AsyncCallback callback;

    public TopicActivityDetailTask(CircleRpcService circleRpcService, String bizId, long topicId, AsyncCallback callback) {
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
        // This is the only task shown that sends its request to CCActivityIService instead of the
        // feed or topic services.
        AsyncCallback getTopicDetailCallback = new GetTopicDetailCallback(procUtil, callback);
        // A topicId of 0 passes, while -1 or an empty or null bizId fails.
        if (TextUtils.isEmpty(bizId) || topicId < 0) {
            getTopicDetailCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]getTopicDetail params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(getTopicDetailCallback)) {
            GetTopicDetailResponse getTopicDetailResponse = new GetTopicDetailResponse(serviceImpl, getTopicDetailCallback);
            // The reply goes through the adapter and response to GetTopicDetailCallback.
            ServiceLocator.getService(CCActivityIService.class).getTopicDetail(0, bizId, topicId, new GetTopicDetailAdapter(serviceImpl, getTopicDetailResponse));
            // Unlike the other tasks, the log line is written after the remote call has been
            // issued.
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] getTopicDetail bizId=", bizId, " topicId=", String.valueOf(topicId));
        }
    }
}
