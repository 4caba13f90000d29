/*
 * Calls removeTop on CCTopicIService for one topic when run on the CircleRpcService executor. An
 * empty bizId or a negative topicId is rejected through the wrapped callback with code "-1" and an
 * error report. Otherwise the remote call is made after the login and network check and a log
 * line.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.service.CCTopicIService;
import com.pnf.dex2jar1;

public final class RemoveTopTask implements Runnable {
    final CircleRpcService rpcService;
    final String bizId;
    final long topicId;
    final AsyncCallback callback;

    public RemoveTopTask(CircleRpcService circleRpcService, String bizId, long topicId, AsyncCallback callback) {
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
        AsyncCallback removeTopCallback = new RemoveTopCallback(procUtil, callback);
        // Boundary example: topicId 0 with bizId "a" goes on to the login and network check, while
        // topicId -1 stops here.
        if (TextUtils.isEmpty(bizId) || topicId < 0) {
            removeTopCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]removeTop params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(removeTopCallback)) {
            RemoveTopResponse removeTopResponse = new RemoveTopResponse(serviceImpl, removeTopCallback);
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] removeTop bizId=", bizId, " topicId=" + topicId);
            // The first argument is fixed at 0. The reply passes through the adapter and response
            // to RemoveTopCallback.
            ServiceLocator.getService(CCTopicIService.class).removeTop(0, bizId, topicId, new RemoveTopAdapter(serviceImpl, removeTopResponse));
        }
    }
}
