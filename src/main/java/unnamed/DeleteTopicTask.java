/*
 * Deletes one topic when run on the CircleRpcService executor. It rejects an empty bizId or a
 * negative topicId through the wrapped callback with code "-1". Otherwise it calls deleteTopic on
 * CCTopicIService once the login and network check passes.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.service.CCTopicIService;
import com.pnf.dex2jar1;

public final class DeleteTopicTask implements Runnable {
    final CircleRpcService rpcService;
    final String bizId;
    final long topicId;
    final AsyncCallback callback;

    public DeleteTopicTask(CircleRpcService circleRpcService, String bizId, long topicId, AsyncCallback callback) {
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
        AsyncCallback deleteTopicCallback = new DeleteTopicCallback(procUtil, callback);
        // A topicId of 0 passes, and so does any non-empty bizId.
        if (TextUtils.isEmpty(bizId) || topicId < 0) {
            deleteTopicCallback.onException("-1", "");
            // Unlike most tasks here, the error report includes the rejected bizId and topicId,
            // for example "bizId=null, topicId=-1".
            ErrorReporter.reportError(AppStringUtils.concat("[CircleRpcServiceImpl]deleteTopic bizId=", bizId, ", topicId=", String.valueOf(topicId)));
        } else if (serviceImpl.checkLoginAndNetwork(deleteTopicCallback)) {
            DeleteTopicResponse deleteTopicResponse = new DeleteTopicResponse(serviceImpl, deleteTopicCallback);
            // The first argument is fixed at 0, and the third is passed as null. The result
            // reaches the caller through the adapter, the response and DeleteTopicCallback.
            ServiceLocator.getService(CCTopicIService.class).deleteTopic(0, bizId, null, topicId, new DeleteTopicAdapter(serviceImpl, deleteTopicResponse));
        }
    }
}
