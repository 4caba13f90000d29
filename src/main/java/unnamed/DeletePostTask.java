/*
 * Deletes one Circle post when run on the CircleRpcService executor. An empty bizId or a negative
 * postId is rejected through the wrapped callback with code "-1" and an error report. Otherwise,
 * if the login and network check passes, the task logs the ids and calls deletePost on
 * CCFeedIService with a first argument of 0.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.service.CCFeedIService;
import com.pnf.dex2jar1;

public final class DeletePostTask implements Runnable {
    /**
     * Holds the service singleton so the task can reach the shared impl at run time rather than at
     * construction.
     */
    final CircleRpcService rpcService;
    final String bizId;
    final long postId;
    final AsyncCallback callback;

    public DeletePostTask(CircleRpcService circleRpcService, String bizId, long postId, AsyncCallback callback) {
        this.rpcService = circleRpcService;
        this.bizId = bizId;
        this.postId = postId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleCoverCallbacks procUtil = this.rpcService.impl;
        String bizId = this.bizId;
        long postId = this.postId;
        AsyncCallback callback = this.callback;
        CircleRpcServiceImpl serviceImpl = procUtil.service;
        AsyncCallback deletePostCallback = new DeletePostCallback(procUtil, callback);
        // A postId of 0 is accepted. Only negative values and an empty or null bizId are rejected.
        if (TextUtils.isEmpty(bizId) || postId < 0) {
            deletePostCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]deletePost params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(deletePostCallback)) {
            DeletePostResponse deletePostResponse = new DeletePostResponse(serviceImpl, deletePostCallback);
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] deletePost bizId=", bizId, ", postId=", String.valueOf(postId));
            // The result passes through the adapter to the response, then to the
            // DeletePostCallback that wraps the caller's callback.
            ServiceLocator.getService(CCFeedIService.class).deletePost(0, bizId, postId, new DeletePostAdapter(serviceImpl, deletePostResponse));
        }
    }
}
