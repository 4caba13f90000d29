/*
 * Requests a topic's detail list when run on the CircleRpcService executor. An empty bizId is
 * rejected through the wrapped callback with code "-1". Otherwise, after the login and network
 * check, the task calls listHotTopicDetail on CCTopicIService with bizId and count.
 * CircleRpcService.getPosts fills count with its pageNo argument.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.service.CCTopicIService;
import com.pnf.dex2jar1;

public final class ListHotTopicDetailTask implements Runnable {
    final CircleRpcService rpcService;
    final String bizId;
    /**
     * Not validated. Any int, including 0 or a negative value, reaches the remote call as given.
     */
    final int count;
    final AsyncCallback callback;

    public ListHotTopicDetailTask(CircleRpcService circleRpcService, String bizId, int count, AsyncCallback callback) {
        this.rpcService = circleRpcService;
        this.bizId = bizId;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleCoverCallbacks procUtil = this.rpcService.impl;
        String bizId = this.bizId;
        int count = this.count;
        AsyncCallback callback = this.callback;
        CircleRpcServiceImpl serviceImpl = procUtil.service;
        AsyncCallback listHotTopicDetailCallback = new ListHotTopicDetailCallback(procUtil, callback);
        // bizId is the only field checked, so every count value passes this step.
        if (TextUtils.isEmpty(bizId)) {
            listHotTopicDetailCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]listHotTopicDetail params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(listHotTopicDetailCallback)) {
            ListHotTopicDetailResponse listHotTopicDetailResponse = new ListHotTopicDetailResponse(serviceImpl, listHotTopicDetailCallback);
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] listHotTopicDetail bizId=" + bizId);
            // The first argument is fixed at 0. The reply returns to the caller through the
            // adapter, the response and ListHotTopicDetailCallback.
            ServiceLocator.getService(CCTopicIService.class).listHotTopicDetail(0, bizId, count, new ListHotTopicDetailAdapter(serviceImpl, listHotTopicDetailResponse));
        }
    }
}
