/*
 * Calls setTop on CCTopicIService for one topic when run on the CircleRpcService executor. The
 * checks and call order mirror RemoveTopTask: reject an empty bizId or a negative topicId with
 * code "-1", then do the login and network check, then log, then make the remote call.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.service.CCTopicIService;
import com.pnf.dex2jar1;

public final class SetTopTask implements Runnable {
    final CircleRpcService rpcService;
    final String bizId;
    final long topicId;
    final AsyncCallback callback;

    public SetTopTask(CircleRpcService circleRpcService, String bizId, long topicId, AsyncCallback callback) {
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
        AsyncCallback setTopCallback = new SetTopCallback(procUtil, callback);
        // A topicId of 0 is accepted. Only negatives and an empty or null bizId fail.
        if (TextUtils.isEmpty(bizId) || topicId < 0) {
            setTopCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]setTop params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(setTopCallback)) {
            SetTopResponse setTopResponse = new SetTopResponse(serviceImpl, setTopCallback);
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] setTop bizId=", bizId, " topicId=" + topicId);
            // The reply flows through the adapter and response to SetTopCallback, which wraps the
            // caller's callback.
            ServiceLocator.getService(CCTopicIService.class).setTop(0, bizId, topicId, new SetTopAdapter(serviceImpl, setTopResponse));
        }
    }
}
