/*
 * Lists a business's hot topics when run on the CircleRpcService executor. It rejects an empty
 * bizId through the wrapped callback with code "-1". Otherwise it calls listHotTopic on
 * CCTopicIService after the login and network check.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.service.CCTopicIService;
import com.pnf.dex2jar1;

public final class ListHotTopicTask implements Runnable {
    final CircleRpcService rpcService;
    final String bizId;
    final AsyncCallback callback;

    public ListHotTopicTask(CircleRpcService circleRpcService, String bizId, AsyncCallback callback) {
        this.rpcService = circleRpcService;
        this.bizId = bizId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleCoverCallbacks procUtil = this.rpcService.impl;
        String bizId = this.bizId;
        AsyncCallback callback = this.callback;
        CircleRpcServiceImpl serviceImpl = procUtil.service;
        AsyncCallback listHotTopicCallback = new ListHotTopicCallback(procUtil, callback);
        // There is no numeric id here, so an empty or null bizId is the only rejected case.
        if (TextUtils.isEmpty(bizId)) {
            listHotTopicCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]listHotTopic params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(listHotTopicCallback)) {
            ListHotTopicResponse listHotTopicResponse = new ListHotTopicResponse(serviceImpl, listHotTopicCallback);
            // The logged bizType "0" matches the literal 0 passed as the first argument below.
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] listHotTopic bizType=", "0", " bizId=" + bizId);
            // The reply returns through the adapter and response to ListHotTopicCallback, which
            // wraps the caller's callback.
            ServiceLocator.getService(CCTopicIService.class).listHotTopic(0, bizId, new ListHotTopicAdapter(serviceImpl, listHotTopicResponse));
        }
    }
}
